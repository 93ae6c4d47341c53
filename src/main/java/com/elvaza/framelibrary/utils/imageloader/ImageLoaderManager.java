/*
 * Turns a loosely typed image source into a Picasso RequestCreator and loads it into an ImageView,
 * optionally through RoundTransformation. request resolves the source in a fixed order and returns
 * null when there is nothing to load, and every public method answers that by clearing the view.
 * Rounded and circular loads share one Transformation class, whose key keeps Picasso's cache from
 * mixing results of different shapes.
 */
package com.elvaza.framelibrary.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * Picasso-backed image loading. The source may be a URL or file path (String), a File, a Uri or a
 * drawable resource id (Integer); null or an empty string clears the view.
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, Object source, ImageView imageView) {
        RequestCreator request = request(context, source);
        if (request == null) {
            // Clearing the drawable keeps a reused view, such as a recycled banner page, from
            // showing its previous image.
            imageView.setImageDrawable(null);
            return;
        }
        request.into(imageView);
    }

    /**
     * Loads the image with its corners rounded by radius pixels.
     */
    public static void loadRoundImage(Context context, Object source, ImageView imageView, int radius) {
        RequestCreator request = request(context, source);
        if (request == null) {
            imageView.setImageDrawable(null);
            return;
        }
        // radius is in pixels and goes straight to drawRoundRect as both corner radii.
        request.transform(new RoundTransformation(radius, false)).into(imageView);
    }

    /**
     * Loads the image cropped to a centred circle.
     */
    public static void loadCircleImage(Context context, Object source, ImageView imageView) {
        RequestCreator request = request(context, source);
        if (request == null) {
            imageView.setImageDrawable(null);
            return;
        }
        // The radius argument is ignored in circle mode, where the radius becomes half the cropped
        // width.
        request.transform(new RoundTransformation(0, true)).into(imageView);
    }

    private static RequestCreator request(Context context, Object source) {
        // Picasso.with returns the shared singleton instance.
        Picasso picasso = Picasso.with(context);
        // The type checks come before the null check because instanceof is false for null, so null
        // always falls through to the explicit return.
        if (source instanceof Integer) {
            return picasso.load((Integer) source);
        }
        if (source instanceof File) {
            return picasso.load((File) source);
        }
        if (source instanceof Uri) {
            return picasso.load((Uri) source);
        }
        if (source == null) {
            return null;
        }
        String path = source.toString();
        if (path.trim().length() == 0) {
            return null;
        }
        // A leading slash marks an absolute file path, which is loaded as a File. Any other text
        // goes to load(String), which parses it as a URI.
        if (path.startsWith("/")) {
            return picasso.load(new File(path));
        }
        return picasso.load(path);
    }

    /**
     * Rounds the corners (or crops to a circle) of the decoded bitmap.
     */
    private static class RoundTransformation implements Transformation {
        private final int radius;
        private final boolean circle;

        RoundTransformation(int radius, boolean circle) {
            this.radius = radius;
            this.circle = circle;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap squared = source;
            if (circle) {
                // Example: a 400x300 bitmap gives size 300, x = 50 and y = 0, which crops a
                // centred 300x300 square.
                int size = Math.min(source.getWidth(), source.getHeight());
                int x = (source.getWidth() - size) / 2;
                int y = (source.getHeight() - size) / 2;
                squared = Bitmap.createBitmap(source, x, y, size, size);
            }
            int width = squared.getWidth();
            int height = squared.getHeight();
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader bitmap is the same size as the output, so it maps one-to-one onto the
            // rectangle.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = circle ? width / 2f : radius;
            // On a square, r = width / 2 rounds the rectangle into a full circle.
            canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
            // createBitmap can return source itself when the crop covers all of it, so the square
            // is recycled only when it is a separate bitmap. Source is always recycled because a
            // new bitmap is returned in its place.
            if (squared != source) {
                squared.recycle();
            }
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // The key becomes part of Picasso's cache key, so circles and each radius get separate
            // entries.
            return circle ? "circle" : "round(" + radius + ")";
        }
    }
}
