/*
 * Binds MemberOrderListActivity's two RecyclerViews and its SmartRefreshLayout to views in its
 * layout by id, and clears those fields again on unbind, following the ButterKnife binding
 * pattern.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class MemberOrderListActivity_ViewBinding implements Unbinder {
  private MemberOrderListActivity target;

  public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target) {
    // Looks up the views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MemberOrderListActivity_ViewBinding(MemberOrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all three views.
    target.mRecyclerViewOrder = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order, "field 'mRecyclerViewOrder'", RecyclerView.class);
    target.mRecyclerViewFuseOrder = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_fuse_order, "field 'mRecyclerViewFuseOrder'", RecyclerView.class);
    target.mSmartRefreshLayoutOrder = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_order, "field 'mSmartRefreshLayoutOrder'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MemberOrderListActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewOrder = null;
    target.mRecyclerViewFuseOrder = null;
    target.mSmartRefreshLayoutOrder = null;
  }
}
