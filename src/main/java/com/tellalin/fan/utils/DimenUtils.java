/*
 * Converts dp to pixels with the device density and reads the screen width in pixels.
 */
package com.tellalin.fan.utils;

import android.app.Activity;
import android.content.Context;

/** Sizes of the old screens. */
public class DimenUtils {

    public static int dp2px(int dp, Context context) {
        // Example: 10 dp at density 1.5 gives 15 px; 3 dp gives 4.5, which rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The screen width in pixels. */
    public static int initWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
