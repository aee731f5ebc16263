/*
 * Wires the views of SuccessRechargeActivity's layout to its @Bind fields for ButterKnife, which
 * calls bind with a finder and a source to search and later calls unbind on the same target. bind
 * looks up twelve ids in the source, casts each found view to its field's type and stores it on
 * the target. unbind clears the same twelve fields so the activity no longer holds those views.
 */
package com.welbelio.zhuoban.mine;

import android.view.View;

import com.welbelio.zhuoban.R;

public class SuccessRechargeActivity$$ViewBinder<T extends com.welbelio.zhuoban.mine.SuccessRechargeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the source,
        // and the quoted field description goes into that failure message. A layout missing any of
        // these ids therefore cannot be bound.
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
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
        view = finder.findRequiredView(source, R.id.tv_zt, "field 'tvZt'");
    target.tvZt = finder.castView(view, R.id.tv_zt, "field 'tvZt'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field added to bind but not cleared here keeps
   * its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.payType = null;
    target.name = null;
    target.points = null;
    target.tvTime = null;
    target.tvOrder = null;
    target.back = null;
    target.title = null;
    target.right = null;
    target.tvRight = null;
    target.toolbar = null;
    target.tvZt = null;
  }
}
