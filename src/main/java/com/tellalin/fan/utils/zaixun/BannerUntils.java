/*
 * Gives the banner widget a loader that fetches each banner picture with Picasso.
 */
package com.tellalin.fan.utils.zaixun;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/** The banners of the old screens. */
public class BannerUntils {

    /** Loads a banner picture by its address. */
    public static class PicImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner passes each item as Object; String.valueOf turns it into the address
            // Picasso loads asynchronously into the view.
            Picasso.with(context).load(String.valueOf(path)).into(imageView);
        }
    }
}
