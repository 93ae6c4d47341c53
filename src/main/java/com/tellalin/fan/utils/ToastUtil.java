/*
 * Shows text briefly in a toast; the calling thread needs a Looper, normally the main thread.
 */
package com.tellalin.fan.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the old screens.
 */
public class ToastUtil {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
