/*
 * Looks up the recycler view, refresh layout and tab layout by id and assigns them to the
 * activity's fields, then nulls them on unbind.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class MyCircleListActivity_ViewBinding implements Unbinder {
  private MyCircleListActivity target;

  public MyCircleListActivity_ViewBinding(MyCircleListActivity target) {
    // The activity form searches from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyCircleListActivity_ViewBinding(MyCircleListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.mRecyclerViewMyCircle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_my_circle, "field 'mRecyclerViewMyCircle'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_my_circle, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabCircle = Utils.findRequiredViewAsType(source, R.id.id_tab_circle, "field 'mTabCircle'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyCircleListActivity target = this.target;
    // A second unbind throws, since the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMyCircle = null;
    target.mSmartRefreshLayout = null;
    target.mTabCircle = null;
  }
}
