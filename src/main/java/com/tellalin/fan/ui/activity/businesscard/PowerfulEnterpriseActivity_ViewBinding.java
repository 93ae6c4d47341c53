/*
 * Binds the activity's four view fields by id and routes taps on the area label and the search
 * button to onViewClicked through debouncing listeners. unbind reverses this: it clears the fields
 * and the listeners and can run only once.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;
import com.tellalin.fan.view.ClearWriteEditText;

public class PowerfulEnterpriseActivity_ViewBinding implements Unbinder {
  private PowerfulEnterpriseActivity target;

  private View selectAreaView;

  private View searchView;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole activity layout.
   */
  public PowerfulEnterpriseActivity_ViewBinding(PowerfulEnterpriseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowerfulEnterpriseActivity_ViewBinding(final PowerfulEnterpriseActivity target, View source) {
    this.target = target;

    View view;
    // The area label is both a field and a click target; the description string names both in the
    // error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.id_tv_select_area, "field 'mAreaNameTv' and method 'onViewClicked'");
    target.mAreaNameTv = Utils.castView(view, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The search button has no field, so it is kept only in searchView so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowerfulEnterpriseActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaNameTv = null;
    target.mRecyclerViewHomeBusinessCard = null;
    target.mEtSearch = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners stops them from calling onViewClicked on an unbound activity after
    // teardown.
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
