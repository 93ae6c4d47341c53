/*
 * Finds AuthorityActivity's settings link by id when constructed and fails immediately if it is
 * missing or is not a TextView. unbind clears the field.
 */
package com.tellalin.fan.ui.activity.setup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for AuthorityActivity's settings link.
 */
public class AuthorityActivity_ViewBinding implements Unbinder {
    private AuthorityActivity target;

    @UiThread
    public AuthorityActivity_ViewBinding(AuthorityActivity target) {
        // The search starts from the activity window's decor view, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorityActivity_ViewBinding(AuthorityActivity target, View source) {
        this.target = target;

        target.mTvGotoSettings = Utils.findRequiredViewAsType(source, R.id.id_tv_goto_settings, "field 'mTvGotoSettings'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorityActivity target = this.target;
        // Because the target is already null after the first call, calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGotoSettings = null;
    }
}
