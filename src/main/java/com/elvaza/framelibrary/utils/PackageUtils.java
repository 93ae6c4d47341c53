/*
 * Reads this app's version name from the PackageManager and builds a device id from
 * android.os.Build fields.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class PackageUtils {

    /**
     * versionName of this app, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An id built from the device's build fields: stable for one device model and build, needing
     * no permission.
     */
    public static String getDeviceID() {
        // Each digit is the length of one Build field modulo 10, appended after "35". For example,
        // a BOARD 12 characters long adds the digit 2.
        String devIdShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The digit string's hash fills the UUID's high 64 bits and the fingerprint's hash fills
        // the low 64 bits. Devices with the same field lengths and fingerprint therefore get the
        // same id.
        return new UUID(devIdShort.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
