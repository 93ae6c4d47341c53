/*
 * Converts between epoch milliseconds and text with SimpleDateFormat, using the China locale and
 * the device's default time zone. Each call builds its own formatter, so no formatter is shared
 * between calls.
 */
package com.tellalin.fan.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between epoch milliseconds and formatted date strings.
 */
public class DateUtils {

    /**
     * Formats epoch milliseconds with the pattern: (0, "yyyy-MM-dd") gives "1970-01-01" in UTC.
     */
    public static String convertToString(long time, String pattern) {
        // The default time zone applies, so the same milliseconds can print differently on devices
        // set to different zones.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Parses a date string with the pattern into epoch milliseconds; 0 when the text is null or
     * does not match.
     */
    public static long convertToLong(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            // parse reads from the start of the text and ignores anything after the match. A start
            // that does not match throws ParseException, which is mapped to 0, the same value as
            // the epoch instant.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
