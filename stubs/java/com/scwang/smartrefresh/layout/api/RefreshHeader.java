/*
 * Stand-in for com.scwang SmartRefreshLayout 1.x (not served): a refresh header view.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
