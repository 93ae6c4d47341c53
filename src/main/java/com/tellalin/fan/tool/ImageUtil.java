/*
 * Needs JGApplication.context to be set before the first call, since the cache directory comes
 * from it.
 */
package com.tellalin.fan.tool;

import android.graphics.Bitmap;

import com.tellalin.fan.config.JGApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a picture as a compressed JPEG file in the app's cache. */
public class ImageUtil {

    public static File compressImageFile(Bitmap bitmap) {
        // The name carries the current time in milliseconds, so calls made at different moments
        // get distinct files.
        File file = new File(JGApplication.context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Uses quality 80 of 100. try-with-resources closes the stream even when writing
            // fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // On a write failure the caller gets null instead of a file and must check for it.
            return null;
        }
        return file;
    }
}
