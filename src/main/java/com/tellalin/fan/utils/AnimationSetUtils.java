/*
 * Spins a view one full turn about its own center in 800 ms at constant speed.
 */
package com.tellalin.fan.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** Turns the refresh icon once round. */
public class AnimationSetUtils {

    public static void AnimationSet(View view) {
        // Pivot 0.5f relative to self is the view's middle at any size; fillAfter is not set, so
        // the view ends at its original angle.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
