/*
 * Finds the list and refresh layout of CollectionDemandListFragment by id in the inflated view,
 * stores them in its fields, and nulls them again on unbind. The constructor throws if either view
 * is missing or has another type. unbind works once; a second call finds target already null and
 * throws IllegalStateException.
 */
package com.tellalin.fan.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class CollectionDemandListFragment_ViewBinding implements Unbinder {
  private CollectionDemandListFragment target;

  public CollectionDemandListFragment_ViewBinding(CollectionDemandListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerViewCollection = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerViewCollection'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionDemandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCollection = null;
    target.mSmartRefreshLayout = null;
  }
}
