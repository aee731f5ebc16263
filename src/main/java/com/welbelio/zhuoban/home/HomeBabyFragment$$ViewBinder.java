/*
 * Binds HomeBabyFragment's recycler and refresh fields to the views with those ids, failing with
 * the quoted description if either is missing; unbind nulls both.
 */
package com.welbelio.zhuoban.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class HomeBabyFragment$$ViewBinder<T extends com.welbelio.zhuoban.home.HomeBabyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.refresh = null;
  }
}
