/*
 * Finds the refresh layout and list of CollectionDrawingFragment by id in the inflated view,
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

public class CollectionDrawingFragment_ViewBinding implements Unbinder {
  private CollectionDrawingFragment target;

  public CollectionDrawingFragment_ViewBinding(CollectionDrawingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionDrawingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
