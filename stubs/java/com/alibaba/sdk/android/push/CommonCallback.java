/*
 * Stand-in for the Alibaba Cloud push SDK (not served): result of a push-service call, answered on
 * the main looper.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
