/*
 * Builds paired slide animations for the bottom edge. Both move only vertically and in fractions
 * of the view's own height, so they fit a panel of any size.
 */
package com.tellalin.fan.utlis;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for panels that enter from and leave to the bottom edge. Callers set the
 * duration and interpolator.
 */
public class AnimationUtils {

    /**
     * Slides a view up from one own height below its place to its place.
     */
    public static Animation inFromBottomAnimation(Context context) {
        // Y runs from 1.0 to 0 of the view's height, so a 400 px panel starts 400 px below its
        // place and ends there. X stays at 0.
        return new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
    }

    /**
     * Slides a view from its place down by one own height.
     */
    public static Animation outToBottomAnimation(Context context) {
        // Y runs the reverse path, from 0 to 1.0 of the height. Unless the caller sets fillAfter
        // or hides the view, it jumps back to its place when the animation ends.
        return new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
    }
}
