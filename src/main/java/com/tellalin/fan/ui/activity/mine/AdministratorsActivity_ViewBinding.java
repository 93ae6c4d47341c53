/*
 * Looks up the six entry LinearLayouts of AdministratorsActivity by id, stores them in its fields,
 * and clears them again in unbind. It sets no listeners, because the activity wires the taps
 * itself in initListener. The decor-view constructor needs the content view to be in place
 * already. A missing or wrongly typed view makes the constructor throw. unbind works once: it
 * drops the target reference first, so a repeated call fails with IllegalStateException.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Butter Knife binding for AdministratorsActivity's entries.
 */
public class AdministratorsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on that to detect a second call.
     */
    private AdministratorsActivity target;

    @UiThread
    public AdministratorsActivity_ViewBinding(AdministratorsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdministratorsActivity_ViewBinding(AdministratorsActivity target, View source) {
        this.target = target;

        // The quoted string only names the field in the exception thrown when the id is absent
        // from source or the view is not a LinearLayout.
        target.mLlSupplyDemandAdministration = Utils.findRequiredViewAsType(source, R.id.id_ll_supply_demand_administration, "field 'mLlSupplyDemandAdministration'", LinearLayout.class);
        target.mLlSummaryAdministration = Utils.findRequiredViewAsType(source, R.id.id_ll_summary_administration, "field 'mLlSummaryAdministration'", LinearLayout.class);
        target.mLlBookAdministration = Utils.findRequiredViewAsType(source, R.id.id_ll_book_administration, "field 'mLlBookAdministration'", LinearLayout.class);
        target.mLlPatentAdministration = Utils.findRequiredViewAsType(source, R.id.id_ll_patent_administration, "field 'mLlPatentAdministration'", LinearLayout.class);
        target.mLlDrawingAdministration = Utils.findRequiredViewAsType(source, R.id.id_ll_drawing_administration, "field 'mLlDrawingAdministration'", LinearLayout.class);
        target.mLlCircleAdministration = Utils.findRequiredViewAsType(source, R.id.id_ll_circle_administration, "field 'mLlCircleAdministration'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdministratorsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the entry views.
        target.mLlSupplyDemandAdministration = null;
        target.mLlSummaryAdministration = null;
        target.mLlBookAdministration = null;
        target.mLlPatentAdministration = null;
        target.mLlDrawingAdministration = null;
        target.mLlCircleAdministration = null;
    }
}
