/*
 * Binds CustomerServiceActivity's contact container to mLlContacts and nulls it again in unbind.
 * The root is the decor view unless another one is given. A missing view, or one that is not a
 * LinearLayout, makes binding throw. unbind works once and throws IllegalStateException if it is
 * called again.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for CustomerServiceActivity's contact list.
 */
public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
        this.target = target;

        // Only the container is bound; the contact rows are added to it later at run time.
        target.mLlContacts = Utils.findRequiredViewAsType(source, R.id.id_ll_service_contacts, "field 'mLlContacts'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContacts = null;
    }
}
