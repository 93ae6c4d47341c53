/*
 * Binds the views of the open-member screen's layout into fields of OpenMemberSupplyActivity and
 * sends clicks on the open-member button to its onViewClicked method. The constructor finds every
 * view under a root view and stores it on the activity. unbind later nulls those fields and
 * detaches the click listener. The two calls must be paired: construct once after the layout is
 * set, and unbind once when the screen is torn down.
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

public class OpenMemberSupplyActivity_ViewBinding implements Unbinder {
    private OpenMemberSupplyActivity target;

    /**
     * Keeps the open-member button only so that unbind can remove its listener; the activity holds
     * no field for it.
     */
    private View view7f0801a1;

    public OpenMemberSupplyActivity_ViewBinding(OpenMemberSupplyActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public OpenMemberSupplyActivity_ViewBinding(final OpenMemberSupplyActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has a different type; the
        // quoted text names the failing field in that error.
        target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mRecyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_coupon, "field 'mRecyclerViewCoupon'", RecyclerView.class);
        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.id_ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mRlCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_rl_coupon_price, "field 'mRlCouponPrice'", RelativeLayout.class);
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
        target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_real_price, "field 'mTvRealPrice'", TextView.class);
        target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
        target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_btn_open_member, "method 'onViewClicked'");
        view7f0801a1 = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OpenMemberSupplyActivity target = this.target;
        // A second unbind fails here, because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewOrderStyle = null;
        target.mRbAlipay = null;
        target.mRbWeChat = null;
        target.mTvRemark = null;
        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mRecyclerViewCoupon = null;
        target.mLlCoupon = null;
        target.mTvTotalPrice = null;
        target.mRlCouponPrice = null;
        target.mTvCouponPrice = null;
        target.mTvRealPrice = null;
        target.mCbPermissionSetting = null;
        target.mTvClick = null;

        // Detaching the listener drops the anonymous class's captured reference to the activity,
        // so the button no longer keeps the finished activity reachable.
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
    }
}
