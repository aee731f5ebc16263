/*
 * Binds the container view of a MainActivity: bind looks up the required fl_container view in the
 * source and casts it into the target's flContainer field, and unbind sets that field back to
 * null.
 */
package com.welbelio.zhuoban.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class MainActivity$$ViewBinder<T extends com.welbelio.zhuoban.home.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
  }

  @Override
  public void unbind(T target) {
    target.flContainer = null;
  }
}
