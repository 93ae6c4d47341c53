/*
 * Each uncached URL gets its own download thread, which decodes the picture. That thread hands the
 * result to the main thread, which stores it in the cache and calls the callback. Later calls for
 * the same URL return the cached Drawable at once while memory allows.
 */
package com.tellalin.fan.utils.zaixun;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Loads pictures by URL on a background thread, keeps them softly, answers on the main thread. */
public class AsyncImageLoader {

    /**
     * Soft references let the garbage collector drop pictures under memory pressure; a cleared
     * entry stays in the map and the picture is simply downloaded again.
     */
    private final Map<String, SoftReference<Drawable>> cache = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable);
    }

    /** The cached picture, or null while it is loaded; the callback gets it once loaded. */
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
        SoftReference<Drawable> ref = cache.get(imageUrl);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        // No request is shared, so two calls for the same URL before the first finishes start two
        // downloads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    final Drawable d = Drawable.createFromStream(in, "src");
                    // A stream that cannot be decoded leaves nothing cached and the callback is
                    // never called.
                    if (d == null) {
                        return;
                    }
                    // The cache write and the callback both run on the main thread, so the
                    // callback may touch views directly.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cache.put(imageUrl, new SoftReference<>(d));
                            callback.imageLoaded(d);
                        }
                    });
                } catch (Exception ignored) {
                    // no picture: the callback is not called
                }
            }
        }).start();
        return null;
    }
}
