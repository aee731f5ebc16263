/*
 * Gives fragments the same pull-to-refresh wiring as BaseRefreshActivity. It runs after
 * BaseFragment.onCreateView has built the view and run processLogic, setListener and possibly
 * lazyLoad. setSmartRefreshLayout must therefore return a layout already found in loadViewLayout.
 * Those earlier hooks must not call finishRefresh, finishLoadMore or setLoadMore, because
 * refreshLayout is still null then.
 */
package com.welbelio.zhuoban.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may return a FrameLayout wrapping the inflated root; that wrapper is
        // passed on unchanged.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout = setSmartRefreshLayout();
        refreshLayout.setEnableLoadMore(setIsLoadMore());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                onRefreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                onLoadMoreData();
            }
        });
        return view;
    }

    protected abstract SmartRefreshLayout setSmartRefreshLayout();

    /**
     * Whether more can be loaded.
     */
    protected abstract boolean setIsLoadMore();

    protected abstract void onRefreshData();

    /**
     * The default only ends the gesture, so the footer stops when a subclass has no paging.
     */
    protected void onLoadMoreData() {
        finishLoadMore();
    }

    protected void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    protected void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    protected void setLoadMore(boolean isLoadMore) {
        // Lets a subclass turn pulling up off or on again after a load.
        refreshLayout.setEnableLoadMore(isLoadMore);
    }
}
