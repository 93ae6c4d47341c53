/*
 * Stand-in for the Alibaba Cloud push SDK (not served): holds the one in-memory CloudPushService.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService sService = new CloudPushService();
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
