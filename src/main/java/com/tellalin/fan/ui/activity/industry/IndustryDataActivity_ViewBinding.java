/*
 * Finds the tab layout and the view pager by id in the activity's view tree and assigns them to
 * IndustryDataActivity's fields; unbind clears both fields. No click handlers are bound.
 */
package com.tellalin.fan.ui.activity.industry;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;

public class IndustryDataActivity_ViewBinding implements Unbinder {
    private IndustryDataActivity target;

    public IndustryDataActivity_ViewBinding(IndustryDataActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public IndustryDataActivity_ViewBinding(IndustryDataActivity target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or has another type.
        target.mTabIndustryData = Utils.findRequiredViewAsType(source, R.id.id_tab_industry_data, "field 'mTabIndustryData'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        IndustryDataActivity target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabIndustryData = null;
        target.mViewPager = null;
    }
}
