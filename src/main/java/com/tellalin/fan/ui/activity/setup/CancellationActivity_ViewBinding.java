/*
 * Connects CancellationActivity's views after its layout is inflated: it fills the consent
 * checkbox field and sends taps on the cancel-account button to onViewClicked. The unbind method
 * reverses both steps, so it can run only once per binding.
 */
package com.tellalin.fan.ui.activity.setup;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Binds CancellationActivity's consent checkbox and routes the cancel-account button to
 * onViewClicked.
 */
public class CancellationActivity_ViewBinding implements Unbinder {
  private CancellationActivity target;

  /**
   * The button has no field on the activity, so the binding keeps it here; unbind needs it to
   * remove the click listener.
   */
  private View cancellationBtn;

  public CancellationActivity_ViewBinding(CancellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
    this.target = target;

    View view;
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.id_cb_cancellation_agree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.id_btn_cancellation, "method 'onViewClicked'");
    cancellationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CancellationActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbAgree = null;

    cancellationBtn.setOnClickListener(null);
    cancellationBtn = null;
  }
}
