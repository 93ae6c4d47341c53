// Stand-in for the loopj async-http AsyncHttpResponseHandler repackaged in the JPush/JMessage SDK
// (com.loopj.android.jpush.http.AsyncHttpResponseHandler): receives the reply on the main looper.
package com.loopj.android.jpush.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {

    /** Called for a 2xx reply. */
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    /** Called for any other reply (statusCode > 0) or when no reply came (statusCode 0). */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
