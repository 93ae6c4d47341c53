/*
 * Stand-in for com.scwang SmartRefreshLayout 1.x (not served): the layout interface handed to
 * listeners and header/footer creators.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /** Ends the running refresh; {@code success} false means the refresh failed. */
    RefreshLayout finishRefresh(boolean success);

    /** Ends the running load-more; {@code success} false means loading failed. */
    RefreshLayout finishLoadMore(boolean success);

    default RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Ends the running load-more and stops further load-more until resetNoMoreData. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout resetNoMoreData();

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Background and accent colours (resource ids) of the header and footer. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Starts a refresh as if the user pulled; false when one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as if the list reached its end; false when not possible now. */
    boolean autoLoadMore();
}
