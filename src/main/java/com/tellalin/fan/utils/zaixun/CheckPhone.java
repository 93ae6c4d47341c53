/*
 * Checks phone and ID strings by whole-string regular expressions; null is always invalid.
 */
package com.tellalin.fan.utils.zaixun;

/** Input checks of the old screens. */
public class CheckPhone {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumberValid(String phone) {
        // matches needs the whole string, so a leading + or spaces make it fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIDValid(String id) {
        // A lowercase x is accepted in the last place as well.
        return id != null && id.matches("\\d{15}|\\d{17}[\\dXx]");
    }
}
