/*
 * Connects OpenMemberSingleActivity's annotated fields and its open-member button to the inflated
 * layout, and clears those links on unbind. Each field is looked up by id inside the source view,
 * and the button's clicks reach onViewClicked through a debouncing listener.
 */
package com.tellalin.fan.ui.activity.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class OpenMemberSingleActivity_ViewBinding implements Unbinder {
  private OpenMemberSingleActivity target;

  private View openMemberView;

  public OpenMemberSingleActivity_ViewBinding(OpenMemberSingleActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public OpenMemberSingleActivity_ViewBinding(final OpenMemberSingleActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so layout
    // changes surface here as soon as the screen binds.
    target.mRecyclerViewOrderStyle = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_order_style, "field 'mRecyclerViewOrderStyle'", RecyclerView.class);
    target.mRbAlipay = Utils.findRequiredViewAsType(source, R.id.id_rb_alipay, "field 'mRbAlipay'", RadioButton.class);
    target.mRbWeChat = Utils.findRequiredViewAsType(source, R.id.id_rb_we_chat, "field 'mRbWeChat'", RadioButton.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.id_tv_remark, "field 'mTvRemark'", TextView.class);
    target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_btn_open_member, "method 'onViewClicked'");
    openMemberView = view;
    // The debouncing listener drops a repeat tap that arrives before its re-enable runs on the
    // main thread, guarding the order button against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OpenMemberSingleActivity target = this.target;
    // A second unbind call throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewOrderStyle = null;
    target.mRbAlipay = null;
    target.mRbWeChat = null;
    target.mTvRemark = null;
    target.mIvHeadPortrait = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mCbPermissionSetting = null;
    target.mTvClick = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    openMemberView.setOnClickListener(null);
    openMemberView = null;
  }
}
