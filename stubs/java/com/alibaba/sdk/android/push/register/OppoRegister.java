/*
 * Stand-in for the Alibaba Cloud push SDK (not served): registers the oppo vendor channel, which here
 * only records the channel on the in-memory CloudPushService.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        // The arguments go unused here, whereas the SDK passes appKey and appSecret to the Oppo
        // push registration.
        PushServiceFactory.getCloudPushService().addChannel("oppo");
    }
}
