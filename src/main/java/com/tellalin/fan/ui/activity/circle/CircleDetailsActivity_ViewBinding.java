package com.tellalin.fan.ui.activity.circle;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * Butter Knife binding for CircleDetailsActivity. The screen has no views of its own beyond its
 * parent's (post header, picture grid, comment list and the rest), so the parent's binding binds
 * and unbinds them all.
 */
public class CircleDetailsActivity_ViewBinding extends CircleAdministrationDetailsActivity_ViewBinding {

    @UiThread
    public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target, View source) {
        super(target, source);
    }
}
