/*
 * Strips the directory part of a slash-separated path. A path with no slash comes back whole.
 */
package com.tellalin.fan.utlis;

/**
 * File name helpers for uploads.
 */
public class FileUtil {

    /**
     * The last path segment: "/a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
