/*
 * Fills the @Bind fields of ChangeUserNameActivity from an inflated view tree and clears them on
 * unbind. bind looks up each of the seven views by resource id as a required view, casts it to the
 * field's type and assigns it. The quoted string names the field in the error ButterKnife raises
 * when a view is missing.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class ChangeUserNameActivity$$ViewBinder<T extends ChangeUserNameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must contain all seven ids, or binding fails before any field is used.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  /**
   * Clears the same seven fields that bind sets, so code that runs later must not assume these
   * views are non-null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.toolbar = null;
    target.name = null;
    target.clear = null;
    target.tvRight = null;
  }
}
