/*
 * Stand-in for the Tencent QQ open SDK (not served). QQ cannot be reached from this build, so a
 * share answers IUiListener.onError on the main looper, and no QQ result ever comes back through
 * onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** errorCode passed to onError when QQ is not available. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return mAppId;
    }

    /** Shares {@code params} to QQ; here always answered with onError because QQ is unreachable. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        // In this stub every share fails; the SDK opens QQ instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(
                new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available", "share to QQ was not sent")));
    }

    /**
     * Hands an activity result to the QQ listener when it belongs to a QQ request. No request ever
     * reaches QQ here, so nothing is handled and false is returned.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false in this stub; the SDK consumes results of its own requests here and calls
        // the listener.
        return false;
    }
}
