/*
 * Binds the activity's tab strip and pager fields from the layout by view id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. unbind can run only
 * once, because a second call finds target already null and throws IllegalStateException.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;

public class PurchaseIndustryDataActivity_ViewBinding implements Unbinder {
  private PurchaseIndustryDataActivity target;

  public PurchaseIndustryDataActivity_ViewBinding(PurchaseIndustryDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseIndustryDataActivity_ViewBinding(PurchaseIndustryDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout and the field types must agree.
    target.mTabIndustryData = Utils.findRequiredViewAsType(source, R.id.id_tab_industry_data, "field 'mTabIndustryData'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PurchaseIndustryDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIndustryData = null;
    target.mViewPager = null;
  }
}
