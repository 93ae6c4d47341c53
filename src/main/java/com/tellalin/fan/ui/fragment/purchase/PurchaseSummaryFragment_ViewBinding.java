/*
 * Links PurchaseSummaryFragment's list and refresh-layout fields to the views with the drawing ids
 * in the given root, and clears them afterwards. Each lookup fails with a message naming the field
 * when the view is missing or of another type. unbind succeeds only once: it nulls both fields,
 * and a second call throws IllegalStateException.
 */
package com.tellalin.fan.ui.fragment.purchase;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class PurchaseSummaryFragment_ViewBinding implements Unbinder {
  private PurchaseSummaryFragment target;

  @UiThread
  public PurchaseSummaryFragment_ViewBinding(PurchaseSummaryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_drawing, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_drawing, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
