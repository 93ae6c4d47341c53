// Stand-in for the loopj async-http RequestParams repackaged in the JPush/JMessage SDK
// (com.loopj.android.jpush.http.RequestParams): the form fields of a request.
package com.loopj.android.jpush.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    @Override
    public String toString() {
        return urlParams.toString();
    }
}
