/*
 * Connects BookFragment's recycler view and refresh layout to views in the inflated layout, and
 * later clears them. The constructor looks each one up by id and type and fails if it is missing.
 * unbind nulls the fields and the stored target, so a second unbind throws.
 */
package com.tellalin.fan.ui.fragment.industry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  public BookFragment_ViewBinding(BookFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_book, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_book, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
