/*
 * Binds MineShopActivity's TabLayout and ViewPager fields to views in its layout by id, and nulls
 * them on unbind, following the ButterKnife binding pattern.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;

public class MineShopActivity_ViewBinding implements Unbinder {
  private MineShopActivity target;

  public MineShopActivity_ViewBinding(MineShopActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MineShopActivity_ViewBinding(MineShopActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is of another type.
    target.mTabClassification = Utils.findRequiredViewAsType(source, R.id.id_tab_classification, "field 'mTabClassification'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MineShopActivity target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabClassification = null;
    target.mViewPager = null;
  }
}
