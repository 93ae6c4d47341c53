/*
 * Decodes a file in two passes: the first reads only the bounds, and the second reads the pixels
 * with a power-of-two sample size.
 */
package com.tellalin.fan.pickerimage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/** Reads a picture file scaled down to at most about 1000 pixels a side. */
public class BitmapUtil {

    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels. If the file cannot be
        // decoded, outWidth is not positive, and the check below throws IOException.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int scale = 1;
        // Doubles scale until both sides fit. For 4000x3000, scale 2 gives 2000x1500 and scale 4
        // gives 1000x750, so the loop stops at 4. Integer division means a width of 1001 still
        // forces a scale of 2.
        while (options.outWidth / scale > 1000 || options.outHeight / scale > 1000) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
