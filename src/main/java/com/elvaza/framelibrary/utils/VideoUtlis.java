/*
 * Extracts a video's first frame with MediaMetadataRetriever and releases the retriever on every
 * path.
 */
package com.elvaza.framelibrary.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class VideoUtlis {

    /**
     * First frame of a local video or an http(s) URL; null when it cannot be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote URLs use the overload that takes headers, here an empty map; local paths use
            // the single-argument form.
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // Asks for the frame at time zero with the retriever's default seek option.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Any exception from release is swallowed so it cannot replace the method's result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
