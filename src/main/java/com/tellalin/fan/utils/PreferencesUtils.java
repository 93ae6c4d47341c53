/*
 * Reads and writes single string flags in the private "fan_preferences" file, which every call
 * opens again by name.
 */
package com.tellalin.fan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags of the old screens kept in the app's preferences. */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fan_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isContains(Context context, String key) {
        // True whenever the key was ever stored, whatever its value.
        return prefs(context).contains(key);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once, so isContains sees the key immediately, and
        // writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }
}
