/*
 * Ties the supply and demand membership purchase layout to its activity. Fifteen views go into the
 * activity's fields: remark, order styles, prices, payment choices, user details, the permission
 * box and coupons. The open member button triggers the purchase handler. unbind clears all of
 * these once and throws on a second call.
 */
package com.tellalin.fan.ui.activity.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Hand-written ButterKnife binding for {@link OpenMemberSupplyDemandActivity}: looks up the @BindView
 * fields and wires the @OnClick views, keeping those views so unbind can detach their
 * listeners.
 */
public class OpenMemberSupplyDemandActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind relies on this to refuse a repeated call.
     */
    private OpenMemberSupplyDemandActivity target;

    /**
     * The only clickable view, held so that unbind can remove its listener.
     */
    private View btnOpenMemberView;

    public OpenMemberSupplyDemandActivity_ViewBinding(OpenMemberSupplyDemandActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are filled in place on the target, so the activity sees them only after this
     * constructor finishes. If a lookup fails, the fields bound before it are already set.
     */
    public OpenMemberSupplyDemandActivity_ViewBinding(final OpenMemberSupplyDemandActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type.
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
        target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
        target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_real_price, "field 'mTvRealPrice'", TextView.class);
        target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        // The permission box is bound as a CheckBox, so the layout view must be one or the lookup
        // throws.
        target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
        target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
        target.mRecyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_coupon, "field 'mRecyclerViewCoupon'", RecyclerView.class);
        target.mRlCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_rl_coupon_price, "field 'mRlCouponPrice'", RelativeLayout.class);
        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.id_ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        // The button has no field; it is looked up only to receive the listener.
        view = Utils.findRequiredView(source, R.id.id_btn_open_member, "method 'onViewClicked'");
        btnOpenMemberView = view;
        // Debounced, so a rapid second tap is ignored. The handler takes no argument because only
        // one view calls it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OpenMemberSupplyDemandActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind throw rather than run again.
        this.target = null;

        // Every field set in the constructor is nulled here, so none of them keeps a view after
        // unbind.
        target.mTvRemark = null;
        target.mRecyclerViewOrderStyle = null;
        target.mTvTotalPrice = null;
        target.mTvCouponPrice = null;
        target.mTvRealPrice = null;
        target.mRbWeChat = null;
        target.mRbAlipay = null;
        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mCbPermissionSetting = null;
        target.mTvClick = null;
        target.mRecyclerViewCoupon = null;
        target.mRlCouponPrice = null;
        target.mLlCoupon = null;

        // Removing the listener releases the activity that its anonymous class captured.
        btnOpenMemberView.setOnClickListener(null);
        btnOpenMemberView = null;
    }
}
