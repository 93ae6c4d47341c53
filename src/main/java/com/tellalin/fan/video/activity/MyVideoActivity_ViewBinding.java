/*
 * Finds MyVideoActivity's pager RecyclerView in a view tree, stores it in the activity's recy
 * field, and clears that field again on unbind.
 */
package com.tellalin.fan.video.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for MyVideoActivity's video pager.
 */
public class MyVideoActivity_ViewBinding implements Unbinder {
    private MyVideoActivity target;

    @UiThread
    public MyVideoActivity_ViewBinding(MyVideoActivity target) {
        // Uses the window's decor view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVideoActivity_ViewBinding(MyVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has another type, and names
        // field 'recy' in the message.
        target.recy = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_video_information, "field 'recy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVideoActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
    }
}
