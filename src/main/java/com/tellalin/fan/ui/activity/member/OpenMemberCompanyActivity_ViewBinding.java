/*
 * Connects the activity's annotated fields to views looked up by id under a root view and attaches
 * the open button's click handler. unbind reverses this exactly once, clearing the fields and the
 * listener so the views no longer reach the activity.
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

public class OpenMemberCompanyActivity_ViewBinding implements Unbinder {
    private OpenMemberCompanyActivity target;
    private View viewBtnOpenMember;
    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set when this runs.
     */
    public OpenMemberCompanyActivity_ViewBinding(OpenMemberCompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OpenMemberCompanyActivity_ViewBinding(OpenMemberCompanyActivity target, View source) {
    this.target = target;
        // Each lookup throws an IllegalStateException naming the field when the id is missing, and
        // the typed lookup also fails when the view has another class.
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
        // The button is kept so unbind can remove its listener.
        viewBtnOpenMember = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, in addition to
        // the activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OpenMemberCompanyActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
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

        viewBtnOpenMember.setOnClickListener(null);
        viewBtnOpenMember = null;

    }
}
