/*
 * A blank check and a varargs concatenation.
 */
package com.elvaza.framelibrary.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // trim makes whitespace-only strings count as empty, unlike StringUtils.isEmpty.
        return str == null || str.trim().length() == 0;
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
