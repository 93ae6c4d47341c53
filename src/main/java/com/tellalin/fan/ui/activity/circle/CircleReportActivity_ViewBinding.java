/*
 * Connects CircleReportActivity to its layout. It finds the content field and the report list by
 * id and assigns them to the activity's fields. It also attaches a debouncing click listener to
 * the submit button that calls onViewClicked. unbind reverses all of this and can run only once.
 */
package com.tellalin.fan.ui.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class CircleReportActivity_ViewBinding implements Unbinder {
    private CircleReportActivity target;

    private View view7f08019e;

    public CircleReportActivity_ViewBinding(CircleReportActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when binding happens.
        this(target, target.getWindow().getDecorView());
    }

    public CircleReportActivity_ViewBinding(final CircleReportActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type; the quoted text names the field
        // in that error.
        target.mEtReleaseContent = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEtReleaseContent'", EditText.class);
        target.mReportLv = Utils.findRequiredViewAsType(source, R.id.id_list_view_report, "field 'mReportLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.id_btn_confirm_submission, "method 'onViewClicked'");
        // The button is kept so unbind can later remove its listener.
        view7f08019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CircleReportActivity target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtReleaseContent = null;
        target.mReportLv = null;

        // Removing the listener stops the button from calling onViewClicked on an unbound
        // activity.
        view7f08019e.setOnClickListener(null);
        view7f08019e = null;
    }
}
