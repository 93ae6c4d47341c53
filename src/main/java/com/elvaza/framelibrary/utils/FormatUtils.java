/*
 * Sorts a path or URL into one of three kinds by its extension, looked up in two fixed lists.
 */
package com.elvaza.framelibrary.utils;

import java.util.Arrays;
import java.util.List;

public class FormatUtils {

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "m4v", "webm");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * "video", "image" or "file", decided by the extension of the path or URL (query ignored).
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "file";
        }
        String clean = path;
        // Example: "a/b.MP4?x=1" is cut to "a/b.MP4", whose extension lowercases to "mp4", so the
        // result is "video".
        int query = clean.indexOf('?');
        if (query >= 0) {
            clean = clean.substring(0, query);
        }
        // The last dot wins, so "clip.tar.mp4" yields "mp4". A string with no dot at all is
        // "file".
        int dot = clean.lastIndexOf('.');
        if (dot < 0) {
            return "file";
        }
        String ext = clean.substring(dot + 1).toLowerCase();
        if (VIDEO.contains(ext)) {
            return "video";
        }
        if (IMAGE.contains(ext)) {
            return "image";
        }
        return "file";
    }
}
