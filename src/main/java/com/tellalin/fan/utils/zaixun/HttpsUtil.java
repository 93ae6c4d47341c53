/*
 * Builds a URL-encoded form body from a map and posts it, returning the reply body as text. Call
 * prepareParam first and pass its result to HttpsPost. HttpsPost blocks on the network.
 */
package com.tellalin.fan.utils.zaixun;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Blocking form POST of the old screens; called off the main thread. */
public class HttpsUtil {

    /** The params as a form body: key=value joined with "&" (values URL-encoded). */
    public static String prepareParam(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // The separator goes before every pair except the first, so a map of a=1 and b="x y"
            // becomes a=1&b=x+y, in the map's iteration order.
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                // Only values are encoded, and keys are appended as they stand. A null value
                // becomes the text null.
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (IOException ignored) {
                // UTF-8 is always there
            }
        }
        return sb.toString();
    }

    /** Posts the form body to url and returns the reply text. */
    public static String HttpsPost(String url, String param) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Twenty seconds for connecting and twenty for each read.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // Getting the output stream opens the connection, so every request property must be set
        // before this line.
        OutputStream out = conn.getOutputStream();
        out.write(param.getBytes("UTF-8"));
        out.close();
        // For a status of 400 or more the error stream is read, so the server's error page comes
        // back as text instead of an exception. A null error stream gives an empty body.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while (in != null && (n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        conn.disconnect();
        // The body is decoded as UTF-8, whatever charset the reply declares.
        return bytes.toString("UTF-8");
    }
}
