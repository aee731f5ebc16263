/*
 * Binds the search results views: bind looks up the required list view and refresh layout in the
 * source and casts each into the matching SearchDetailFragment field. unbind clears both fields to
 * null.
 */
package com.welbelio.zhuoban.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class SearchDetailFragment$$ViewBinder<T extends com.welbelio.zhuoban.home.SearchDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.refresh = null;
  }
}
