/*
 * Looks up the registration screen's phone, code and two password fields and assigns them into
 * RegisterActivity. These fields are package-private in SmsCodePasswordActivity, so this class
 * must stay in the same package. The send-code text and the register button both get debounced
 * listeners that call onViewClicked, which sends a code for the send-code text and submits for
 * anything else. unbind nulls the fields, detaches both listeners, and throws on a second call.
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
 * Binds RegisterActivity's inputs and routes the send-code and register clicks to onViewClicked.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach its listener after the activity's field has been nulled.
   */
  private View sendCodeTv;

  private View registerBtn;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view covers the whole window, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_register_phone, "field 'mEtPhone'", ClearWriteEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.id_et_register_code, "field 'mEtCode'", ClearWriteEditText.class);
    // The id must be present and must be a TextView, or the lookup and cast below throw with this
    // description.
    view = Utils.findRequiredView(source, R.id.id_tv_register_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.id_tv_register_send_code, "field 'mTvSendCode'", TextView.class);
    sendCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.id_et_register_password, "field 'mEtPsw'", ClearWriteEditText.class);
    target.mEtAgainPsw = Utils.findRequiredViewAsType(source, R.id.id_et_register_again_password, "field 'mEtAgainPsw'", ClearWriteEditText.class);
    // This id is also the one RegisterActivity binds mBtnRegister to; the binding here assigns
    // that same field again.
    view = Utils.findRequiredView(source, R.id.id_btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.id_btn_register, "field 'mBtnRegister'", Button.class);
    registerBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A repeated unbind fails here instead of calling a method on an already-nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mEtPsw = null;
    target.mEtAgainPsw = null;
    target.mBtnRegister = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    sendCodeTv.setOnClickListener(null);
    sendCodeTv = null;
    registerBtn.setOnClickListener(null);
    registerBtn = null;
  }
}
