/*
 * Static helpers that act on the cloud push service JGApplication initialises in onCreate: they
 * bind or unbind an account and switch do-not-disturb on or off. The calls that take callbacks
 * report asynchronously and only log the outcome, so callers get no result back.
 */
package com.tellalin.fan.config;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.elvaza.framelibrary.utils.LogUtils;

public class PushFactory {
    /**
     * 绑定账号目标账号
     */
    public static void bindAccount(final String mobile) {
        // mobile is final so the anonymous callback can capture it for its log lines.
        PushServiceFactory.getCloudPushService().bindAccount(mobile, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("bind account " + mobile + " success\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.i("bind account " + mobile + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 取消绑定
     */
    public static void unbindAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("unbind account success" + s);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.i("bind account failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
    }

    /**
     * 关闭免打扰模式
     */
    public static void closeDoNotDisturbMode() {
        LogUtils.i("关闭免打扰功能  ");
        // No callback is passed, so the result of this call is never reported.
        PushServiceFactory.getCloudPushService().closeDoNotDisturbMode();
    }
    /**
     * 开启免打扰模式，设置0:0 - 23:59为全天免打扰
     */
    public static void setDoNotDisturb() {
        // Start 0:00 and end 23:59 cover the whole day; closeDoNotDisturbMode switches it off
        // again.
        PushServiceFactory.getCloudPushService().setDoNotDisturb(0, 0, 23, 59, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("设置免打扰成功  0:0~23:59");
            }

            @Override
            public void onFailed(String errorcode, String s) {
                LogUtils.i("设置免打扰失败-- errorcode:" + errorcode + " -- errorMessage:" + s);
            }
        });

    }
}
