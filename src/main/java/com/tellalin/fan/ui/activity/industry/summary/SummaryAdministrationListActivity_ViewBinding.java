/*
 * Connects the activity to its layout: it finds four required views by ID and assigns them to its
 * fields, and routes clicks on the selection-state row through a debouncing listener to
 * onViewClicked. unbind nulls those fields and detaches the listener. It works only once, because
 * the cleared target makes a second call throw.
 */
package com.tellalin.fan.ui.activity.industry.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

public class SummaryAdministrationListActivity_ViewBinding implements Unbinder {
  private SummaryAdministrationListActivity target;

  /**
   * Holds the clicked row so unbind can remove its listener later.
   */
  private View view7f080275;

  public SummaryAdministrationListActivity_ViewBinding(SummaryAdministrationListActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SummaryAdministrationListActivity_ViewBinding(final SummaryAdministrationListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_tv_select_selection_state, "field 'mTvSelectSelectionState'", TextView.class);
    target.mIvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_iv_select_selection_state, "field 'mIvSelectSelectionState'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_summary, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_summary, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // Fails at bind time if the row is missing from the layout.
    view = Utils.findRequiredView(source, R.id.id_rl_select_selection_state, "method 'onViewClicked'");
    view7f080275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SummaryAdministrationListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectSelectionState = null;
    target.mIvSelectSelectionState = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener releases the reference its callback holds to the activity.
    view7f080275.setOnClickListener(null);
    view7f080275 = null;
  }
}
