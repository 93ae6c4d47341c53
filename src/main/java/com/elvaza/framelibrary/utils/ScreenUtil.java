/*
 * Returns the screen width in pixels, either from the system Resources, which needs no Context, or
 * from a given context's resources.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtil {

    /**
     * @return the display width in pixels
     */
    /** The screen width in pixels, from the system's display metrics (the old version's callers). */
    public static int getDisplayWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Reads the metrics of this context's own resources, which follow that context's
     * configuration.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
