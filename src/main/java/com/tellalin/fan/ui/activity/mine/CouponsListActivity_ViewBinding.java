/*
 * Fills CouponsListActivity's RecyclerView and SmartRefreshLayout fields from the view tree and
 * clears them in unbind. The one-argument constructor searches the activity's decor view, so the
 * layout must already be set. A missing id or a wrong view type throws. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

/**
 * Butter Knife binding for CouponsListActivity's list and refresh layout.
 */
public class CouponsListActivity_ViewBinding implements Unbinder {
    private CouponsListActivity target;

    @UiThread
    public CouponsListActivity_ViewBinding(CouponsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponsListActivity_ViewBinding(CouponsListActivity target, View source) {
        this.target = target;

        target.mRecyclerViewCoupons = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_coupons, "field 'mRecyclerViewCoupons'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind is caught by the check above.
        this.target = null;

        target.mRecyclerViewCoupons = null;
        target.mSmartRefreshLayout = null;
    }
}
