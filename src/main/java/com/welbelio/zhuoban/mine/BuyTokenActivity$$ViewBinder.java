/*
 * Fills the @Bind fields of BuyTokenActivity from an inflated view tree and clears them again.
 * bind looks up each of the nine views by resource id, casts it to the field's declared type and
 * assigns it. The quoted string names the field in the error ButterKnife raises if a required view
 * is absent. unbind nulls the same nine fields so the activity stops holding its views.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class BuyTokenActivity$$ViewBinder<T extends BuyTokenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a field null. The casts assume each id's view matches its field type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.allprice, "field 'allprice'");
    target.allprice = finder.castView(view, R.id.allprice, "field 'allprice'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view = finder.findRequiredView(source, R.id.ll_recy, "field 'll_recy'");
    target.ll_recy = finder.castView(view, R.id.ll_recy, "field 'll_recy'");
  }

  /**
   * After this runs, any code that reads these fields must cope with null. getData's allprice
   * check is one such place.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.tvRight = null;
    target.toolbar = null;
    target.recycler = null;
    target.allprice = null;
    target.tvBuy = null;
    target.ll_recy = null;
  }
}
