/*
 * Finds the recycler and refresh views in the source, casts each one to its field type and assigns
 * them to the PlayRecordFragment. unbind sets both back to null. Neither view gets a listener
 * here.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;

public class PlayRecordFragment$$ViewBinder<T extends com.welbelio.zhuoban.mine.PlayRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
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
