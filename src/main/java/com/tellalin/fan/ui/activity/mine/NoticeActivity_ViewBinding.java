/*
 * Binds NoticeActivity's recycler view and refresh layout fields to their views by id, and nulls
 * them on unbind.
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

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target) {
        // Uses the activity window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if a required id is missing from the layout or its view has
        // another type.
        target.mRecyclerNotice = Utils.findRequiredViewAsType(source, R.id.id_recycler_notice, "field 'mRecyclerNotice'", RecyclerView.class);
        target.mSmartRefreshLayoutNotice = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_notice, "field 'mSmartRefreshLayoutNotice'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerNotice = null;
        target.mSmartRefreshLayoutNotice = null;
    }
}
