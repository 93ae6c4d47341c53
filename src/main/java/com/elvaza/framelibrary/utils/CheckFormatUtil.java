/*
 * Checks phone numbers against one precompiled pattern: a 1, then a digit from 3 to 9, then nine
 * more digits, anchored at both ends.
 */
package com.elvaza.framelibrary.utils;

import java.util.regex.Pattern;

public class CheckFormatUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number starting 13-19.
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
