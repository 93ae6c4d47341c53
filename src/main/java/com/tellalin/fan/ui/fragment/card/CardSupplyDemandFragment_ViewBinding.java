/*
 * Connects CardSupplyDemandFragment's recycler view and refresh layout to views in the inflated
 * layout and sets them back to null on unbind.
 */
package com.tellalin.fan.ui.fragment.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class CardSupplyDemandFragment_ViewBinding implements Unbinder {
  private CardSupplyDemandFragment target;

  public CardSupplyDemandFragment_ViewBinding(CardSupplyDemandFragment target, View source) {
    this.target = target;

    // Throws with the field name if the id is missing or has the wrong type.
    target.mRecyclerViewCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_card, "field 'mRecyclerViewCard'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CardSupplyDemandFragment target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewCard = null;
    target.mSmartRefreshLayout = null;
  }
}
