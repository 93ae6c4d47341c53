/*
 * Connects LoginActivity's annotated fields and click handler to the views in its layout, and
 * detaches them again. The constructor looks up each required id under the given root view, casts
 * it to the field's type and stores it in the activity. For the five clickable views it also
 * installs a debouncing listener that forwards the tapped view to onViewClicked. unbind reverses
 * this: it clears the activity fields, removes the five listeners and drops its own references.
 */
package com.tellalin.fan.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaza.framelibrary.widget.VerifyCodeView;
import com.tellalin.fan.R;
import com.tellalin.fan.view.ClearWriteEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LoginActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners; register, login and
     * forgot-password have no activity field of their own.
     */
    private View viewSeePwd;
    private View viewContactNumber;
    private View viewRegisterCommit;
    private View viewLoginPsd;
    private View viewForgetPsw;

    /**
     * Uses the window's decor view as the root, so lookups search the whole window content.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_phone, "field 'mEtPhone'", ClearWriteEditText.class);
        // findRequiredView throws with this description when the id is absent, so a layout missing
        // any bound view fails at construction.
        View view = Utils.findRequiredView(source, R.id.id_iv_login_psd_password_see, "field 'mSeePwdIv' and method 'onViewClicked'");
        target.mSeePwdIv = Utils.castView(view, R.id.id_iv_login_psd_password_see, "field 'mSeePwdIv'", ImageView.class);
        viewSeePwd = view;
        // DebouncingOnClickListener drops clicks that arrive before its shared enabled flag is
        // reset on the main thread, on top of the activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_password, "field 'mEtPsw'", ClearWriteEditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.id_et_login_psd_code, "field 'mEtCode'", ClearWriteEditText.class);
        target.mCodeVc = Utils.findRequiredViewAsType(source, R.id.id_vc_login_psd_code, "field 'mCodeVc'", VerifyCodeView.class);
        view = Utils.findRequiredView(source, R.id.id_tv_contact_number, "field 'mTvContactNumber' and method 'onViewClicked'");
        target.mTvContactNumber = Utils.castView(view, R.id.id_tv_contact_number, "field 'mTvContactNumber'", TextView.class);
        viewContactNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCbPermissionSetting = Utils.findRequiredViewAsType(source, R.id.id_cb_permission_setting, "field 'mCbPermissionSetting'", CheckBox.class);
        target.mTvClick = Utils.findRequiredViewAsType(source, R.id.id_tv_click, "field 'mTvClick'", TextView.class);
        target.mTvCustomPhone = Utils.findRequiredViewAsType(source, R.id.id_tv_custom_phone, "field 'mTvCustomPhone'", TextView.class);
        // These buttons are bound for clicks only and are not stored in the activity.
        view = Utils.findRequiredView(source, R.id.id_btn_register_commit, "method 'onViewClicked'");
        viewRegisterCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_login_psd, "method 'onViewClicked'");
        viewLoginPsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_psd_forget_psw, "method 'onViewClicked'");
        viewForgetPsw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mSeePwdIv = null;
        target.mEtPsw = null;
        target.mEtCode = null;
        target.mCodeVc = null;
        target.mTvContactNumber = null;
        target.mCbPermissionSetting = null;
        target.mTvClick = null;
        target.mTvCustomPhone = null;

        // Removing the listeners stops the views from holding the activity through the forwarding
        // callbacks.
        viewSeePwd.setOnClickListener(null);
        viewSeePwd = null;
        viewContactNumber.setOnClickListener(null);
        viewContactNumber = null;
        viewRegisterCommit.setOnClickListener(null);
        viewRegisterCommit = null;
        viewLoginPsd.setOnClickListener(null);
        viewLoginPsd = null;
        viewForgetPsw.setOnClickListener(null);
        viewForgetPsw = null;
    }
}
