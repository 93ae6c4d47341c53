/*
 * Reports the device's network state in three independent ways that share no state. One gives the
 * active connection's kind as display text, one reads the Wi-Fi address from the Wi-Fi manager,
 * and one walks every network interface for an IPv4 address.
 */
package com.tellalin.fan.utils.zaixun;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Network kind and address of the device. */
public class GetNetype {

    /** "wifi", "数据" (mobile data) or "无网络". */
    public static String getNetype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both lead to the 无网络 answer below.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        // Every connected type other than Wi-Fi, such as mobile or ethernet, counts as 数据.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "数据";
    }

    public static String getwifiIp(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
        // The address int keeps the first octet in its low byte, so the octets are read from the
        // low byte up: 0x0100A8C0 gives 192.168.0.1. Without a manager the result is 0.0.0.0.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /** The first non-loopback IPv4 address, or "" when there is none. */
    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // A four-byte raw address is IPv4; IPv6 addresses have sixteen bytes and are
                    // passed over.
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no address
        }
        // Reached when no interface has a non-loopback IPv4 address, or when the enumeration
        // throws.
        return "";
    }
}
