/*
 * Binds the search screen's views: bind looks up the required right-hand text, search field,
 * toolbar and fragment container in the source and casts each into the matching SearchActivity
 * field. unbind clears all four fields to null so the target no longer holds those views.
 */
package com.welbelio.zhuoban.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class SearchActivity$$ViewBinder<T extends com.welbelio.zhuoban.home.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same four fields that bind filled.
    target.tvRight = null;
    target.editSearch = null;
    target.toolbar = null;
    target.framelayout = null;
  }
}
