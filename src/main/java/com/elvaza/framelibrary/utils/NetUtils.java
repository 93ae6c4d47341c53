/*
 * Reports connectivity from ConnectivityManager's active network info.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * True when there is an active, connected network.
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If getSystemService gives no manager, the method answers that no network is available.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network gives null info, which also counts as unavailable.
        return info != null && info.isConnected();
    }
}
