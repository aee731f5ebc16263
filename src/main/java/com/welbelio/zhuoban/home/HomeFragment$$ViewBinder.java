/*
 * Binds HomeFragment's two tab buttons, search button, toolbar, fragment container and scan button
 * from the inflated layout. Clicks on btNew, btBaby and searchBar go to onViewClicked, which
 * branches on the view id; scan gets no listener here. unbind clears all six fields so the
 * fragment holds no views once its layout is gone.
 */
package com.welbelio.zhuoban.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelio.zhuoban.R;

public class HomeFragment$$ViewBinder<T extends com.welbelio.zhuoban.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.bt_new, "field 'btNew' and method 'onViewClicked'");
    target.btNew = finder.castView(view, R.id.bt_new, "field 'btNew'");
    // The debouncing listener drops repeat clicks that arrive before the first is handled, so a
    // fast double tap switches tabs or opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_baby, "field 'btBaby' and method 'onViewClicked'");
    target.btBaby = finder.castView(view, R.id.bt_baby, "field 'btBaby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onViewClicked'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.scan, "field 'scan'");
    target.scan = finder.castView(view, R.id.scan, "field 'scan'");
  }

  @Override
  public void unbind(T target) {
    target.btNew = null;
    target.btBaby = null;
    target.searchBar = null;
    target.toolbar = null;
    target.flContainer = null;
    target.scan = null;
  }
}
