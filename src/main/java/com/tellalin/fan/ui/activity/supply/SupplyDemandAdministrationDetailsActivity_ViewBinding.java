/*
 * Binds the details activity's views to its fields and wires one click handler, in ButterKnife's
 * binding style. Construction looks up each view by id under a root view and assigns it to the
 * matching target field, failing if any required view is absent or has the wrong type. The
 * contact-shelter image also gets a debounced click listener that forwards to
 * target.onViewClicked. unbind reverses this by nulling every field and removing that listener,
 * and may run only once per binding.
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
 * Holds the target until unbind; a null target marks a binding that has already been cleared.
 */
public class SupplyDemandAdministrationDetailsActivity_ViewBinding implements Unbinder {
    private SupplyDemandAdministrationDetailsActivity target;

    /**
     * Kept only so unbind can detach the click listener installed on this view; no other view is
     * tracked because no other view gets a listener.
     */
    private View view7f0801ec;

    /**
     * Uses the window's decor view as the lookup root, so each id may be anywhere in the
     * activity's whole view tree.
     */
    public SupplyDemandAdministrationDetailsActivity_ViewBinding(SupplyDemandAdministrationDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SupplyDemandAdministrationDetailsActivity_ViewBinding(final SupplyDemandAdministrationDetailsActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is missing or the view is not of the
        // given class; the quoted string names the field in that error message.
        target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.id_tv_contacts, "field 'mTvContacts'", TextView.class);
        target.mTvContactInformation = Utils.findRequiredViewAsType(source, R.id.id_tv_contact_information, "field 'mTvContactInformation'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
        target.mLlContact = Utils.findRequiredViewAsType(source, R.id.id_ll_contact, "field 'mLlContact'", LinearLayout.class);
        target.mRecyclerViewSeek = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_demand_supply, "field 'mRecyclerViewSeek'", RecyclerView.class);
        target.mIvDetailCollect = Utils.findRequiredViewAsType(source, R.id.id_iv_collect, "field 'mIvDetailCollect'", ImageView.class);
        target.mBannerViewSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_banner_view_supply_demand, "field 'mBannerViewSupplyDemand'", BannerView.class);
        // Found and cast in two steps because this view is both stored in a field and kept in
        // view7f0801ec for its listener; the description names both uses, so a failed lookup
        // reports both.
        View view = Utils.findRequiredView(source, R.id.id_iv_shelter_contact, "field 'mIvShelterContact' and method 'onViewClicked'");
        target.mIvShelterContact = Utils.castView(view, R.id.id_iv_shelter_contact, "field 'mIvShelterContact'", ImageView.class);
        view7f0801ec = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of
        // taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvDetailsTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_details_title, "field 'mTvDetailsTitle'", TextView.class);
        target.mDtailContent = Utils.findRequiredViewAsType(source, R.id.id_tv_detail_content, "field 'mDtailContent'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_details_address, "field 'mTvAddress'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.id_tv_description, "field 'mTvDescription'", TextView.class);
        target.mTvClassification = Utils.findRequiredViewAsType(source, R.id.id_tv_classification, "field 'mTvClassification'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_details_price, "field 'mPrice'", TextView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.id_tv_details_count, "field 'mCount'", TextView.class);
        target.mFlow = Utils.findRequiredViewAsType(source, R.id.id_tv_flow, "field 'mFlow'", TextView.class);
        target.mPress = Utils.findRequiredViewAsType(source, R.id.id_tv_press, "field 'mPress'", TextView.class);
        target.mPower = Utils.findRequiredViewAsType(source, R.id.id_tv_power, "field 'mPower'", TextView.class);
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.id_tv_speed, "field 'mSpeed'", TextView.class);
        target.mSupplement = Utils.findRequiredViewAsType(source, R.id.id_tv_supplement, "field 'mSupplement'", TextView.class);
        target.mOldnew = Utils.findRequiredViewAsType(source, R.id.id_tv_oldnew, "field 'mOldnew'", TextView.class);
        target.mDetailsAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_addressdetail, "field 'mDetailsAddress'", TextView.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.id_ll_detail_bottom_supply_demand, "field 'mShare'", LinearLayout.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_edit_button, "field 'mEdit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing this.target, so the fields can still be
        // nulled after the binding is marked cleared.
        SupplyDemandAdministrationDetailsActivity target = this.target;
        // A second unbind call fails here instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContacts = null;
        target.mTvContactInformation = null;
        target.mTvPhone = null;
        target.mTvCorporateName = null;
        target.mLlContact = null;
        target.mRecyclerViewSeek = null;
        target.mIvDetailCollect = null;
        target.mBannerViewSupplyDemand = null;
        target.mIvShelterContact = null;
        target.mTvDetailsTitle = null;
        target.mDtailContent = null;
        target.mTvAddress = null;
        target.mTvTime = null;
        target.mTvDescription = null;
        target.mTvClassification = null;
        target.mPrice = null;
        target.mCount = null;
        target.mFlow = null;
        target.mPress = null;
        target.mPower = null;
        target.mSpeed = null;
        target.mSupplement = null;
        target.mOldnew = null;
        target.mDetailsAddress = null;
        target.mShare = null;
        target.mEdit = null;

        // Removing the listener drops the anonymous class's hold on the target, so the view no
        // longer reaches the activity through it.
        view7f0801ec.setOnClickListener(null);
        view7f0801ec = null;
    }
}
