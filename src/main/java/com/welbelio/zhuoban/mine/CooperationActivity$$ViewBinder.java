/*
 * Binds CooperationActivity's seven view fields to views found by id in the source, and clears
 * them again. bind pairs findRequiredView, which locates the view and names the field in the error
 * raised when it is missing, with castView, which assigns it to the field's declared type. unbind
 * sets the same seven fields back to null.
 */
package com.welbelio.zhuoban.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class CooperationActivity$$ViewBinder<T extends com.welbelio.zhuoban.mine.CooperationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step reuses the local view variable. No lookup depends on another, so the order only
   * follows the field list.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  /**
   * Nulls exactly the fields bind filled, so the activity stops holding references to those views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvComment = null;
    target.submit = null;
  }
}
