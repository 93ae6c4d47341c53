/*
 * Reads a cached position from the location service. The constructor gets the manager and
 * getLocation asks each enabled provider for its last fix. After closeLocation, getLocation
 * returns null. No updates are ever requested, so a device with no cached fix gets null.
 */
package com.tellalin.fan.utils.zaixun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The last known location of the device (null without permission or fix). */
public class LocationTool {

    private LocationManager manager;

    public LocationTool(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (manager == null) {
            return null;
        }
        try {
            // getProviders(true) lists only enabled providers, and the first one with a cached fix
            // wins.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null) {
                    return l;
                }
            }
        } catch (SecurityException ignored) {
            // no permission: no location
        }
        return null;
    }

    public void closeLocation() {
        // There is no way to get the manager back, so this instance stays closed.
        manager = null;
    }
}
