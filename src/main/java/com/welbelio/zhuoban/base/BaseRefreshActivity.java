/*
 * Connects a SmartRefreshLayout to subclass hooks: pulling down calls onRefreshData and pulling up
 * calls onLoadMoreData. Subclasses end each gesture with finishRefresh or finishLoadMore. Setup
 * runs in initView, which BaseActivity calls after findViewById, so setSmartRefreshLayout can
 * return a view found there.
 */
package com.welbelio.zhuoban.base;

import android.os.Bundle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRefreshActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshLayout = setSmartRefreshLayout();
        // Initial load-more state; setLoadMore can change it later.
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
    }

    protected abstract SmartRefreshLayout setSmartRefreshLayout();

    /**
     * Whether more can be loaded.
     */
    protected abstract boolean setIsLoadMore();

    protected abstract void onRefreshData();

    /**
     * The default only ends the gesture, so the footer does not keep spinning in a subclass
     * without paging.
     */
    protected void onLoadMoreData() {
        finishLoadMore();
    }

    protected void finishRefresh() {
        // Stops the header animation; subclasses call it when their refresh request completes,
        // whether it succeeded or failed.
        refreshLayout.finishRefresh();
    }

    protected void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    protected void setLoadMore(boolean isLoadMore) {
        refreshLayout.setEnableLoadMore(isLoadMore);
    }
}
