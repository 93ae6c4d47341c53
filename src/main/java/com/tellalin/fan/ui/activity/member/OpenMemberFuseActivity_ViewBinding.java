/*
 * Binds an OpenMemberFuseActivity to its layout with ButterKnife, in the same way as the demand
 * screen's binding. The open-member button is both stored as the TextView field mPaymentBt and
 * wired to a debounced onViewClicked(View) that receives the clicked view. This screen also binds
 * layout containers for the two payment choices. Lookups run in declaration order, and the first
 * missing or mistyped view throws and stops the rest. unbind() must follow a successful bind. It
 * nulls every field and detaches the button's listener, and it throws if called again.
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

public class OpenMemberFuseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value here marks the bindings as already cleared.
     */
    private OpenMemberFuseActivity target;

    /**
     * Button view kept separately so unbind() can detach its listener after mPaymentBt has been
     * cleared.
     */
    private View view7f0801a1;

    public OpenMemberFuseActivity_ViewBinding(OpenMemberFuseActivity target) {
        // The activity's decor view serves as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public OpenMemberFuseActivity_ViewBinding(final OpenMemberFuseActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
        target.mRecyclerViewCoupon = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_coupon, "field 'mRecyclerViewCoupon'", RecyclerView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
        // A single lookup serves both the field and the click handler, so the description names
        // both for the missing-view error.
        view = Utils.findRequiredView(source, R.id.id_btn_open_member, "field 'mPaymentBt' and method 'onViewClicked'");
        // castView only checks the type of the view already found; a Button passes because it
        // extends TextView.
        target.mPaymentBt = Utils.castView(view, R.id.id_btn_open_member, "field 'mPaymentBt'", TextView.class);
        view7f0801a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, unlike the no-argument handler on the demand
                // screen.
                target.onViewClicked(p0);
            }
        });
        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.id_ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        target.mRlCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_rl_coupon_price, "field 'mRlCouponPrice'", RelativeLayout.class);
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_total_price, "field 'mTvTotalPrice'", TextView.class);
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
        target.mTvRealPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_real_price, "field 'mTvRealPrice'", TextView.class);
        target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
        target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
        // These payment containers have no counterpart on the demand screen; the layout must
        // contain both ids or binding fails here.
        target.mLlWeChat = Utils.findRequiredViewAsType(source, R.id.id_ll_we_chat, "field 'mLlWeChat'", LinearLayout.class);
        target.mLlAlipay = Utils.findRequiredViewAsType(source, R.id.id_ll_alipay, "field 'mLlAlipay'", LinearLayout.class);

        target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
        target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenMemberFuseActivity target = this.target;
        // Reading target into a local first lets the fields be cleared after this.target is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewOrderStyle = null;
        target.mRecyclerViewCoupon = null;
        target.mTvRemark = null;
        // The field is cleared here, but the listener stays attached until it is removed through
        // view7f0801a1 below.
        target.mPaymentBt = null;
        target.mLlCoupon = null;
        target.mRlCouponPrice = null;
        target.mIvHeadPortrait = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvTotalPrice = null;
        target.mTvCouponPrice = null;
        target.mTvRealPrice = null;
        target.mRbAlipay = null;
        target.mRbWeChat = null;
        target.mLlWeChat = null;
        target.mLlAlipay = null;

        target.mCbPermissionSetting = null;
        target.mTvClick = null;

        // Without this line the button would keep the anonymous listener, and through it the
        // activity, reachable after unbind.
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
    }
}
