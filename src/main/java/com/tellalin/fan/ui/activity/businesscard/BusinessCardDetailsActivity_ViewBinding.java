/*
 * Finds each view named by BusinessCardDetailsActivity's @BindView fields inside the given root
 * view and stores it in that field; unbind nulls the fields again. The one-argument constructor
 * uses the window's decor view as the root, so it only works after the activity's layout has been
 * set. Every lookup is required: a missing id or a view of another type makes
 * findRequiredViewAsType throw, quoting the field description passed in.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.view.ViewPagerForScrollView;

/**
 * Butter Knife binding for BusinessCardDetailsActivity's card header and tabs.
 */
public class BusinessCardDetailsActivity_ViewBinding implements Unbinder {
    private BusinessCardDetailsActivity target;

    @UiThread
    public BusinessCardDetailsActivity_ViewBinding(BusinessCardDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessCardDetailsActivity_ViewBinding(BusinessCardDetailsActivity target, View source) {
        this.target = target;

        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.id_tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
        target.mTabCard = Utils.findRequiredViewAsType(source, R.id.id_tab_card, "field 'mTabCard'", TabLayout.class);
        target.mViewPagerCard = Utils.findRequiredViewAsType(source, R.id.id_view_pager_card, "field 'mViewPagerCard'", ViewPagerForScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessCardDetailsActivity target = this.target;
        // unbind works only once. A second call finds target already null and throws instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind fails at once while this call
        // still finishes nulling the views through the local copy.
        this.target = null;

        target.mIvHeadPortrait = null;
        target.mTvCompanyName = null;
        target.mTvIdentity = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mTabCard = null;
        target.mViewPagerCard = null;
    }
}
