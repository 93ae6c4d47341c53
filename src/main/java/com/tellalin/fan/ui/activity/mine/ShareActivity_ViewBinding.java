/*
 * Wires ShareActivity's views and its five click targets from the layout, and undoes both on
 * unbind. Each clickable view is found, cast to its field type, kept in a private field, and given
 * a DebouncingOnClickListener that forwards to onViewClicked, which switches on the view id. The
 * QR layout and image are bound as fields only. unbind nulls the activity's fields, removes each
 * stored listener and drops the references; it can run once, and a second call throws
 * IllegalStateException.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Clickable views are held here so that unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View wxTvView;

  private View wxCircleTvView;

  private View qqTvView;

  private View qzoneTvView;

  private View hintTvView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // The one-argument form looks up views within the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView then
    // checks the view's type.
    view = Utils.findRequiredView(source, R.id.share_wx_tv, "field 'mWxTv' and method 'onViewClicked'");
    target.mWxTv = Utils.castView(view, R.id.share_wx_tv, "field 'mWxTv'", TextView.class);
    wxTvView = view;
    // ButterKnife's debouncing listener drops a click that follows another too closely, so a rapid
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle_tv, "field 'mWxCircleTv' and method 'onViewClicked'");
    target.mWxCircleTv = Utils.castView(view, R.id.share_wxcircle_tv, "field 'mWxCircleTv'", TextView.class);
    wxCircleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_tv, "field 'mQQTv' and method 'onViewClicked'");
    target.mQQTv = Utils.castView(view, R.id.share_qq_tv, "field 'mQQTv'", TextView.class);
    qqTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_tv, "field 'mQZoneTv' and method 'onViewClicked'");
    target.mQZoneTv = Utils.castView(view, R.id.share_qzone_tv, "field 'mQZoneTv'", TextView.class);
    qzoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No listener here, because these two views are not in the @OnClick list.
    target.mZXingLl = Utils.findRequiredViewAsType(source, R.id.share_zxing_ll, "field 'mZXingLl'", LinearLayout.class);
    target.mZXingIv = Utils.findRequiredViewAsType(source, R.id.share_zxing_iv, "field 'mZXingIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_hint_tv, "field 'mHintTv' and method 'onViewClicked'");
    target.mHintTv = Utils.castView(view, R.id.share_hint_tv, "field 'mHintTv'", TextView.class);
    hintTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.mWxTv = null;
    target.mWxCircleTv = null;
    target.mQQTv = null;
    target.mQZoneTv = null;
    target.mZXingLl = null;
    target.mZXingIv = null;
    target.mHintTv = null;

    // Listeners are removed through the stored views, because the activity's fields have just been
    // set to null.
    wxTvView.setOnClickListener(null);
    wxTvView = null;
    wxCircleTvView.setOnClickListener(null);
    wxCircleTvView = null;
    qqTvView.setOnClickListener(null);
    qqTvView = null;
    qzoneTvView.setOnClickListener(null);
    qzoneTvView = null;
    hintTvView.setOnClickListener(null);
    hintTvView = null;
  }
}
