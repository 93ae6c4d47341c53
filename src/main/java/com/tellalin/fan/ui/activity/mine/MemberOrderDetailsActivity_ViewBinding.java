/*
 * Connects the nine order-detail labels of MemberOrderDetailsActivity to the views of its layout,
 * and sends a click on the confirm label to the activity's onViewClicked. Construction looks up
 * every view by id and fails at once if one is missing or has the wrong type. unbind undoes all of
 * it and may run only once.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Binds MemberOrderDetailsActivity's labels; the confirm label also routes clicks to
 * onViewClicked.
 */
public class MemberOrderDetailsActivity_ViewBinding implements Unbinder {
  private MemberOrderDetailsActivity target;

  private View confirmTv;

  public MemberOrderDetailsActivity_ViewBinding(MemberOrderDetailsActivity target) {
    // With no root given, the activity window's decor view is searched, so the activity's layout
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MemberOrderDetailsActivity_ViewBinding(final MemberOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_name, "field 'mTvName'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_number, "field 'mTvNumber'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_phone, "field 'mTvPhone'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_time, "field 'mTvTime'", TextView.class);
    target.mTvPriceDisc = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_price_disc, "field 'mTvPriceDisc'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_coupon_price, "field 'mTvCouponPrice'", TextView.class);
    target.mTvPaidPrice = Utils.findRequiredViewAsType(source, R.id.id_tv_order_details_paid_price, "field 'mTvPaidPrice'", TextView.class);
    // The confirm view is looked up once and then used for both the mTvConfirm field and the click
    // listener. The description string names both uses, so a missing view is reported against each
    // of them.
    view = Utils.findRequiredView(source, R.id.id_tv_order_details_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.id_tv_order_details_confirm, "field 'mTvConfirm'", TextView.class);
    // The view is also kept here because unbind still needs it to remove the listener after the
    // activity's own field has been nulled.
    confirmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MemberOrderDetailsActivity target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws instead of
    // running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNumber = null;
    target.mTvUserName = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mTvPriceDisc = null;
    target.mTvCouponPrice = null;
    target.mTvPaidPrice = null;
    target.mTvConfirm = null;

    confirmTv.setOnClickListener(null);
    confirmTv = null;
  }
}
