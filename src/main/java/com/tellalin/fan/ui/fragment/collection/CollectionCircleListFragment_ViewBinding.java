/*
 * Assigns the fragment's recycler view and refresh layout from the given root view, throwing if
 * either id is missing or has another type. unbind nulls both fields and throws on a second call.
 */
package com.tellalin.fan.ui.fragment.collection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

/**
 * Butter Knife binding for CollectionCircleListFragment's list and refresh layout.
 */
public class CollectionCircleListFragment_ViewBinding implements Unbinder {
    private CollectionCircleListFragment target;

    /**
     * The lookups touch views, so construction belongs on the main thread.
     */
    @UiThread
    public CollectionCircleListFragment_ViewBinding(CollectionCircleListFragment target, View source) {
        this.target = target;

        target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionCircleListFragment target = this.target;
        // A second unbind fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewCollection = null;
        target.mSmartRefreshLayout = null;
    }
}
