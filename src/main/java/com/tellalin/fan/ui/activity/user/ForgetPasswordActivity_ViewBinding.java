/*
 * Looks up the forget-password screen's phone, code and two password fields by id and assigns them
 * into the activity. It also attaches debounced click listeners to the send-code text and the
 * commit button, and both listeners call the activity's onViewClicked, which has to tell the two
 * apart by view id. The one-argument constructor searches the window's decor view, so the content
 * view must already be set when it runs. unbind nulls the assigned fields, detaches both
 * listeners, and throws if it is called a second time.
 */
package com.tellalin.fan.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;
import com.tellalin.fan.view.ClearWriteEditText;

/**
 * Binds ForgetPasswordActivity's inputs and routes the send-code and commit clicks to onViewClicked.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept only so unbind can detach its listener, because unbind nulls the activity's own field
   * first.
   */
  private View sendCodeTv;

  private View commitBtn;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The window's decor view is the root of the whole activity, so every id below is searched
    // across the full screen.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_forget_phone, "field 'mEtPhone'", ClearWriteEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.id_et_forget_code, "field 'mEtCode'", ClearWriteEditText.class);
    // A missing id throws here, and the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.id_tv_forget_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.id_tv_forget_send_code, "field 'mTvSendCode'", TextView.class);
    sendCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.id_et_forget_password, "field 'mEtPsw'", ClearWriteEditText.class);
    target.mEtAgainPsw = Utils.findRequiredViewAsType(source, R.id.id_et_forget_again_password, "field 'mEtAgainPsw'", ClearWriteEditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_forget_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.id_btn_forget_commit, "field 'mBtnCommit'", Button.class);
    commitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind fails here before anything is nulled, which surfaces a double-unbind bug at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mEtPsw = null;
    target.mEtAgainPsw = null;
    target.mBtnCommit = null;

    // The views themselves stay alive, so each listener must be cleared to drop its reference to
    // the activity.
    sendCodeTv.setOnClickListener(null);
    sendCodeTv = null;
    commitBtn.setOnClickListener(null);
    commitBtn = null;
  }
}
