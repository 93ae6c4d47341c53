/*
 * Compresses a bitmap into a JPEG file at the given path, creating missing parent folders first.
 */
package com.tellalin.fan.utils.zaixun;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a picture to a file as JPEG. */
public class SaveBitmap {

    public static void ToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream
            // below throws.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality is 90 of 100. The finally block closes the stream even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
