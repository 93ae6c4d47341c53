/*
 * Binds PurchaseBookFragment's list and refresh-layout fields to views in its inflated layout and
 * clears them again on unbind. The constructor looks up each view by id and fails if it is missing
 * or of a different type; unbind nulls both fields and the stored target, so a second unbind
 * throws.
 */
package com.tellalin.fan.ui.fragment.purchase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class PurchaseBookFragment_ViewBinding implements Unbinder {
  private PurchaseBookFragment target;

  public PurchaseBookFragment_ViewBinding(PurchaseBookFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.idRecyclerViewBook, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.idSmartRefreshLayoutBook, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding holds no fragment once unbind
    // returns.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
