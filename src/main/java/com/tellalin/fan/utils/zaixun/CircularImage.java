/*
 * Draws its image inside a circle that fills the shorter side of the view, centered.
 */
package com.tellalin.fan.utils.zaixun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view clipped to a circle (head pictures). */
public class CircularImage extends AppCompatImageView {

    private final Path clip = new Path();

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw because the view's size may have changed since the
        // last one.
        clip.reset();
        // Example: a 100×80 view gets a circle at (50, 40) with radius 40.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is drawn only inside the circle.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
