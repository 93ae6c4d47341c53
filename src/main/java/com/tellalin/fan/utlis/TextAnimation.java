/*
 * Plays an endless pulse-and-wobble animation on a view by driving scaleX, scaleY and rotation
 * together from one ObjectAnimator.
 */
package com.tellalin.fan.utlis;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class TextAnimation {

    /**
     * 文字播放震动动画
     * @param view 需要震动的View
     * @param zoomOut  文字大小变化的范围
     * @param zoomIn   文字大小变化的范围
     * @param deep  文字变化角度
     * @param duration  变化时间
     */
    public static void startShakeByProperty(View view, float zoomOut, float zoomIn, float deep, long duration) {
        // A null view is ignored rather than failing.
        if (view == null) {
            return;
        }
        // Both scale axes share the same keyframes, so the view resizes uniformly: 1 at the start,
        // zoomOut at a quarter, zoomIn held from half to three quarters, then back to 1.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(.25f, zoomOut),
                Keyframe.ofFloat(.5f, zoomIn),
                Keyframe.ofFloat(.75f, zoomIn),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1f),
                Keyframe.ofFloat(.25f, zoomOut),
                Keyframe.ofFloat(.5f, zoomIn),
                Keyframe.ofFloat(.75f, zoomIn),
                Keyframe.ofFloat(1f, 1f));
        // Rotation, in degrees, flips sign every tenth of the cycle and returns to 0 at the end;
        // example: deep 5 with duration 1000 swings between -5 and 5 every 100 ms.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(.1f, -deep),
                Keyframe.ofFloat(.2f, deep),
                Keyframe.ofFloat(.3f, -deep),
                Keyframe.ofFloat(.4f, deep),
                Keyframe.ofFloat(.5f, -deep),
                Keyframe.ofFloat(.6f, deep),
                Keyframe.ofFloat(.7f, -deep),
                Keyframe.ofFloat(.8f, deep),
                Keyframe.ofFloat(.9f, -deep),
                Keyframe.ofFloat(1f, 0)
        );

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX,pvhY,pvhRotation);
        objectAnimator.setDuration(duration);
        // Repeats without end; each cycle lasts duration milliseconds and both starts and ends at
        // scale 1 and rotation 0, so the loop has no jump.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();

    }
}
