/*
 * Stand-in for danikula AndroidVideoCache (not served): there is no local caching proxy here, so
 * the player is given the original URL.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** A URL the player can open for {@code url}: the url itself. */
    public String getProxyUrl(String url) {
        // Gives the original URL, unlike AndroidVideoCache, which returns a local proxy URL that
        // caches the stream.
        return url;
    }
}
