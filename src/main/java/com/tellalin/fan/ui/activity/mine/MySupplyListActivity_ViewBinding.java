/*
 * Binds MySupplyListActivity's recycler view, refresh layout and tab layout fields to their views
 * by id, and nulls them again on unbind.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class MySupplyListActivity_ViewBinding implements Unbinder {
    private MySupplyListActivity target;

    @UiThread
    public MySupplyListActivity_ViewBinding(MySupplyListActivity target) {
        // Searches for the views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySupplyListActivity_ViewBinding(MySupplyListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or
        // its view has another type.
        target.mRecyclerViewMySupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewMySupply'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_supply, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySupplyListActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewMySupply = null;
        target.mSmartRefreshLayout = null;
        target.mTabSupplyDemand = null;
    }
}
