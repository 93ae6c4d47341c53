/*
 * An image view whose height follows its width spec, for square list pictures.
 */
package com.tellalin.fan.utils.zaixun;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The list pictures of the old screens: an image view as tall as it is wide. */
public class myImageView extends AppCompatImageView {

    public myImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so an exact width of 300 px measures as
        // 300 × 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
