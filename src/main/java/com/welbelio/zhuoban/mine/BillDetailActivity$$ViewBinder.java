/*
 * Connects BillDetailActivity's twelve view fields to the views in its layout. bind finds each id
 * in source through the Finder, casts the view to the field's type and stores it on target; it
 * attaches no click listeners. unbind sets the same twelve fields back to null.
 */
package com.welbelio.zhuoban.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class BillDetailActivity$$ViewBinder<T extends com.welbelio.zhuoban.mine.BillDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error built from the quoted description if the id is
        // missing, so the layout must contain all twelve ids bound here.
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
        view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
        target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.points, "field 'points'");
        target.points = finder.castView(view, R.id.points, "field 'points'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = finder.findRequiredView(source, R.id.tv_zt, "field 'tvZt'");
        target.tvZt = finder.castView(view, R.id.tv_zt, "field 'tvZt'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
      }

  /**
   * Clears each field set in bind so target keeps no reference to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.tvRight = null;
    target.toolbar = null;
    target.payType = null;
    target.name = null;
    target.points = null;
    target.tvTime = null;
    target.tvOrder = null;
    target.tvZt = null;
    target.price = null;
  }
}
