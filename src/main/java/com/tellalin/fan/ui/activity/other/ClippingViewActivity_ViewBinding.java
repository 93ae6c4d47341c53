/*
 * Finds ClippingViewActivity's preview image by id when constructed, failing at once if it is
 * missing or is not an ImageView. unbind nulls the field again.
 */
package com.tellalin.fan.ui.activity.other;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for ClippingViewActivity's preview.
 */
public class ClippingViewActivity_ViewBinding implements Unbinder {
    private ClippingViewActivity target;

    @UiThread
    public ClippingViewActivity_ViewBinding(ClippingViewActivity target) {
        // Without a root view, the lookup searches the window's decor view, so the activity's
        // layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClippingViewActivity_ViewBinding(ClippingViewActivity target, View source) {
        this.target = target;

        target.mIvClipping = Utils.findRequiredViewAsType(source, R.id.id_iv_clipping, "field 'mIvClipping'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClippingViewActivity target = this.target;
        // A second unbind finds the target already null and throws rather than clearing the field
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClipping = null;
    }
}
