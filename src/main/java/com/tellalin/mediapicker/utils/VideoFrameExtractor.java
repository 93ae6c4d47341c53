package com.tellalin.mediapicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the first frame of a video as a JPEG.
 */
public class VideoFrameExtractor {

    /**
     * Writes the frame at time 0 of the video at videoPath to cacheDir/video_frames and returns
     * the JPEG's path. Throws IllegalStateException when no frame can be read or written.
     */
    public static String extractFirstFrame(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            throw new IllegalStateException("no frame in " + videoPath);
        }
        File dir = new File(context.getCacheDir(), "video_frames");
        dir.mkdirs();
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(dir, name + "_frame.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + out, e);
        } finally {
            frame.recycle();
        }
        return out.getAbsolutePath();
    }
}
