/*
 * One timestamp is shared by every caller, so a tap on any control counts against the next tap on
 * any other.
 */
package com.elvaza.framelibrary.utils;

/**
 * Time-based guard against fast repeated taps.
 */
public class NoDoubleClickUtils {

    private static final long SPACE_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when called again within SPACE_TIME ms of the last accepted call; an accepted call
     * starts a new interval.
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // Example: after a call accepted at 5000 ms, a call at 5800 is a double click and one at
        // 6000 is accepted. If the clock has moved backwards, now >= lastClickTime fails and the
        // call is accepted and starts a new interval.
        if (now - lastClickTime < SPACE_TIME && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The name the old version's screens call {@link #isDoubleClick()} by. */
    public static boolean isFastDoubleClick() {
        return isDoubleClick();
    }
}
