/*
 * Finds PatentFragment's recycler view and refresh layout by id in the inflated view and assigns
 * them to its fields, then sets them back to null in unbind. findRequiredViewAsType throws, naming
 * the field, when a view is missing or of the wrong type. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.tellalin.fan.ui.fragment.industry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class PatentFragment_ViewBinding implements Unbinder {
    private PatentFragment target;

    public PatentFragment_ViewBinding(PatentFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_patent, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_patent, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PatentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
