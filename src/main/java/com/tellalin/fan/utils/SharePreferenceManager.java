/*
 * Stores the chat username, password and avatar path in one private preferences file of the
 * application instance. Each setter makes its own edit and applies it on its own, so the three
 * values are not saved together.
 */
package com.tellalin.fan.utils;

import android.content.SharedPreferences;

import com.tellalin.fan.config.JGApplication;

/**
 * Chat login details kept across runs in the "JChat_configs" preferences.
 */
public class SharePreferenceManager {
    private static final String CONFIGS = "JChat_configs";
    private static final String CACHED_USERNAME = "CachedUsername";
    private static final String CACHED_PSW = "CachedPsw";
    private static final String CACHED_AVATAR_PATH = "CachedAvatarPath";

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the application context is used, so no caller context is
        // needed.
        return JGApplication.getInstance().getSharedPreferences(CONFIGS, 0);
    }

    public static void setCachedUsername(String username) {
        prefs().edit().putString(CACHED_USERNAME, username).apply();
    }

    public static void setCachedPsw(String psw) {
        // The value is stored exactly as passed, under its own key.
        prefs().edit().putString(CACHED_PSW, psw).apply();
    }

    /** Path of the user's avatar file; null forgets it. */
    public static void setCachedAvatarPath(String path) {
        // Android treats putString with a null value like remove, which is how null clears the
        // path.
        prefs().edit().putString(CACHED_AVATAR_PATH, path).apply();
    }
}
