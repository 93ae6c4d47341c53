/*
 * Wires the supply and demand release screen to its layout. It looks up each view by id under a
 * root view, stores the views in the activity's fields and routes taps on ten of them to the
 * activity's single onViewClicked(View) handler. Each clickable view is also kept here, only so
 * unbind can later detach its listener. The lookups are required finds, so a missing id or a view
 * of the wrong class throws during construction, with the quoted description naming the field or
 * method. After unbind this object holds nothing, and a second unbind throws.
 */
package com.tellalin.fan.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class SupplyDemandReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind tells it has already
   * run.
   */
  private SupplyDemandReleaseActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the nine other View fields below
   * serve the same purpose for their views.
   */
  private View classificationView;

  private View provinceView;

  private View cityView;

  private View districtView;

  private View attributeView;

  private View releaseNumberUnitView;

  private View releasePriceUnitView;

  private View videoUrlView;

  private View oldnewView;

  private View releaseButtonView;

  public SupplyDemandReleaseActivity_ViewBinding(SupplyDemandReleaseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields and listeners are assigned in one pass in layout order; if a lookup throws partway, the
   * fields assigned before it stay set and the rest stay untouched.
   */
  public SupplyDemandReleaseActivity_ViewBinding(final SupplyDemandReleaseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
    // findRequiredView returns a plain View, so the same reference can be cast into the typed
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
    target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
    classificationView = view;
    // The debouncing listener ignores a tap that arrives before an earlier debounced tap has been
    // handled. It passes the clicked view on, so the activity can tell the ten click sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
    target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only; no click handler is attached to them here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
    target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_attribute, "field 'mAttributeTv' and method 'onViewClicked'");
    target.mAttributeTv = Utils.castView(view, R.id.id_tv_attribute, "field 'mAttributeTv'", TextView.class);
    attributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_number, "field 'mTvNumber'", TextView.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit' and method 'onViewClicked'");
    target.mTvReleaseNumberUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit'", TextView.class);
    releaseNumberUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_release_number_priceunit, "field 'mTvReleasePriceUnit' and method 'onViewClicked'");
    target.mTvReleasePriceUnit = Utils.castView(view, R.id.id_tv_release_number_priceunit, "field 'mTvReleasePriceUnit'", TextView.class);
    releasePriceUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtDetailedAddress = Utils.findRequiredViewAsType(source, R.id.id_et_detailed_address, "field 'mEtDetailedAddress'", EditText.class);
    target.mEtTotalPirce = Utils.findRequiredViewAsType(source, R.id.id_et_total_price, "field 'mEtTotalPirce'", EditText.class);
    target.mTvSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_supply_demand_details, "field 'mTvSupplyDemandDetails'", TextView.class);
    target.mEtSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_et_supply_demand_details, "field 'mEtSupplyDemandDetails'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    videoUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_oldnew, "field 'mOldnew' and method 'onViewClicked'");
    target.mOldnew = Utils.castView(view, R.id.id_tv_oldnew, "field 'mOldnew'", TextView.class);
    oldnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvKind = Utils.findRequiredViewAsType(source, R.id.id_tv_kind, "field 'mTvKind'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.circle_release_switch, "field 'mSwitch'", Switch.class);
    // The release button gets a listener but no field, so the activity reaches it only through the
    // view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    releaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the field is cleared, so a second call sees null
    // and throws instead of nulling the fields again.
    SupplyDemandReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the bound layout.
    target.mEtTitle = null;
    target.mTvClassification = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvDistrict = null;
    target.recyclerView = null;
    target.mEtContacts = null;
    target.mEtContactNumber = null;
    target.mAttributeTv = null;
    target.mTvNumber = null;
    target.mEtNumber = null;
    target.mTvReleaseNumberUnit = null;
    target.mTvReleasePriceUnit = null;
    target.mEtDetailedAddress = null;
    target.mEtTotalPirce = null;
    target.mTvSupplyDemandDetails = null;
    target.mEtSupplyDemandDetails = null;
    target.mIvVideoUrl = null;
    target.mOldnew = null;
    target.mTvKind = null;
    target.mSwitch = null;

    // Each anonymous listener holds the final target. Removing the listeners stops a view that is
    // still referenced elsewhere from keeping the activity reachable.
    classificationView.setOnClickListener(null);
    classificationView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    attributeView.setOnClickListener(null);
    attributeView = null;
    releaseNumberUnitView.setOnClickListener(null);
    releaseNumberUnitView = null;
    releasePriceUnitView.setOnClickListener(null);
    releasePriceUnitView = null;
    videoUrlView.setOnClickListener(null);
    videoUrlView = null;
    oldnewView.setOnClickListener(null);
    oldnewView = null;
    releaseButtonView.setOnClickListener(null);
    releaseButtonView = null;
  }
}
