/*
 * Looks up each view that PagtitDetailActivity needs in the source by resource id, casts it to the
 * field's declared type and assigns it to the target. unbind clears all thirteen of those fields
 * again. bind has to run once the activity's layout is in place, because findRequiredView fails
 * with an error when an id is absent. After unbind, the activity holds no references to those
 * views.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelio.zhuoban.R;

public class PagtitDetailActivity$$ViewBinder<T extends com.welbelio.zhuoban.mine.PagtitDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // back and tv_buy also get a debouncing listener that routes to onViewClicked, so a burst of
    // rapid taps delivers one click. The description string only appears in the error raised when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_know, "field 'tvKnow'");
    target.tvKnow = finder.castView(view, R.id.tv_know, "field 'tvKnow'");
    view = finder.findRequiredView(source, R.id.tv_sm, "field 'tvSm'");
    target.tvSm = finder.castView(view, R.id.tv_sm, "field 'tvSm'");
    view = finder.findRequiredView(source, R.id.allprice, "field 'allprice'");
    target.allprice = finder.castView(view, R.id.allprice, "field 'allprice'");
    // tvBuy's clicks reach onViewClicked, where the tv_buy case takes no action.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = finder.castView(view, R.id.tv_buy, "field 'tvBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy'");
    target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set, so any later use of them on target sees null rather than
    // a view from the old layout.
    target.back = null;
    target.title = null;
    target.right = null;
    target.tvRight = null;
    target.toolbar = null;
    target.tvDetail = null;
    target.tvKnow = null;
    target.tvSm = null;
    target.allprice = null;
    target.tvBuy = null;
    target.tvTime = null;
    target.all = null;
    target.llBuy = null;
  }
}
