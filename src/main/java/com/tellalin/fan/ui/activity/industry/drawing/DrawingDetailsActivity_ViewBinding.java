package com.tellalin.fan.ui.activity.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for DrawingDetailsActivity's picture and texts.
 */
public class DrawingDetailsActivity_ViewBinding implements Unbinder {
    private DrawingDetailsActivity target;

    @UiThread
    public DrawingDetailsActivity_ViewBinding(DrawingDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrawingDetailsActivity_ViewBinding(DrawingDetailsActivity target, View source) {
        this.target = target;

        target.mIvDrawing = Utils.findRequiredViewAsType(source, R.id.id_iv_drawing, "field 'mIvDrawing'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.id_tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawingDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDrawing = null;
        target.mTvTitle = null;
        target.mTvContent = null;
    }
}
