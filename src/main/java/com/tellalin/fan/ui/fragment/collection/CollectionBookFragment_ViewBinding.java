/*
 * Fills CollectionBookFragment's two view fields from the inflated layout by resource id and nulls
 * them again on unbind. A missing view or one of the wrong type fails with the quoted field name.
 */
package com.tellalin.fan.ui.fragment.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class CollectionBookFragment_ViewBinding implements Unbinder {
  private CollectionBookFragment target;

  public CollectionBookFragment_ViewBinding(CollectionBookFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_collection, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectionBookFragment target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
