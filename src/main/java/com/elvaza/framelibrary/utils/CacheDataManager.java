/*
 * Walks the internal and external cache directories recursively, either adding up file lengths
 * into a readable size string or deleting everything beneath them. Either root may be null, and
 * each helper treats that as empty. The two cache directories themselves are kept; only their
 * contents are removed.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and getFolderSize
        // counts that as 0 bytes.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null when the directory cannot be read, so such a directory is skipped
        // without an error.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are deleted first so a directory is already empty when its own delete
                // runs. The result of each delete is ignored, so failures pass silently.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * "0K" below one kilobyte, otherwise two decimals in KB, MB, GB or TB.
     */
    private static String getFormatSize(double size) {
        // Example: 1536 bytes is 1.5 KB and prints as "1.50KB", while 1023 bytes is below 1 KB and
        // gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Passing through Double.toString gives BigDecimal the short decimal text of the
            // double, not its full binary expansion, before the half-up rounding to two places.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
