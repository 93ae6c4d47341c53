// Stand-in for the loopj async-http Base64 repackaged in the JPush/JMessage SDK
// (com.loopj.android.jpush.http.Base64); hands on to android.util.Base64.
package com.loopj.android.jpush.http;

public class Base64 {
    public static final int DEFAULT = android.util.Base64.DEFAULT;

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }
}
