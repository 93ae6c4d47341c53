/*
 * Connects SupplyListFragment's view fields to the views under a given root by id, and sends
 * clicks on the search text view to onViewClicked through a debouncing listener. The constructor
 * fills each field and fails if a required id is absent or has the wrong type. unbind clears those
 * fields and the click listener, and it may run only once, because a second call throws.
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

public class SupplyListFragment_ViewBinding implements Unbinder {
  private SupplyListFragment target;

  /**
   * Keeps the search view so that unbind can remove the click listener set on it.
   */
  private View view7f090411;

  public SupplyListFragment_ViewBinding(final SupplyListFragment target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.id_tv_search, "field 'mSearchTv'", TextView.class);
    view7f090411 = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    SupplyListFragment target = this.target;
    // target is set to null after the first call, so a second unbind fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSearchTv = null;
    target.mRecyclerViewSeek = null;
    target.mSmartRefreshLayout = null;
    target.mTabSupplyDemand = null;
    target.bannerView = null;
    target.mLlOldExpressNews = null;
    target.mRecyclerViewOldExpressNews = null;

    view7f090411.setOnClickListener(null);
    view7f090411 = null;
  }
}
