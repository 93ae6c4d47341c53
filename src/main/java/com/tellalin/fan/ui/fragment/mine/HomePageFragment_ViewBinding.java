/*
 * Assigns nine home-page views into the fragment's fields and attaches debounced listeners to
 * fourteen views that all call the fragment's single onClick. The video row is both a field and a
 * click target; the other thirteen clickable views exist only in this class, so onClick must tell
 * them apart by id. The only constructor takes an explicit root view, so the caller has to supply
 * the fragment's inflated layout. unbind nulls the nine fields, detaches all fourteen listeners,
 * and throws on a second call.
 */
package com.tellalin.fan.ui.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.view.AutoPollRecyclerView;

/**
 * Connects the home page fields to views in its layout and routes the entry, category and
 * "more" clicks to onClick; unbind detaches them again.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * These listener-only views are never assigned into the fragment, so this class holds the only
   * references unbind needs.
   */
  private View llCustomerService;

  private View llBusinessCard;

  private View llDemand;

  private View llSupply;

  private View llCircle;

  private View llIndustryInformation;

  /**
   * The five category buttons follow; they differ only by id when they reach onClick.
   */
  private View btnCentrifugalFan;

  private View btnAxialFlowFan;

  private View btnRootsBlower;

  private View btnFreshAirSystem;

  private View btnSuctionFan;

  /**
   * The two "more" rows lead from the home-page sections, and they also arrive at the same
   * onClick.
   */
  private View llMoreBusinessCard;

  private View llMoreDemand;

  /**
   * Unlike the fields above it, the video row is also copied into the fragment's mLlVideo.
   */
  private View llVideo;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view and copied into its field before the next
    // lookup.
    View view;
    target.mBannerViewHomePage = Utils.findRequiredViewAsType(source, R.id.id_banner_view_home_page, "field 'mBannerViewHomePage'", BannerView.class);
    // The view at this id must be an AutoPollRecyclerView, or the cast inside the lookup throws.
    target.mRecyclerViewOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mRecyclerViewOldExpressNews'", AutoPollRecyclerView.class);
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mSmartRefreshLayoutHomePage = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_home_page, "field 'mSmartRefreshLayoutHomePage'", SmartRefreshLayout.class);
    // The id and the field name differ in spelling, but the lookup only needs the id to exist with
    // RecyclerView type.
    target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
    target.mRecyclerViewSupply = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_supply, "field 'mRecyclerViewSupply'", RecyclerView.class);
    target.mLlHomeBusinessCar = Utils.findRequiredViewAsType(source, R.id.id_ll_home_business_car, "field 'mLlHomeBusinessCar'", LinearLayout.class);
    target.mLlHomeSupply = Utils.findRequiredViewAsType(source, R.id.id_ll_home_supply, "field 'mLlHomeSupply'", LinearLayout.class);
    // The description names both a field and a method because this view is assigned and also
    // clickable.
    view = Utils.findRequiredView(source, R.id.id_ll_video, "field 'mLlVideo' and method 'onClick'");
    target.mLlVideo = Utils.castView(view, R.id.id_ll_video, "field 'mLlVideo'", LinearLayout.class);
    llVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A description with only "method 'onClick'" means the view is needed for its listener and no
    // fragment field receives it.
    view = Utils.findRequiredView(source, R.id.id_ll_customer_service, "method 'onClick'");
    llCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_business_card, "method 'onClick'");
    llBusinessCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_demand, "method 'onClick'");
    llDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply, "method 'onClick'");
    llSupply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle, "method 'onClick'");
    llCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_industry_information, "method 'onClick'");
    llIndustryInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each category button gets a separate listener instance that forwards the tapped view, so
    // onClick can read its id.
    view = Utils.findRequiredView(source, R.id.id_btn_centrifugal_fan, "method 'onClick'");
    btnCentrifugalFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_axial_flow_fan, "method 'onClick'");
    btnAxialFlowFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_roots_blower, "method 'onClick'");
    btnRootsBlower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_fresh_air_system, "method 'onClick'");
    btnFreshAirSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_suction_fan, "method 'onClick'");
    btnSuctionFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Missing any of these ids makes the whole binding throw, since every lookup here is required.
    view = Utils.findRequiredView(source, R.id.id_ll_more_business_card, "method 'onClick'");
    llMoreBusinessCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_more_demand, "method 'onClick'");
    llMoreDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind fails here before the listener fields, already null, could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine assigned fields are cleared on the fragment; the listener-only views were
    // never stored there.
    target.mBannerViewHomePage = null;
    target.mRecyclerViewOldExpressNews = null;
    target.mLlOldExpressNews = null;
    target.mSmartRefreshLayoutHomePage = null;
    target.mRecyclerViewHomeBusinessCard = null;
    target.mRecyclerViewSupply = null;
    target.mLlHomeBusinessCar = null;
    target.mLlHomeSupply = null;
    target.mLlVideo = null;

    // Each listener holds the fragment, so detaching them all lets the fragment be released while
    // its views live on.
    llCustomerService.setOnClickListener(null);
    llCustomerService = null;
    llBusinessCard.setOnClickListener(null);
    llBusinessCard = null;
    llDemand.setOnClickListener(null);
    llDemand = null;
    llSupply.setOnClickListener(null);
    llSupply = null;
    llCircle.setOnClickListener(null);
    llCircle = null;
    llIndustryInformation.setOnClickListener(null);
    llIndustryInformation = null;
    btnCentrifugalFan.setOnClickListener(null);
    btnCentrifugalFan = null;
    btnAxialFlowFan.setOnClickListener(null);
    btnAxialFlowFan = null;
    btnRootsBlower.setOnClickListener(null);
    btnRootsBlower = null;
    btnFreshAirSystem.setOnClickListener(null);
    btnFreshAirSystem = null;
    btnSuctionFan.setOnClickListener(null);
    btnSuctionFan = null;
    llMoreBusinessCard.setOnClickListener(null);
    llMoreBusinessCard = null;
    llMoreDemand.setOnClickListener(null);
    llMoreDemand = null;
    // The video row is detached last although it was bound first; the order of removal does not
    // matter.
    llVideo.setOnClickListener(null);
    llVideo = null;
  }
}
