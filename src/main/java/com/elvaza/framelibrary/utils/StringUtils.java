/*
 * Emptiness checks in which the literal text "null" also counts as empty, plus a varargs
 * concatenation.
 */
package com.elvaza.framelibrary.utils;

public class StringUtils {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String str) {
        // Nothing is trimmed here, so "  " is not empty, while StringUtil.isEmpty treats it as
        // empty.
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Joins the string forms of all parts ("null" for a null part).
     */
    public static String appand(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
