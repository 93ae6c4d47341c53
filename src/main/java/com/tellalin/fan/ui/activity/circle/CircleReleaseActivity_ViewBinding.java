/*
 * Binds the activity's views by id and stops with an error when a required view is missing or has
 * the wrong type. Clicks on the supply button, the demand button and the video slot are routed to
 * onViewClicked. The three clicked views are kept so unbind can detach their listeners, and unbind
 * clears every bound field once; a second call throws.
 */
package com.tellalin.fan.ui.activity.circle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class CircleReleaseActivity_ViewBinding implements Unbinder {
  private CircleReleaseActivity target;

  private View supplyClickView;
  private View demandClickView;
  private View videoClickView;

  public CircleReleaseActivity_ViewBinding(CircleReleaseActivity target) {
    // With no root given, views are looked up in the window's decor view, so this needs the
    // activity's layout already set.
    this(target, target.getWindow().getDecorView());
  }

  public CircleReleaseActivity_ViewBinding(final CircleReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.circle_release_input_num_tv, "field 'mControlInputTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These views back both a field and the click handler, so each is found untyped, then cast,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_btn_release_supply, "field 'mSupplyButton' and method 'onViewClicked'");
    target.mSupplyButton = Utils.castView(view, R.id.id_btn_release_supply, "field 'mSupplyButton'", Button.class);
    supplyClickView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_release_demand, "field 'mDemandButton' and method 'onViewClicked'");
    target.mDemandButton = Utils.castView(view, R.id.id_btn_release_demand, "field 'mDemandButton'", Button.class);
    demandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleReleaseActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so calling unbind again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.mControlInputTv = null;
    target.recyclerView = null;
    target.mSupplyButton = null;
    target.mDemandButton = null;
    target.mIvVideoUrl = null;

    // Removing the listeners stops the kept views from calling back into the released activity.
    supplyClickView.setOnClickListener(null);
    supplyClickView = null;
    demandClickView.setOnClickListener(null);
    demandClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
  }
}
