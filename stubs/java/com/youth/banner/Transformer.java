// Stand-in for com.youth.banner 1.4 (not served): Transformer, the page animations a Banner can use.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /**
     * Only RotateDown exists here; the library offers many more transformers.
     */
    public static Class<? extends ViewPager.PageTransformer> RotateDown = RotateDownTransformer.class;

    /** Pages turn about their bottom edge as they slide. */
    public static class RotateDownTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight());
            page.setRotation(Math.max(-1, Math.min(1, position)) * -15f);
        }
    }
}
