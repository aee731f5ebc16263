/*
 * Connects ChangePhoneActivity's seven view fields to a layout by id and wires three clicks. bind
 * finds each view, casts it to its field's type and stores it. The back, code and login views each
 * get a debounced listener that forwards to onViewClicked, which branches on the view id. unbind
 * then clears the same seven fields.
 */
package com.welbelio.zhuoban.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelio.zhuoban.R;

public class ChangePhoneActivity$$ViewBinder<T extends com.welbelio.zhuoban.login.ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is wired here and again in the activity's processLogic; setOnClickListener
    // keeps only the listener set last, and both finish the screen.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Rapid repeat taps are dropped, so a double tap on login or the code button sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm' and method 'onViewClicked'");
    target.yzm = finder.castView(view, R.id.yzm, "field 'yzm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling the fields releases the activity's hold on the views; the listeners set in bind stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etCode = null;
    target.yzm = null;
    target.login = null;
  }
}
