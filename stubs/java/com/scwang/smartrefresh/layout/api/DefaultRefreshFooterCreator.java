/*
 * Stand-in for com.scwang SmartRefreshLayout 1.x (not served): builds the footer of every new
 * SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
