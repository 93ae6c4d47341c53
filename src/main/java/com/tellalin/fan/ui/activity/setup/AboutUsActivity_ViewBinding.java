/*
 * Connects AboutUsActivity's version and phone labels by id and sends phone taps to its
 * onViewClicked through a debouncing listener. Every lookup fails at once if a view is missing or
 * has the wrong type. unbind removes the listener, clears the fields and may run only once.
 */
package com.tellalin.fan.ui.activity.setup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Binds AboutUsActivity's version and phone labels; a tap on the phone calls onViewClicked.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View phoneTv;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity must have set
    // its layout before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.id_tv_about_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_about_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.id_tv_about_phone, "field 'mTvPhone'", TextView.class);
    // The view is held apart from mTvPhone so unbind can still reach it to drop the listener after
    // the activity's fields are nulled.
    phoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // Clearing the target first means a second call throws rather than nulling the fields or the
    // listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvPhone = null;

    phoneTv.setOnClickListener(null);
    phoneTv = null;
  }
}
