// Stand-in for the loopj async-http RequestParams repackaged in the JPush/JMessage SDK
// (com.loopj.android.jpush.http.RequestParams): the form fields and files of a request.
package com.loopj.android.jpush.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /** A file sent as a multipart part; the request is then multipart/form-data. */
    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    @Override
    public String toString() {
        // Returns the map form {key=value} in this stub, unlike loopj, which joins key=value pairs
        // with &.
        return urlParams.toString();
    }
}
