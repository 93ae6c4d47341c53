// Stand-in for ActiveAndroid's com.activeandroid.Cache: gives the application context.
package com.activeandroid;

import android.content.Context;

public final class Cache {

    private Cache() {
    }

    /** The running application (from the platform's ActivityThread). */
    public static Context getContext() {
        try {
            // This works without any init call, unlike ActiveAndroid, which returns the context
            // stored by ActiveAndroid.initialize and gives null before it.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
