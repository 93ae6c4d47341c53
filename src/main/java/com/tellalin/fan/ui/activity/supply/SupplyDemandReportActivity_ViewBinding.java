/*
 * Binds the report screen's text field and reason list to the activity and sends taps on the
 * submit button to its no-argument onViewClicked. unbind clears those fields and the listener, and
 * throws if it is called twice.
 */
package com.tellalin.fan.ui.activity.supply;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class SupplyDemandReportActivity_ViewBinding implements Unbinder {
  private SupplyDemandReportActivity target;

  private View confirmSubmissionView;

  public SupplyDemandReportActivity_ViewBinding(SupplyDemandReportActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyDemandReportActivity_ViewBinding(final SupplyDemandReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
    target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
    // The submit button is bound only for its click, and the handler receives no view, which
    // matches the activity's parameterless method.
    view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
    confirmSubmissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupplyDemandReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReleaseContent = null;
    target.mReportLv = null;

    // Detaching the listener releases its hold on the target activity, which it captured as a
    // final variable.
    confirmSubmissionView.setOnClickListener(null);
    confirmSubmissionView = null;
  }
}
