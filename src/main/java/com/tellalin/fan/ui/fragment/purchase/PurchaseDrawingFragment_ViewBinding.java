/*
 * Binds PurchaseDrawingFragment's list and refresh-layout fields to their views by id and releases
 * them on unbind. Binding fails if a view is absent or has the wrong type; unbind nulls both
 * fields and the target, so calling it twice throws.
 */
package com.tellalin.fan.ui.fragment.purchase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class PurchaseDrawingFragment_ViewBinding implements Unbinder {
  private PurchaseDrawingFragment target;

  public PurchaseDrawingFragment_ViewBinding(PurchaseDrawingFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerViewDrawing, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.idSmartRefreshLayoutDrawing, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseDrawingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first leaves the binding without a fragment reference once unbind
    // is done.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
