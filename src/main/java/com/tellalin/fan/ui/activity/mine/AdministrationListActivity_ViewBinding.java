/*
 * Binds the shared views of AdministrationListActivity and sends taps on the selection-state row
 * to its onViewClicked. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given; both fill the target's fields. The clicked row
 * is kept in viewState so unbind can remove its listener later. unbind may run only once: it
 * clears the fields and the listener, and a second call throws IllegalStateException.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.R;

/**
 * Butter Knife binding for AdministrationListActivity (used by its subclasses, which have none of
 * their own).
 */
public class AdministrationListActivity_ViewBinding implements Unbinder {
  private AdministrationListActivity<?> target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewState;

  @UiThread
  public AdministrationListActivity_ViewBinding(AdministrationListActivity<?> target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdministrationListActivity_ViewBinding(final AdministrationListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mTvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_tv_select_selection_state, "field 'mTvSelectSelectionState'", TextView.class);
    target.mIvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_iv_select_selection_state, "field 'mIvSelectSelectionState'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_summary, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_summary, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.id_rl_select_selection_state, "method 'onViewClicked'");
    viewState = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so one tap burst
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdministrationListActivity<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above instead of
    // touching the views again.
    this.target = null;

    target.mTvSelectSelectionState = null;
    target.mIvSelectSelectionState = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    viewState.setOnClickListener(null);
    viewState = null;
  }
}
