/*
 * Stand-in for com.zhy okhttputils (not served): result callback of RequestCall.execute. Both
 * onError and onResponse run on the main thread; id is the builder's id.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike okhttputils' Callback, this stub has no onBefore, onAfter or inProgress hooks.
 */
public abstract class Callback<T> {

    /** Turns a successful response into the value passed to onResponse (on a worker thread). */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Whether the response goes on to parseNetworkResponse; otherwise onError gets it. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
