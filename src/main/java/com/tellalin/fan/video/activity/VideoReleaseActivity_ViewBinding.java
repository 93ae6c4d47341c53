/*
 * Finds the activity's thumbnail, description field and counter label, stores them in its fields,
 * and routes clicks on the thumbnail and the release button to onViewClicked. The two-argument
 * constructor does all the work. unbind clears the fields and listeners and may run only once.
 */
package com.tellalin.fan.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Binds the views and click handlers of VideoReleaseActivity; unbind reverses it.
 */
public class VideoReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VideoReleaseActivity target;

  /**
   * Kept only so unbind can remove the thumbnail's click listener.
   */
  private View view2131231222;

  /**
   * Kept only so unbind can remove the release button's click listener.
   */
  private View view2131231141;

  public VideoReleaseActivity_ViewBinding(VideoReleaseActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoReleaseActivity_ViewBinding(final VideoReleaseActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, this fails straight away and names both the field and the handler
    // that need it.
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    view2131231222 = view;
    // The debouncing listener drops clicks that come in rapid succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description field and counter label have no click handler, so only the fields are set; a
    // missing view or a wrong type fails here at bind time.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mEditText'", EditText.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.circle_release_input_num_tv, "field 'mControlInputTv'", TextView.class);
    // The release button is only given a click handler and is not stored in a field.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoReleaseActivity target = this.target;
    // Calling unbind a second time throws an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these views, since its fields are null.
    target.mIvVideoUrl = null;
    target.mEditText = null;
    target.mControlInputTv = null;

    // Removes the listeners so that the views no longer hold a reference to the activity.
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
  }
}
