/*
 * Sends info and error messages to Logcat under one fixed tag, and only while the public isDebug
 * flag is true.
 */
package com.elvaza.framelibrary.utils;

import android.util.Log;

/**
 * Log wrapper with one tag; set {@link #isDebug} to false to silence all output.
 */
public class LogUtils {

    public static boolean isDebug = true;
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
