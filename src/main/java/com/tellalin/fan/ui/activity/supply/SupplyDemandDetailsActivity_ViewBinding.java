/*
 * Connects SupplyDemandDetailsActivity's views: the text fields for the entry's details, a
 * related-items list, a banner, and the contact, share, edit, close, collect and shop controls.
 * Seven views send taps to the same onViewClicked(View), which receives the tapped view so the
 * activity can branch on its id. Two of these views, the contact cover icon and the phone text,
 * also fill fields on the activity. The other five exist only as click targets kept by the
 * binding. The unbind method clears every field and listener, and a second call throws.
 */
package com.tellalin.fan.ui.activity.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.banner.BannerView;
import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link SupplyDemandDetailsActivity}: looks up the @BindView
 * fields and wires the @OnClick views, keeping those views so unbind can detach their
 * listeners.
 */
public class SupplyDemandDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks the binding as already released.
     */
    private SupplyDemandDetailsActivity target;

    /**
     * These are the seven clickable views. They are kept so unbind can remove their listeners.
     * ivShelterContactView and tvPhoneView are the same objects as the activity's
     * mIvShelterContact and mTvPhone.
     */
    private View ivShelterContactView;
    private View llDetailShopView;
    private View llDetailShareView;
    private View llSupplyDemandEditView;
    private View llSupplyDemandCloseView;
    private View llDetailCollectView;
    private View tvPhoneView;

    public SupplyDemandDetailsActivity_ViewBinding(SupplyDemandDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups run in a fixed order. If any id is missing, the constructor fails before later
     * fields and listeners are set, leaving a partial binding that is never returned.
     */
    public SupplyDemandDetailsActivity_ViewBinding(final SupplyDemandDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type.
        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_details_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand_supply, "field 'mRecyclerViewSeek'", RecyclerView.class);
        target.mBannerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupplyDemand'", BannerView.class);
        // One lookup serves both the mIvShelterContact field and its click listener. castView then
        // checks the type, using the same description in its error message.
        view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        ivShelterContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mIvDetailCollect is only the icon. The collect tap is handled by the separate
        // id_ll_detail_collect container wired further down.
        target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_collect, "field 'mIvDetailCollect'", ImageView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mLlSupplyDemandRecommendation = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_recommendation, "field 'mLlSupplyDemandRecommendation'", LinearLayout.class);
        // mEdit binds id_ll_supply_demand_edit_button. This is a different id from
        // id_ll_supply_demand_edit, whose click is wired below, so the two views are tracked
        // separately.
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_edit_button, "field 'mEdit'", LinearLayout.class);
        target.mTvClassification = Utils.findRequiredViewAsType(source, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.id_tv_details_count, "field 'mCount'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_details_price, "field 'mPrice'", TextView.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.id_tv_flow, "field 'mFlow'", TextView.class);
        target.mPress = Utils.findRequiredViewAsType(source, R.id.id_tv_press, "field 'mPress'", TextView.class);
        target.mPower = Utils.findRequiredViewAsType(source, R.id.id_tv_power, "field 'mPower'", TextView.class);
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.id_tv_speed, "field 'mSpeed'", TextView.class);
        target.mSupplement = Utils.findRequiredViewAsType(source, R.id.id_tv_supplement, "field 'mSupplement'", TextView.class);
        target.mOldnew = Utils.findRequiredViewAsType(source, R.id.id_tv_oldnew, "field 'mOldnew'", TextView.class);
        target.mDetailsAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_addressdetail, "field 'mDetailsAddress'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_description, "field 'mTvDescription'", TextView.class);
        // mShare is bound to the bottom bar id. The share tap itself comes from
        // id_ll_detail_share.
        target.mShare = Utils.findRequiredViewAsType(source, R.id.id_ll_detail_bottom_supply_demand, "field 'mShare'", LinearLayout.class);
        // The phone text is both a field and a click target. As with the contact icon, a single
        // lookup supplies both.
        view = Utils.findRequiredView(source, R.id.id_tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The shop, share, edit, close and collect containers have no activity fields. Only this
        // binding holds them, through the fields declared above.
        view = Utils.findRequiredView(source, R.id.id_ll_detail_shop, "method 'onViewClicked'");
        llDetailShopView = view;
        // Every listener forwards the tapped view, so onViewClicked must tell these five
        // containers apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_detail_share, "method 'onViewClicked'");
        llDetailShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_edit, "method 'onViewClicked'");
        llSupplyDemandEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_supply_demand_close, "method 'onViewClicked'");
        llSupplyDemandCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_detail_collect, "method 'onViewClicked'");
        llDetailCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be set to null first. Any later unbind then fails at the
        // check below.
        SupplyDemandDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. A field added to the constructor
        // also needs a matching line in this list.
        target.mTvDetailsTitle = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvCorporateName = null;
        target.mRecyclerViewSeek = null;
        target.mBannerViewSupplyDemand = null;
        target.mIvShelterContact = null;
        target.mIvDetailCollect = null;
        target.mLlContact = null;
        target.mLlSupplyDemandRecommendation = null;
        target.mEdit = null;
        target.mTvClassification = null;
        target.mCount = null;
        target.mPrice = null;
        target.mFlow = null;
        target.mPress = null;
        target.mPower = null;
        target.mSpeed = null;
        target.mSupplement = null;
        target.mOldnew = null;
        target.mDetailsAddress = null;
        target.mDtailContent = null;
        target.mTvDescription = null;
        target.mShare = null;
        target.mTvPhone = null;

        // Listeners are removed before the references are dropped. The order among the views does
        // not matter, because each one is handled on its own.
        ivShelterContactView.setOnClickListener(null);
        ivShelterContactView = null;
        llDetailShopView.setOnClickListener(null);
        llDetailShopView = null;
        llDetailShareView.setOnClickListener(null);
        llDetailShareView = null;
        llSupplyDemandEditView.setOnClickListener(null);
        llSupplyDemandEditView = null;
        llSupplyDemandCloseView.setOnClickListener(null);
        llSupplyDemandCloseView = null;
        llDetailCollectView.setOnClickListener(null);
        llDetailCollectView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
    }
}
