// Stand-in for the loopj async-http AsyncHttpClient repackaged in the JPush/JMessage SDK
// (com.loopj.android.jpush.http.AsyncHttpClient); hands requests on to okhttp3 and answers the
// handler on the main looper.
package com.loopj.android.jpush.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each post is sent as one okhttp3 call, with connect, read and write timeouts all set to the
 * timeout. loopj's client also retries failed requests, and this stub does not.
 */
public class AsyncHttpClient {
    private static final int DEFAULT_TIMEOUT = 10 * 1000;
    private static final OkHttpClient BASE = new OkHttpClient();
    private int timeout = DEFAULT_TIMEOUT;

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Posts params to url: form-encoded, or multipart when it holds files. */
    public void post(String url, RequestParams params, final AsyncHttpResponseHandler handler) {
        RequestBody requestBody;
        if (params != null && !params.fileParams.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            requestBody = body.build();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
            }
            requestBody = body.build();
        }
        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient client = BASE.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        // Replies here always go to the main looper, while loopj answers on the looper of the
        // thread that created the handler.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(0, null, null, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final Header[] headers = toHeaders(response.headers());
                final byte[] bytes;
                try {
                    bytes = response.body().bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            handler.onSuccess(code, headers, bytes);
                        } else {
                            handler.onFailure(code, headers, bytes, new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }

    private static Header[] toHeaders(Headers headers) {
        Header[] result = new Header[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            result[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return result;
    }
}
