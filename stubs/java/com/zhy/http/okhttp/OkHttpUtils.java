/*
 * Stand-in for com.zhy okhttputils (not served): the entry point the app uses for its HTTP calls.
 * Requests run on okhttp3's dispatcher; callbacks arrive on the Android main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        mOkHttpClient = client != null ? client : new OkHttpClient();
    }

    /** Makes {@code client} the client of every later request. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        // Each call replaces the shared instance in this stub, unlike okhttputils, whose
        // initClient keeps the first instance once one exists.
        synchronized (OkHttpUtils.class) {
            sInstance = new OkHttpUtils(client);
        }
        return sInstance;
    }

    /** The shared instance; a default client is used when initClient was never called. */
    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils(null);
                }
            }
        }
        return sInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Runs {@code runnable} on the main thread. */
    public void deliver(Runnable runnable) {
        mDelivery.post(runnable);
    }
}
