/*
 * Looks up the grid and the refresh layout in the given root view and stores them in
 * ManufactorListActivity's bound fields; unbind nulls them again. A missing id or a view of the
 * wrong type makes the required lookup throw, naming the field.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

/**
 * Butter Knife binding for ManufactorListActivity's grid and refresh layout.
 */
public class ManufactorListActivity_ViewBinding implements Unbinder {
    private ManufactorListActivity target;

    @UiThread
    public ManufactorListActivity_ViewBinding(ManufactorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManufactorListActivity_ViewBinding(ManufactorListActivity target, View source) {
        this.target = target;

        target.mRecyclerViewManufactor = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_manufactor, "field 'mRecyclerViewManufactor'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManufactorListActivity target = this.target;
        // A second unbind throws. target is cleared before the fields so this binding cannot be
        // used to clear them twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewManufactor = null;
        target.mSmartRefreshLayout = null;
    }
}
