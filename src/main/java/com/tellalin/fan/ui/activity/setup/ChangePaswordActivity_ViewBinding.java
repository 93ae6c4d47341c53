/*
 * Binds the password-change screen's views with Butter Knife. The constructor looks up three
 * required ClearWriteEditText fields and a forget-password button in the source view, which
 * defaults to the window's decor view. It routes button taps through a DebouncingOnClickListener
 * to the activity's onViewClicked. unbind reverses this by clearing the fields and the listener,
 * and it can only run once per binding.
 */
package com.tellalin.fan.ui.activity.setup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;
import com.tellalin.fan.view.ClearWriteEditText;

public class ChangePaswordActivity_ViewBinding implements Unbinder {
  private ChangePaswordActivity target;

  /**
   * Kept only so that unbind can detach the click listener it set on this button.
   */
  private View forgetPswBt;

  public ChangePaswordActivity_ViewBinding(ChangePaswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePaswordActivity_ViewBinding(final ChangePaswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with this id is missing or has the wrong type, so the
    // layout must contain all of these ids.
    target.mOldEt = Utils.findRequiredViewAsType(source, R.id.id_et_original_password, "field 'mOldEt'", ClearWriteEditText.class);
    target.mNewPswEt = Utils.findRequiredViewAsType(source, R.id.id_et_news_password, "field 'mNewPswEt'", ClearWriteEditText.class);
    target.mAgainPswEt = Utils.findRequiredViewAsType(source, R.id.id_et_again_password, "field 'mAgainPswEt'", ClearWriteEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.forget_psw_bt, "method 'onViewClicked'");
    forgetPswBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePaswordActivity target = this.target;
    // The first unbind sets target to null, so any later call ends here with an exception instead
    // of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldEt = null;
    target.mNewPswEt = null;
    target.mAgainPswEt = null;

    forgetPswBt.setOnClickListener(null);
    forgetPswBt = null;
  }
}
