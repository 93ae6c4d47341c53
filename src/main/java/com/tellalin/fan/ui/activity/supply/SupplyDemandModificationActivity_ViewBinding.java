/*
 * Connects the edit form of SupplyDemandModificationActivity: a picture list, title, contact and
 * detail text boxes, a supply/demand tab bar, a switch, and a set of tappable picker texts for
 * region, category, attribute, condition, video and units. Nine pickers, plus the release button,
 * send taps to the same onViewClicked(View), which gets the tapped view and can branch on its id.
 * Nine of these views are also activity fields. The release button is reachable only through the
 * binding. The unbind method clears the fields and listeners, and it may run only once.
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

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link SupplyDemandModificationActivity}: looks up the @BindView
 * fields and wires the @OnClick views, keeping those views so unbind can detach their
 * listeners.
 */
public class SupplyDemandModificationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value means the binding has already been released.
     */
    private SupplyDemandModificationActivity target;

    /**
     * These are the ten clickable views, kept so unbind can remove their listeners. All of them
     * except btnReleaseView are also assigned to an activity field.
     */
    private View btnReleaseView;
    private View tvProvinceView;
    private View tvCityView;
    private View tvDistrictView;
    private View tvReleaseNumberUnitView;
    private View tvReleaseNumberPriceunitView;
    private View tvClassificationView;
    private View tvAttributeView;
    private View tvOldnewView;
    private View ivVideoUrlView;

    public SupplyDemandModificationActivity_ViewBinding(SupplyDemandModificationActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in source order. A missing id or a wrong view type throws during construction,
     * and no listeners are attached to views after that point.
     */
    public SupplyDemandModificationActivity_ViewBinding(final SupplyDemandModificationActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.id_et_title, "field 'mEtTitle'", EditText.class);
        // Province, city and district each use one lookup for both the field and the click
        // listener. The description names both, so a failure shows which binding broke.
        view = Utils.findRequiredView(source, R.id.id_tv_province, "field 'mTvProvince' and method 'onViewClicked'");
        target.mTvProvince = Utils.castView(view, R.id.id_tv_province, "field 'mTvProvince'", TextView.class);
        tvProvinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_city, "field 'mTvCity' and method 'onViewClicked'");
        target.mTvCity = Utils.castView(view, R.id.id_tv_city, "field 'mTvCity'", TextView.class);
        tvCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_district, "field 'mTvDistrict' and method 'onViewClicked'");
        target.mTvDistrict = Utils.castView(view, R.id.id_tv_district, "field 'mTvDistrict'", TextView.class);
        tvDistrictView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These text boxes are plain fields with no click handling. Their content is read by the
        // activity.
        target.mEtContactNumber = Utils.findRequiredViewAsType(source, R.id.id_et_contact_number, "field 'mEtContactNumber'", EditText.class);
        target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.id_et_contacts, "field 'mEtContacts'", EditText.class);
        target.mEtSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_et_supply_demand_details, "field 'mEtSupplyDemandDetails'", EditText.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_number, "field 'mTvNumber'", TextView.class);
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.id_et_number, "field 'mEtNumber'", EditText.class);
        target.mTvSupplyDemandDetails = Utils.findRequiredViewAsType(source, R.id.id_tv_supply_demand_details, "field 'mTvSupplyDemandDetails'", TextView.class);
        target.mTvKind = Utils.findRequiredViewAsType(source, R.id.id_tv_kind, "field 'mTvKind'", TextView.class);
        // The classification text is both a field and a picker click target.
        view = Utils.findRequiredView(source, R.id.id_tv_classification, "field 'mTvClassification' and method 'onViewClicked'");
        target.mTvClassification = Utils.castView(view, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
        tvClassificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTabSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_tab_supply_demand, "field 'mTabSupplyDemand'", TabLayout.class);
        // The field is named mAttributeTv while its id is id_tv_attribute. The description string
        // matches the field name, not the id.
        view = Utils.findRequiredView(source, R.id.id_tv_attribute, "field 'mAttributeTv' and method 'onViewClicked'");
        target.mAttributeTv = Utils.castView(view, R.id.id_tv_attribute, "field 'mAttributeTv'", TextView.class);
        tvAttributeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtTotalPirce = Utils.findRequiredViewAsType(source, R.id.id_et_total_price, "field 'mEtTotalPirce'", EditText.class);
        // This binds an android.widget.Switch. The layout view with this id must be that type, or
        // the type check throws.
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.circle_release_switch, "field 'mSwitch'", Switch.class);
        target.mEtDetailedAddress = Utils.findRequiredViewAsType(source, R.id.id_et_detailed_address, "field 'mEtDetailedAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_tv_oldnew, "field 'mOldnew' and method 'onViewClicked'");
        target.mOldnew = Utils.castView(view, R.id.id_tv_oldnew, "field 'mOldnew'", TextView.class);
        tvOldnewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The video image is clickable and is also kept as a field, so the activity can update the
        // image.
        view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
        target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
        ivVideoUrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The quantity unit and price unit pickers each fill an activity field and share the same
        // click handler.
        view = Utils.findRequiredView(source, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit' and method 'onViewClicked'");
        target.mTvReleaseNumberUnit = Utils.castView(view, R.id.id_tv_release_number_unit, "field 'mTvReleaseNumberUnit'", TextView.class);
        tvReleaseNumberUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id says priceunit, but the field is mTvReleasePriceUnit and the stored view is
        // tvReleaseNumberPriceunitView. All three refer to the same view.
        view = Utils.findRequiredView(source, R.id.id_tv_release_number_priceunit, "field 'mTvReleasePriceUnit' and method 'onViewClicked'");
        target.mTvReleasePriceUnit = Utils.castView(view, R.id.id_tv_release_number_priceunit, "field 'mTvReleasePriceUnit'", TextView.class);
        tvReleaseNumberPriceunitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The release button has no activity field. Taps reach the activity only as a view with
        // this id passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
        btnReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Setting target to null before the cleanup turns any repeated unbind into an
        // IllegalStateException.
        SupplyDemandModificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is reset to null, so the activity stops holding
        // views once unbound.
        target.recyclerView = null;
        target.mEtTitle = null;
        target.mTvProvince = null;
        target.mTvCity = null;
        target.mTvDistrict = null;
        target.mEtContactNumber = null;
        target.mEtContacts = null;
        target.mEtSupplyDemandDetails = null;
        target.mTvNumber = null;
        target.mEtNumber = null;
        target.mTvSupplyDemandDetails = null;
        target.mTvKind = null;
        target.mTvClassification = null;
        target.mTabSupplyDemand = null;
        target.mAttributeTv = null;
        target.mEtTotalPirce = null;
        target.mSwitch = null;
        target.mEtDetailedAddress = null;
        target.mOldnew = null;
        target.mIvVideoUrl = null;
        target.mTvReleaseNumberUnit = null;
        target.mTvReleasePriceUnit = null;

        // Listeners are removed before the references are dropped. The order differs from the
        // binding order, which has no effect.
        btnReleaseView.setOnClickListener(null);
        btnReleaseView = null;
        tvProvinceView.setOnClickListener(null);
        tvProvinceView = null;
        tvCityView.setOnClickListener(null);
        tvCityView = null;
        tvDistrictView.setOnClickListener(null);
        tvDistrictView = null;
        tvReleaseNumberUnitView.setOnClickListener(null);
        tvReleaseNumberUnitView = null;
        tvReleaseNumberPriceunitView.setOnClickListener(null);
        tvReleaseNumberPriceunitView = null;
        tvClassificationView.setOnClickListener(null);
        tvClassificationView = null;
        tvAttributeView.setOnClickListener(null);
        tvAttributeView = null;
        tvOldnewView.setOnClickListener(null);
        tvOldnewView = null;
        ivVideoUrlView.setOnClickListener(null);
        ivVideoUrlView = null;
    }
}
