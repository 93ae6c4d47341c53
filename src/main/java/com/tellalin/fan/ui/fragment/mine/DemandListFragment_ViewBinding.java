/*
 * Binds the views of a DemandListFragment's layout to its fields and wires one click handler, then
 * undoes both on unbind. The constructor finds each required view by id in the source view, casts
 * it to the field's type and stores it on the target. The search text view also gets a click
 * listener that forwards to target.onViewClicked, and it is kept so unbind can detach that
 * listener. A second unbind call throws.
 */
package com.tellalin.fan.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.view.AutoPollRecyclerView;
import com.tellalin.fan.view.ClearWriteEditText;

public class DemandListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private DemandListFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view7f0802fe;

  public DemandListFragment_ViewBinding(final DemandListFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    // Uses the untyped lookup because this one view is both stored in a field and given a
    // listener, so the error description names both uses.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    view7f0802fe = view;
    // The debouncing listener ignores clicks that arrive too soon after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand_supply, "field 'mRecyclerViewSeek'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_demand_supply, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.id_iv_advertisement, "field 'bannerView'", BannerView.class);
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mRecyclerViewOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewOldExpressNews'", AutoPollRecyclerView.class);
  }

  @Override
  public void unbind() {
    DemandListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mRecyclerViewSeek = null;
    target.mSmartRefreshLayout = null;
    target.mTabSupplyDemand = null;
    target.bannerView = null;
    target.mLlOldExpressNews = null;
    target.mRecyclerViewOldExpressNews = null;

    // Detaching the listener drops the view's reference to the fragment held by the anonymous
    // class.
    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
  }
}
