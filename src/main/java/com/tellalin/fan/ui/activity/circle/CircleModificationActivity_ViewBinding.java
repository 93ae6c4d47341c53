/*
 * Binds CircleModificationActivity's annotated fields to the views in its layout and wires the
 * click handler onViewClicked. The constructor looks up each view, stores it in the target, and
 * keeps every clicked view in a field so unbind can later detach its listener. unbind must be
 * called at most once.
 */
package com.tellalin.fan.ui.activity.circle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class CircleModificationActivity_ViewBinding implements Unbinder {
  private CircleModificationActivity target;

  /**
   * Stored only so unbind can remove the click listener.
   */
  private View view7f0801a7;

  private View view7f0801a6;

  private View view7f0801f6;

  private View view7f0801a5;

  @UiThread
  public CircleModificationActivity_ViewBinding(CircleModificationActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleModificationActivity_ViewBinding(final CircleModificationActivity target,
      View source) {
    this.target = target;

    View view;
    // If the view is missing or has another type, the lookup fails, and the description string
    // names the field in the error.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.circle_release_input_num_tv, "field 'mControlInputTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_btn_release_supply, "field 'mSupplyButton' and method 'onViewClicked'");
    target.mSupplyButton = Utils.castView(view, R.id.id_btn_release_supply, "field 'mSupplyButton'", Button.class);
    view7f0801a7 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_release_demand, "field 'mDemandButton' and method 'onViewClicked'");
    target.mDemandButton = Utils.castView(view, R.id.id_btn_release_demand, "field 'mDemandButton'", Button.class);
    view7f0801a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view7f0801f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The release button is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view7f0801a5 = view;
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
    CircleModificationActivity target = this.target;
    // A second call throws, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.mContentEt = null;
    target.mControlInputTv = null;
    target.recyclerView = null;
    target.mSupplyButton = null;
    target.mDemandButton = null;
    target.mIvVideoUrl = null;

    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
    view7f0801a6.setOnClickListener(null);
    view7f0801a6 = null;
    view7f0801f6.setOnClickListener(null);
    view7f0801f6 = null;
    view7f0801a5.setOnClickListener(null);
    view7f0801a5 = null;
  }
}
