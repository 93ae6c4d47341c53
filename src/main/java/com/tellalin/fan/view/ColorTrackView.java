/*
 * A tab label that swaps between two text colours at a progress threshold and does not blend them.
 */
package com.tellalin.fan.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab label whose text turns from the origin colour to the change colour as its progress goes
 * from 0 to 1 (the selected tab has progress 1).
 */
public class ColorTrackView extends AppCompatTextView {

    private int originColor;
    private int changeColor;

    public ColorTrackView(Context context) {
        super(context);
    }

    public void setTextOriginColor(int color) {
        originColor = color;
        setTextColor(color);
    }

    public void setTextChangeColor(int color) {
        // changeColor stays 0, a fully transparent colour, until this is called, so call it before
        // setProgress.
        changeColor = color;
    }

    public void setProgress(float progress) {
        // Switches at the midpoint with no blending: 0.49 shows the origin colour, 0.5 the change
        // colour.
        setTextColor(progress >= 0.5f ? changeColor : originColor);
    }
}
