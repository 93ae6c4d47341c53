/*
 * Stand-in for com.scwang SmartRefreshLayout 1.x (not served): a load-more footer view.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Switches the footer between "loading" and "no more data". */
    boolean setNoMoreData(boolean noMoreData);
}
