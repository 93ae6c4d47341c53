/*
 * Assigns the personal-info layout's views into the activity and routes seven clickable views to
 * the single onViewClicked: head portrait image and row, identity text and row, province, city and
 * district. Because all seven share one handler, the activity must branch on the clicked view's
 * id. Five text fields are bound without listeners. unbind is one-shot: it nulls every assigned
 * field and detaches all seven listeners, and afterwards the activity's view fields are null.
 */
package com.tellalin.fan.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;
import com.tellalin.fan.view.ClearWriteEditText;

/**
 * Hand-written ButterKnife binding for {@link PersonalInfoActivity}: looks up the @BindView
 * fields and wires the @OnClick views, keeping those views so unbind can detach their
 * listeners.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
    private PersonalInfoActivity target;

    /**
     * These copies exist because unbind nulls the activity's fields before it detaches the
     * listeners, so it needs its own references.
     */
    private View tvProvinceView;
    private View tvCityView;
    private View tvDistrictView;
    private View tvIdentityView;
    private View ivHeadPortraitView;
    private View llHeadPortraitView;
    private View llIdentityView;

    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        // One local is reused for every clickable view; each is stored in its own field before the
        // next lookup overwrites it.
        View view;
        // Each required lookup throws if the id is absent or the view has another type.
        view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
        // castView throws if the view at this id is not an ImageView, so the layout type and the
        // field type must agree.
        target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        ivHeadPortraitView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances, so a second tap on any bound view before the main thread's next message is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups with no listener; the field only gives the activity access to the input.
        target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.id_et_member_name, "field 'mEtMemberName'", ClearWriteEditText.class);
        target.mEtCorporateName = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_name, "field 'mEtCorporateName'", ClearWriteEditText.class);
        // Both the identity text and the identity row below route here, so a tap on either reaches
        // onViewClicked with a different view.
        view = Utils.findRequiredView(source, R.id.id_tv_identity, "field 'mTvIdentity' and method 'onViewClicked'");
        target.mTvIdentity = Utils.castView(view, R.id.id_tv_identity, "field 'mTvIdentity'", TextView.class);
        tvIdentityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtMainProducts = Utils.findRequiredViewAsType(source, R.id.id_et_main_products, "field 'mEtMainProducts'", ClearWriteEditText.class);
        // Province, city and district each get their own listener but share the handler, so their
        // ids are the only difference onViewClicked sees.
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
        // This field is a plain EditText, unlike the ClearWriteEditText inputs above, and the
        // lookup throws if the layout declares a different type.
        target.mEtCompanyDetails = Utils.findRequiredViewAsType(source, R.id.id_et_corporate_details, "field 'mEtCompanyDetails'", EditText.class);
        // The head-portrait row and the image bound first are separate click targets that both
        // reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait' and method 'onViewClicked'");
        target.mLlHeadPortrait = Utils.castView(view, R.id.id_ll_head_portrait, "field 'mLlHeadPortrait'", LinearLayout.class);
        llHeadPortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_identity, "field 'mLlIdentity' and method 'onViewClicked'");
        target.mLlIdentity = Utils.castView(view, R.id.id_ll_identity, "field 'mLlIdentity'", LinearLayout.class);
        llIdentityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // A second call throws here, before anything is nulled, so a double unbind is reported at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields means any code using them after unbind meets null.
        target.mIvHeadPortrait = null;
        target.mEtMemberName = null;
        target.mEtCorporateName = null;
        target.mTvIdentity = null;
        target.mEtMainProducts = null;
        target.mTvProvince = null;
        target.mTvCity = null;
        target.mTvDistrict = null;
        target.mEtCompanyDetails = null;
        target.mLlHeadPortrait = null;
        target.mLlIdentity = null;

        // Listener removal is independent of the field nulling above, and the order among these
        // seven does not matter.
        tvProvinceView.setOnClickListener(null);
        tvProvinceView = null;
        tvCityView.setOnClickListener(null);
        tvCityView = null;
        tvDistrictView.setOnClickListener(null);
        tvDistrictView = null;
        tvIdentityView.setOnClickListener(null);
        tvIdentityView = null;
        ivHeadPortraitView.setOnClickListener(null);
        ivHeadPortraitView = null;
        llHeadPortraitView.setOnClickListener(null);
        llHeadPortraitView = null;
        llIdentityView.setOnClickListener(null);
        llIdentityView = null;
    }
}
