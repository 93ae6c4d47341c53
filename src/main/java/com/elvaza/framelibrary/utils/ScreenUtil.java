package com.elvaza.framelibrary.utils;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtil {

    /**
     * @return the display width in pixels
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
