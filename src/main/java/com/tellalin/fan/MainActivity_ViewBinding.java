/*
 * Connects a MainActivity to its layout. The constructor looks up thirteen views by id under a
 * root view and writes them into the activity's fields. It then finds nine more views and makes
 * each one forward taps to the activity's onViewClicked. Those nine click views are kept in this
 * object's own fields so that unbind can later detach their listeners. unbind must run after the
 * constructor and only once; it nulls the activity's fields and this object's references so the
 * views and the activity can be released.
 */
package com.tellalin.fan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null also marks the bindings as already
   * cleared.
   */
  private MainActivity target;

  /**
   * Each of these View fields holds one view whose click listener is set in the constructor. The
   * field is kept only so unbind can remove that listener.
   */
  private View llReleaseSupply;

  private View llReleaseDemand;

  private View llReleaseCircle;

  private View ivCloseRelease;

  private View llHomePage;

  private View llSupply;

  private View rbRelease;

  private View llDemand;

  private View llMine;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent under
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails at bind time instead of later.
    target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.id_vp_fragment, "field 'mVpFragment'", ViewPager.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mLlRelease = Utils.findRequiredViewAsType(source, R.id.id_ll_release, "field 'mLlRelease'", LinearLayout.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.id_rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mUnreadAddressNumber = Utils.findRequiredViewAsType(source, R.id.unread_address_number, "field 'mUnreadAddressNumber'", TextView.class);
    target.mIvHomePage = Utils.findRequiredViewAsType(source, R.id.id_iv_home_page, "field 'mIvHomePage'", ImageView.class);
    target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.id_tv_home_page, "field 'mTvHomePage'", TextView.class);
    target.mIvSupply = Utils.findRequiredViewAsType(source, R.id.id_iv_supply, "field 'mIvSupply'", ImageView.class);
    target.mTvSupply = Utils.findRequiredViewAsType(source, R.id.id_tv_supply, "field 'mTvSupply'", TextView.class);
    target.mIvDemand = Utils.findRequiredViewAsType(source, R.id.id_iv_demand, "field 'mIvDemand'", ImageView.class);
    target.mTvDemand = Utils.findRequiredViewAsType(source, R.id.id_tv_demand, "field 'mTvDemand'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.id_iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.id_tv_mine, "field 'mTvMine'", TextView.class);
    // The same pattern repeats for each of the nine click targets: look up the view, keep it in a
    // field, attach a listener. All of them call the one onViewClicked, which must tell them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.id_ll_release_supply, "method 'onViewClicked'");
    llReleaseSupply = view;
    // DebouncingOnClickListener passes a tap to doClick only while clicks are enabled, then
    // disables them for all such listeners until the next posted frame. A rapid double tap, even
    // across two of these buttons, therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_demand, "method 'onViewClicked'");
    llReleaseDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_release_circle, "method 'onViewClicked'");
    llReleaseCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_close_release, "method 'onViewClicked'");
    ivCloseRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_home_page, "method 'onViewClicked'");
    llHomePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_supply, "method 'onViewClicked'");
    llSupply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rb_release, "method 'onViewClicked'");
    rbRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_demand, "method 'onViewClicked'");
    llDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine, "method 'onViewClicked'");
    llMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above trips on any later call.
    this.target = null;

    target.mVpFragment = null;
    target.mainView = null;
    target.mLlRelease = null;
    target.mRlMain = null;
    target.mUnreadAddressNumber = null;
    target.mIvHomePage = null;
    target.mTvHomePage = null;
    target.mIvSupply = null;
    target.mTvSupply = null;
    target.mIvDemand = null;
    target.mTvDemand = null;
    target.mIvMine = null;
    target.mTvMine = null;

    // Each anonymous listener holds a reference to the activity, so removing the listeners stops
    // these views from keeping it reachable.
    llReleaseSupply.setOnClickListener(null);
    llReleaseSupply = null;
    llReleaseDemand.setOnClickListener(null);
    llReleaseDemand = null;
    llReleaseCircle.setOnClickListener(null);
    llReleaseCircle = null;
    ivCloseRelease.setOnClickListener(null);
    ivCloseRelease = null;
    llHomePage.setOnClickListener(null);
    llHomePage = null;
    llSupply.setOnClickListener(null);
    llSupply = null;
    rbRelease.setOnClickListener(null);
    rbRelease = null;
    llDemand.setOnClickListener(null);
    llDemand = null;
    llMine.setOnClickListener(null);
    llMine = null;
  }
}
