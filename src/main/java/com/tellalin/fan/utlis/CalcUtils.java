/*
 * Subtracts prices in BigDecimal and hands back a double.
 */
package com.tellalin.fan.utlis;

import java.math.BigDecimal;

/**
 * Decimal arithmetic for prices, free of binary floating-point noise.
 */
public class CalcUtils {

    /**
     * v1 - v2 computed on the decimal strings of both: sub(19.9, 5.0) is 14.9.
     */
    public static Double sub(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.3 - 0.1 yields 0.2 instead of
        // 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
