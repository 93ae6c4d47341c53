/*
 * Loads a local image file into an ImageView through Picasso.
 */
package com.tellalin.fan.utils.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/** Shows a picked local picture in an image view. */
public class GlideImageLoader {

    public void displayImages(Activity activity, String path, ImageView imageView) {
        // path must be a file system path, not a URI; Picasso decodes it off the main thread and
        // sets it later.
        Picasso.with(activity).load(new File(path)).into(imageView);
    }
}
