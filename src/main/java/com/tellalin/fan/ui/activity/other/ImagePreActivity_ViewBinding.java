/*
 * Finds ImagePreActivity's ViewPager by id when constructed, failing at once if it is missing or
 * has another type. unbind releases the field again.
 */
package com.tellalin.fan.ui.activity.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for ImagePreActivity's pager.
 */
public class ImagePreActivity_ViewBinding implements Unbinder {
    private ImagePreActivity target;

    @UiThread
    public ImagePreActivity_ViewBinding(ImagePreActivity target) {
        // The decor view of the activity's window is the search root here, so the layout has to be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreActivity_ViewBinding(ImagePreActivity target, View source) {
        this.target = target;

        target.mViewPagerImage = Utils.findRequiredViewAsType(source, R.id.id_view_pager_image, "field 'mViewPagerImage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePreActivity target = this.target;
        // Because the target is nulled first, calling unbind a second time throws instead of
        // repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPagerImage = null;
    }
}
