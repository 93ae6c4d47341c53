/*
 * Maps a file name to a MIME type for an open-with intent. The platform's MimeTypeMap is asked
 * first, and the local MIME_TYPES table only when the platform has no answer. The table therefore
 * fills gaps but never overrides the platform.
 */
package com.tellalin.fan.utlis;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * File helpers for opening downloaded files with another app.
 */
public class AndroidFileUtil {

    /**
     * MIME type for a file name or path, from its last extension: "a/b.pdf" gives
     * "application/pdf". An unknown or missing extension gives the any-type wildcard, so any viewer
     * may open the file.
     */
    public static String getMIMEtype(String path) {
        String type = null;
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // Only the text after the last dot counts, so "a.tar.gz" yields "gz". A name that ends
            // in a dot, or has no dot, falls through to the wildcard.
            if (dot >= 0 && dot < path.length() - 1) {
                // Lower-casing with Locale.ROOT makes "PDF" match "pdf" under every device locale,
                // including Turkish, where "I" would otherwise become a dotless i.
                String end = path.substring(dot + 1).toLowerCase(Locale.ROOT);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
                if (type == null) {
                    type = MIME_TYPES.get(end);
                }
            }
        }
        return type == null ? "*/*" : type;
    }

    /**
     * Extensions the platform table may lack.
     */
    private static final java.util.Map<String, String> MIME_TYPES = new java.util.HashMap<>();

    static {
        // The map is filled when the class loads, before any getMIMEtype call can read it, even
        // though it is declared below the method. Keys are lower-case extensions without the dot,
        // to match the lookup.
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("doc", "application/msword");
        MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put("xls", "application/vnd.ms-excel");
        MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("zip", "application/zip");
        MIME_TYPES.put("rar", "application/x-rar-compressed");
        MIME_TYPES.put("dwg", "image/vnd.dwg");
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("apk", "application/vnd.android.package-archive");
    }
}
