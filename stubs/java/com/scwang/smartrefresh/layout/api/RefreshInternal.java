/*
 * Stand-in for com.scwang SmartRefreshLayout 1.x (not served): what the layout needs from a
 * header or footer view.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    /**
     * The library's interface also has drag, start and finish callbacks for the header or footer;
     * this stub has only these three.
     */
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Colours (already resolved, not ids): background first, then accent. */
    void setPrimaryColors(int... colors);
}
