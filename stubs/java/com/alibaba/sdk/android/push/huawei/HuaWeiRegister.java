/*
 * Stand-in for the Alibaba Cloud push SDK (not served): registers the huawei vendor channel, which
 * here only records the channel on the in-memory CloudPushService.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class HuaWeiRegister {
    public static boolean register(Application application) {
        PushServiceFactory.getCloudPushService().addChannel("huawei");
        // Gives true on any device, unlike the SDK, which does not register the channel on phones
        // other than Huawei.
        return true;
    }
}
