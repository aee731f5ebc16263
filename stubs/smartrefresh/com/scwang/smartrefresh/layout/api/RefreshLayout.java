// Stand-in for SmartRefreshLayout 1.x RefreshLayout: what a refresh/load-more listener gets back to finish with.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadMore();
}
