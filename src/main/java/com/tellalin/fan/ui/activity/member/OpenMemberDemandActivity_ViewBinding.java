/*
 * Binds an OpenMemberDemandActivity to its layout with ButterKnife. The two-argument constructor
 * looks up each required view under source by resource id, casts it to the widget type of the
 * matching activity field and stores it there. It then attaches a debounced click listener to the
 * open-member button that calls onViewClicked(). unbind() reverses all of this by nulling the same
 * fields and detaching the listener. Bind only after the activity's content view exists, because a
 * required lookup that finds nothing throws; unbind may run only once.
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

public class OpenMemberDemandActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind() sets this to null so that a second unbind can
     * be detected.
     */
    private OpenMemberDemandActivity target;

    /**
     * Holds the button's view so unbind() can remove its listener, since no activity field refers
     * to that button.
     */
    private View view7f0801a1;

    public OpenMemberDemandActivity_ViewBinding(OpenMemberDemandActivity target) {
        // Uses the window's decor view as the search root, so any id inside the activity's window
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    public OpenMemberDemandActivity_ViewBinding(final OpenMemberDemandActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field and is used in the exception message if the id is
        // missing or the view has the wrong type.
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

        // Found as a plain View because only the click listener needs it, not a typed field.
        view = Utils.findRequiredView(source, R.id.id_btn_open_member, "method 'onViewClicked'");
        view7f0801a1 = view;
        // The debouncing listener drops further clicks until its re-enable has been posted to the
        // main thread, so rapid repeat taps do not trigger onViewClicked() more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OpenMemberDemandActivity target = this.target;
        // Clearing this.target before the fields makes a repeated unbind() throw rather than run
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be garbage-collected even if the activity
        // object lives on after its layout is gone.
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

        // Removing the listener breaks the button's path back to the activity, which the anonymous
        // listener captured as target.
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
    }
}
