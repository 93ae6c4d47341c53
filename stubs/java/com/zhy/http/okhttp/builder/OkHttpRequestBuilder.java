/*
 * Stand-in for com.zhy okhttputils (not served): the members shared by the GET and POST form
 * builders (url, tag, id, headers, params).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** The id handed back to the callback, so one callback can tell requests apart. */
    public T id(int id) {
        this.id = id;
        return self();
    }

    /** Sets a header; a second call with the same name replaces the value. */
    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return self();
    }

    /** Replaces the parameters with {@code params}. */
    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    public T addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return self();
    }

    public abstract RequestCall build();
}
