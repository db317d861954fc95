// Stand-in for SmartRefreshLayout 1.1.0-alpha (com.scwang.smartrefresh.layout.api): the refresh
// layout as the listeners see it. SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setHeaderMaxDragRate(float rate);

    boolean autoRefresh();

    boolean isRefreshing();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * This stub's interface takes a SimpleMultiPurposeListener, while the library's takes the
     * OnMultiPurposeListener interface, which SimpleMultiPurposeListener implements.
     */
    RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener);
}
