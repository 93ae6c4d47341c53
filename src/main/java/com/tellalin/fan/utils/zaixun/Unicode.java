package com.tellalin.fan.utils.zaixun;

/** Comment texts travel as "\\uXXXX" escapes (emoji survive the old server). */
public class Unicode {

    public static String string2Unicode(String string) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            sb.append(String.format("\\u%04x", (int) string.charAt(i)));
        }
        return sb.toString();
    }

    /** Turns "\\uXXXX" escapes back into characters; other text stays as it is. */
    public static String unicode2String(String unicode) {
        if (unicode == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < unicode.length()) {
            if (unicode.startsWith("\\u", i) && i + 6 <= unicode.length()) {
                try {
                    // Text that is not hex throws here and drops to the copy below, which copies
                    // only the backslash. Scanning then resumes at the next character.
                    sb.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape
                }
            }
            sb.append(unicode.charAt(i++));
        }
        return sb.toString();
    }
}
