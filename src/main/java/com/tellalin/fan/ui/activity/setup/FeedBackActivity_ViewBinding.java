/*
 * Binds the feedback screen's title, content and phone views with Butter Knife, plus two clickable
 * views: the submit button and the call row. Both click listeners are debounced and pass the
 * tapped view to one shared onViewClicked, which tells them apart by id. unbind nulls the three
 * fields, detaches both listeners and throws if it runs twice.
 */
package com.tellalin.fan.ui.activity.setup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * The commit and call views are kept so that unbind can remove the listeners it attached to
   * them.
   */
  private View commitBt;

  private View callLl;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.feedback_title_et, "field 'mTitleEt'", EditText.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'mContentEt'", EditText.class);
    target.mTvFeedbackCall = Utils.findRequiredViewAsType(source, R.id.id_tv_feedback_call, "field 'mTvFeedbackCall'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.feedback_commit_bt, "method 'onViewClicked'");
    commitBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because the activity switches on its id to decide
        // between submit and call.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_call_ll, "method 'onViewClicked'");
    callLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEt = null;
    target.mContentEt = null;
    target.mTvFeedbackCall = null;

    commitBt.setOnClickListener(null);
    commitBt = null;
    callLl.setOnClickListener(null);
    callLl = null;
  }
}
