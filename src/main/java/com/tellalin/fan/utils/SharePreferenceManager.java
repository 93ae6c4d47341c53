/*
 * Saves chat login details in one named SharedPreferences file, fetched from the application
 * object each time it is needed. Each setter opens that file through prefs() and writes with
 * apply(), so the write is queued and no result comes back. The password setter stores a salt and
 * a derived hash built from the password.
 */
package com.tellalin.fan.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import com.tellalin.fan.config.JGApplication;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Chat login details kept across runs in the "JChat_configs" preferences.
 */
public class SharePreferenceManager {
    private static final String CONFIGS = "JChat_configs";
    private static final String CACHED_USERNAME = "CachedUsername";
    private static final String CACHED_PSW = "CachedPsw";
    private static final String CACHED_AVATAR_PATH = "CachedAvatarPath";

    /**
     * Mode 0 is MODE_PRIVATE. The file is looked up anew on every call, so
     * JGApplication.getInstance() must already return the running application.
     */
    private static SharedPreferences prefs() {
        return JGApplication.getInstance().getSharedPreferences(CONFIGS, 0);
    }

    public static void setCachedUsername(String username) {
        prefs().edit().putString(CACHED_USERNAME, username).apply();
    }

    /** Keeps a salted PBKDF2 hash of the password ("salt:hash" in Base64), never the password. */
    public static void setCachedPsw(String psw) {
        // Each call draws a new 16-byte salt, so saving the same password twice stores two
        // different strings.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(psw.toCharArray(), salt, 10000, 256)).getEncoded();
            prefs().edit().putString(CACHED_PSW, Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(hash, Base64.NO_WRAP)).apply();
        } catch (GeneralSecurityException e) {
            // If key derivation fails, nothing is written and whatever value was stored before
            // stays.
            e.printStackTrace();
        }
    }

    /** Path of the user's avatar file; null forgets it. */
    public static void setCachedAvatarPath(String path) {
        prefs().edit().putString(CACHED_AVATAR_PATH, path).apply();
    }
}
