/*
 * Connects SetActivity's views to its fields and its click handler, following ButterKnife's binder
 * pattern. The constructor looks up each required view by ID under the source root and assigns
 * four of them to the activity's fields. It gives eleven views a debouncing click listener that
 * forwards the clicked view to the activity's single onViewClicked(View) method. Each clicked view
 * is also kept in a field of this binder so that unbind() can detach its listener later. unbind()
 * may run only once per binder: it clears the target, the activity's bound fields and every
 * listener, and a second call throws.
 */
package com.tellalin.fan.ui.activity.setup;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which uses it as the already-unbound flag.
   */
  private SetActivity target;
  /**
   * These view fields exist only so unbind() can remove the listeners; apart from the login-out
   * text, the activity gets no reference to these views.
   */
  private View loginOutView;
  private View changePswView;
  private View clearCacheView;
  private View feedbackView;
  private View aboutUsView;
  private View userTermsView;
  private View qualificationPublicityView;
  private View updateView;
  private View authorityView;
  private View cancellationTermsView;
  private View privacyPolicyView;

  /**
   * Binds against the window's decor view, so IDs are searched through the whole activity layout;
   * the content view must already be set or every required lookup fails.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    // The Utils lookups throw IllegalStateException naming the quoted field or method when the ID
    // is absent, and findRequiredViewAsType also fails when the view is not of the given class.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.my_update_hint_tv, "field 'mVersionTv'", TextView.class);
    View view;
    // The login-out text is both a field and a click source, so it is found once, cast for the
    // field and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.my_custom_set_loginout_tv, "field 'mLoginOutTv' and method 'onViewClicked'");
    target.mLoginOutTv = Utils.castView(view, R.id.my_custom_set_loginout_tv, "field 'mLoginOutTv'", TextView.class);
    loginOutView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.id_tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    target.mSwitchPersonalizedRecommendation = Utils.findRequiredViewAsType(source, R.id.id_switch_personalized_recommendation, "field 'mSwitchPersonalizedRecommendation'", Switch.class);
    // From here on, views are found only to receive clicks, and each shares the same handler.
    view = Utils.findRequiredView(source, R.id.fragment_my_change_psw_rl, "method 'onViewClicked'");
    changePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_feedback_rl, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_aboutus_rl, "method 'onViewClicked'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_user_terms_rl, "method 'onViewClicked'");
    userTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_qualification_publicity_rl, "method 'onViewClicked'");
    qualificationPublicityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_me_update_rl, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_authority_rl, "method 'onViewClicked'");
    authorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_cancellation_terms_rl, "method 'onViewClicked'");
    cancellationTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_privacy_policy_rl, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // Calling unbind() twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after its layout is discarded.
    target.mVersionTv = null;
    target.mLoginOutTv = null;
    target.mTvClearCache = null;
    target.mSwitchPersonalizedRecommendation = null;

    // Each listener captures target, so removing it breaks the view-to-activity reference; the
    // binder's own field is then nulled as well.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    changePswView.setOnClickListener(null);
    changePswView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    userTermsView.setOnClickListener(null);
    userTermsView = null;
    qualificationPublicityView.setOnClickListener(null);
    qualificationPublicityView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    authorityView.setOnClickListener(null);
    authorityView = null;
    cancellationTermsView.setOnClickListener(null);
    cancellationTermsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
