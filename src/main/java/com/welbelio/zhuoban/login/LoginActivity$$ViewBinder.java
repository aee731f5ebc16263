/*
 * Connects LoginActivity's view fields to the views in its layout and routes their clicks. bind
 * looks up each id in source through the Finder, casts the view to the field's type and stores it
 * on target. For back, login, ivWx, ivQq and yzm it also attaches a debouncing listener that calls
 * target.onViewClicked. unbind clears the same nine fields, so it pairs with bind.
 */
package com.welbelio.zhuoban.login;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class LoginActivity$$ViewBinder<T extends com.welbelio.zhuoban.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error built from the quoted description when the id is
        // absent from source, so every id bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession. All five
        // listeners forward to the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        // title, toolbar, etPhone and etCode are only stored; they get no listener.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
        target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
        target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.yzm, "field 'yzm' and method 'onViewClicked'");
        target.yzm = finder.castView(view, R.id.yzm, "field 'yzm'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onViewClicked(p0);
          }
        });
      }

  /**
   * Sets each field bound above back to null so target stops referring to the layout's views; the
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etCode = null;
    target.login = null;
    target.ivWx = null;
    target.ivQq = null;
    target.yzm = null;
  }
}
