/*
 * Shows short or long toasts of a message's string form. The overload without a context uses the
 * instance stored by BaseApplication, so it needs the application's onCreate to have run first.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.elvaza.framelibrary.base.BaseApplication;

/**
 * Toasts that show the string form of any message (a number is shown as text, not looked up as a
 * resource id).
 */
public class ToastUtil {

    public static void showShort(Context context, Object message) {
        Toast.makeText(context, String.valueOf(message), Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Object message) {
        // If BaseApplication.onCreate has not run, getInstance is null and that null is passed on
        // as the context.
        showShort(BaseApplication.getInstance(), message);
    }

    public static void showLong(Context context, Object message) {
        Toast.makeText(context, String.valueOf(message), Toast.LENGTH_LONG).show();
    }

    /**
     * Same result as showShort(context, message).
     */
    public static void showMakeTextShort(Context context, Object message) {
        showShort(context, message);
    }
}
