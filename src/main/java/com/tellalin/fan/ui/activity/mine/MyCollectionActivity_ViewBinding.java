/*
 * Wires the collection screen's views. The constructor finds the tab strip and the pager by id
 * under the given root view and stores them in the activity's fields, and unbind clears both
 * fields again. With one argument the root is the window's decor view. unbind detaches the target
 * first, so a second call finds null and throws.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.fan.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    target.mTabClassification = Utils.findRequiredViewAsType(source, R.id.id_tab_classification, "field 'mTabClassification'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabClassification = null;
    target.mViewPager = null;
  }
}
