/*
 * Produces the two signing values for a request: getTime gives the timestamp, and sort hashes that
 * timestamp together with the other values into an MD5 hex string. The timestamp string passed to
 * sort must be the one sent.
 */
package com.tellalin.fan.utils.zaixun;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Timestamp and sign of the .ashx requests.
 */
public class Sort {

    /** The request timestamp: seconds since the epoch. */
    public static String getTime() {
        // Integer division drops the milliseconds, so 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The sign of a request: its mobile, interface name, timestamp and member id, sorted,
     * joined and MD5-hashed (lower-case hex). The same values must be sent in the request.
     */
    public static String sort(Context context, String mobile, String interfaceName, String timestamp, String memberId) {
        String[] parts = {mobile, interfaceName, timestamp, memberId};
        for (int i = 0; i < parts.length; i++) {
            // A null value signs as an empty string, so leaving a value out and sending it empty
            // give the same sign.
            if (parts[i] == null) {
                parts[i] = "";
            }
        }
        // Sorting in String.compareTo order makes the sign independent of argument order: "b","a"
        // and "a","b" both join as "ab".
        Arrays.sort(parts);
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(part);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero, so the 16 MD5 bytes always give 32
                // lower-case hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
