/*
 * Finds PlusImageActivity's ViewPager by id during construction, failing immediately if it is
 * missing or has the wrong type. unbind nulls the field once.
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
 * Butter Knife binding for PlusImageActivity's pager.
 */
public class PlusImageActivity_ViewBinding implements Unbinder {
    private PlusImageActivity target;

    @UiThread
    public PlusImageActivity_ViewBinding(PlusImageActivity target) {
        // The one-argument form roots the search at the activity window's decor view, so the
        // layout must be in place first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlusImageActivity_ViewBinding(PlusImageActivity target, View source) {
        this.target = target;

        target.mViewPagerImage = Utils.findRequiredViewAsType(source, R.id.id_view_pager_image, "field 'mViewPagerImage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlusImageActivity target = this.target;
        // Once the target is cleared, any further unbind call throws instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPagerImage = null;
    }
}
