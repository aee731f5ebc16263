/*
 * Binds the views with ids recycler and refresh into BuyRecordFragment's fields and clears them on
 * unbind. A required lookup that finds no view fails at bind time.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;

public class BuyRecordFragment$$ViewBinder<T extends BuyRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Setting both fields to null drops the fragment's references to its views once unbinding
   * happens.
   */
  @Override
  public void unbind(T target) {
    target.recycler = null;
    target.refresh = null;
  }
}
