/*
 * Turns an epoch-millisecond moment into display text relative to the current clock, in a short
 * style and a style with the clock time. Both compare calendar days in the default time zone
 * through startOfDay and daysBeforeToday. They then fall back to a date pattern that drops the
 * year when it matches the current one. Every call reads the clock again, so one instance can give
 * different text later.
 */
package com.tellalin.fan.utlis;

import android.content.Context;

import com.tellalin.fan.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a moment relative to now, the way message lists show times.
 */
public class TimeFormat {

    private final Context mContext;
    private final long mTimeStamp;

    /**
     * @param timeStamp epoch milliseconds
     */
    public TimeFormat(Context context, long timeStamp) {
        mContext = context;
        mTimeStamp = timeStamp;
    }

    /**
     * Short form: "刚刚" under a minute ago, "N分钟前" under an hour, "N小时前" earlier today,
     * "昨天" yesterday, "MM-dd" earlier this year, "yyyy-MM-dd" before that.
     */
    public String getTime() {
        long diff = System.currentTimeMillis() - mTimeStamp;
        // diff is the elapsed milliseconds; a negative diff, a moment in the future, skips both
        // short forms. Example: 90 000 ms gives 90 000 / 60 000 = 1 minute.
        if (diff >= 0 && diff < 60 * 1000L) {
            return mContext.getString(R.string.time_format_just_now);
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return mContext.getString(R.string.time_format_minutes_ago, (int) (diff / (60 * 1000L)));
        }
        int days = daysBeforeToday();
        // diff >= 0 keeps later-today moments out of the hours form; they fall through to the date
        // pattern.
        if (days == 0 && diff >= 0) {
            return mContext.getString(R.string.time_format_hours_ago, (int) (diff / (60 * 60 * 1000L)));
        }
        if (days == 1) {
            return mContext.getString(R.string.time_format_yesterday);
        }
        return format(sameYear() ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * Form with the clock time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier
     * this year, "yyyy-MM-dd HH:mm" before that.
     */
    public String getDetailTime() {
        int days = daysBeforeToday();
        if (days == 0) {
            return format("HH:mm");
        }
        if (days == 1) {
            return mContext.getString(R.string.time_format_yesterday) + " " + format("HH:mm");
        }
        return format(sameYear() ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    private String format(String pattern) {
        // A new SimpleDateFormat is made per call because instances are not safe to share across
        // threads; Locale.CHINA fixes the digits and separators.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(mTimeStamp));
    }

    /**
     * Whole calendar days between the moment's day and today: 0 today, 1 yesterday, negative for
     * future days.
     */
    private int daysBeforeToday() {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar then = startOfDay(mTimeStamp);
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Adding 0.5 before floor rounds to the nearest whole day, so a 23- or 25-hour day around
        // a daylight-saving change still counts as 1: 23/24 + 0.5 = 1.46, floored to 1.
        return (int) Math.floor((double) (today.getTimeInMillis() - then.getTimeInMillis()) / dayMillis + 0.5);
    }

    private boolean sameYear() {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(mTimeStamp);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
