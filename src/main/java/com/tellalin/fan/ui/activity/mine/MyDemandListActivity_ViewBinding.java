/*
 * Binds the purchase list screen's three views. The constructor finds the recycler view, the
 * refresh layout and the tab strip by id under the given root, casts each one to its field's type
 * and stores it in the activity. unbind nulls all three again. With one argument the root is the
 * window's decor view. unbind detaches the target before clearing the fields, so a second call
 * finds null and throws IllegalStateException.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class MyDemandListActivity_ViewBinding implements Unbinder {
  private MyDemandListActivity target;

  public MyDemandListActivity_ViewBinding(MyDemandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDemandListActivity_ViewBinding(MyDemandListActivity target, View source) {
    this.target = target;

    // The quoted field name is the text used in the error when the view is missing or has another
    // type.
    target.mRecyclerViewMyDemand = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_my_demand, "field 'mRecyclerViewMyDemand'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_my_demand, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MyDemandListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewMyDemand = null;
    target.mSmartRefreshLayout = null;
    target.mTabSupplyDemand = null;
  }
}
