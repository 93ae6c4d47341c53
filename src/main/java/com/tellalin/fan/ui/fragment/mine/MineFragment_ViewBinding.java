/*
 * Binds the "mine" page's views to a MineFragment and sends clicks on 23 entries to its one
 * onViewClicked handler, which tells them apart only by the clicked view it receives. The
 * constructor looks up each id in source, which must be the already inflated page. It stores 15
 * views into the fragment's fields and keeps its own reference to every clickable view. Those
 * private references let unbind remove the listeners, including on the 14 entries that have no
 * fragment field. unbind undoes the constructor and may run only once; it nulls the fragment
 * fields and the listeners so the views no longer point at the fragment.
 */
package com.tellalin.fan.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.fan.R;

/**
 * Connects the "mine" page fields to views in its layout and routes every entry click to
 * onViewClicked; unbind detaches them again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks this binding as
   * already cleared.
   */
  private MineFragment target;

  /**
   * Each private View field below holds one clickable view found in the constructor. It exists so
   * unbind can reach that view again to drop its listener, and unbind then nulls it.
   */
  private View tvMineIntroduction;

  private View rlMineShare;

  private View rlMineSupply;

  private View ivHeadPortrait;

  private View rlMinePurchase;

  private View tvMineExit;

  private View tvMineName;

  private View rlMyCooperate;

  private View rlMineOrder;

  private View rlMineData;

  private View rlMySet;

  private View rlMemberOpen;

  private View rlMyTheSame;

  private View rlMineCoupon;

  private View llClose;

  private View rlMyAdministrators;

  private View llOpen;

  private View rlMineCollection;

  private View rlMineVideo;

  private View rlMineDemand;

  private View rlMineNews;

  private View rlMineCircle;

  private View rlMineVideoCollection;

  /**
   * Precondition: source contains every id below with the expected view type. Otherwise the
   * ButterKnife lookup throws IllegalStateException, quoting the field or method from the
   * description string, and the views bound before that point stay bound. Each lookup is
   * independent, so their order does not change the result.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // This is the pattern for a view that is both a field and a click target. Find it once, then
    // cast it into the fragment field; castView throws if it is not a LinearLayout or a subclass.
    // Remember it in llOpen for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.id_ll_open, "field 'mLlOpen' and method 'onViewClicked'");
    target.mLlOpen = Utils.castView(view, R.id.id_ll_open, "field 'mLlOpen'", LinearLayout.class);
    llOpen = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its reset runs on the
    // main thread, so a quick double tap calls onViewClicked once; p0 is the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait' and method 'onViewClicked'");
    target.mIvHeadPortrait = Utils.castView(view, R.id.id_iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    ivHeadPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and text entries are cast to TextView, so the layout may use any TextView subclass
    // for them.
    view = Utils.findRequiredView(source, R.id.id_tv_mine_name, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.id_tv_mine_name, "field 'mNameTv'", TextView.class);
    tvMineName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_mine_exit, "field 'mExitTv' and method 'onViewClicked'");
    target.mExitTv = Utils.castView(view, R.id.id_tv_mine_exit, "field 'mExitTv'", TextView.class);
    tvMineExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_mine_introduction, "field 'mIntroductionTv' and method 'onViewClicked'");
    target.mIntroductionTv = Utils.castView(view, R.id.id_tv_mine_introduction, "field 'mIntroductionTv'", TextView.class);
    tvMineIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five text views, and mIvNewsNumber below, are display-only. findRequiredViewAsType
    // finds and casts in one step, no listener is set and no private copy is kept, so unbind only
    // nulls their fragment fields.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mGradenameTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_gradename_tv, "field 'mGradenameTv'", TextView.class);
    target.mStartTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_starttime_tv, "field 'mStartTv'", TextView.class);
    target.mEndTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_endtime_tv, "field 'mEndTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.fragment_me_version_tv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_close, "field 'mLlClose' and method 'onViewClicked'");
    target.mLlClose = Utils.castView(view, R.id.id_ll_close, "field 'mLlClose'", LinearLayout.class);
    llClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout view with this id must be an ImageView or a subclass, or findRequiredViewAsType
    // throws.
    target.mIvNewsNumber = Utils.findRequiredViewAsType(source, R.id.id_tv_news_number, "field 'mIvNewsNumber'", ImageView.class);
    // The next three entries are cast to LinearLayout; a layout that used another class for them
    // would make castView throw.
    view = Utils.findRequiredView(source, R.id.id_rl_my_administrators, "field 'mRlMyAdministrators' and method 'onViewClicked'");
    target.mRlMyAdministrators = Utils.castView(view, R.id.id_rl_my_administrators, "field 'mRlMyAdministrators'", LinearLayout.class);
    rlMyAdministrators = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_video_collection, "field 'mRlMineVideoCollection' and method 'onViewClicked'");
    target.mRlMineVideoCollection = Utils.castView(view, R.id.id_rl_mine_video_collection, "field 'mRlMineVideoCollection'", LinearLayout.class);
    rlMineVideoCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_video, "field 'mRlMineVideo' and method 'onViewClicked'");
    target.mRlMineVideo = Utils.castView(view, R.id.id_rl_mine_video, "field 'mRlMineVideo'", LinearLayout.class);
    rlMineVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only. The description names just the method, there
    // is no fragment field, and the private field is the sole reference this binding keeps for
    // unbind.
    view = Utils.findRequiredView(source, R.id.id_rl_mine_share, "method 'onViewClicked'");
    rlMineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_supply, "method 'onViewClicked'");
    rlMineSupply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_purchase, "method 'onViewClicked'");
    rlMinePurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_my_cooperate, "method 'onViewClicked'");
    rlMyCooperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_order, "method 'onViewClicked'");
    rlMineOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_data, "method 'onViewClicked'");
    rlMineData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_my_set, "method 'onViewClicked'");
    rlMySet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_member_open, "method 'onViewClicked'");
    rlMemberOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_my_the_same, "method 'onViewClicked'");
    rlMyTheSame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_coupon, "method 'onViewClicked'");
    rlMineCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_collection, "method 'onViewClicked'");
    rlMineCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_demand, "method 'onViewClicked'");
    rlMineDemand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_news, "method 'onViewClicked'");
    rlMineNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_mine_circle, "method 'onViewClicked'");
    rlMineCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every link the constructor made. Afterwards the fragment fields read null, so code
   * that touches them must run only while bound or check for null.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 15 fragment fields set in the constructor, 9 clickable and 6 display-only, are nulled
    // here.
    target.mLlOpen = null;
    target.mIvHeadPortrait = null;
    target.mNameTv = null;
    target.mExitTv = null;
    target.mIntroductionTv = null;
    target.mPhoneTv = null;
    target.mGradenameTv = null;
    target.mStartTv = null;
    target.mEndTv = null;
    target.mVersionTv = null;
    target.mLlClose = null;
    target.mIvNewsNumber = null;
    target.mRlMyAdministrators = null;
    target.mRlMineVideoCollection = null;
    target.mRlMineVideo = null;

    // Setting the listener to null removes the anonymous DebouncingOnClickListener, which captures
    // target, so the views no longer keep the fragment reachable. All 23 clickable views are
    // handled, in an order unrelated to the constructor's.
    tvMineIntroduction.setOnClickListener(null);
    tvMineIntroduction = null;
    rlMineShare.setOnClickListener(null);
    rlMineShare = null;
    rlMineSupply.setOnClickListener(null);
    rlMineSupply = null;
    ivHeadPortrait.setOnClickListener(null);
    ivHeadPortrait = null;
    rlMinePurchase.setOnClickListener(null);
    rlMinePurchase = null;
    tvMineExit.setOnClickListener(null);
    tvMineExit = null;
    tvMineName.setOnClickListener(null);
    tvMineName = null;
    rlMyCooperate.setOnClickListener(null);
    rlMyCooperate = null;
    rlMineOrder.setOnClickListener(null);
    rlMineOrder = null;
    rlMineData.setOnClickListener(null);
    rlMineData = null;
    rlMySet.setOnClickListener(null);
    rlMySet = null;
    rlMemberOpen.setOnClickListener(null);
    rlMemberOpen = null;
    rlMyTheSame.setOnClickListener(null);
    rlMyTheSame = null;
    rlMineCoupon.setOnClickListener(null);
    rlMineCoupon = null;
    llClose.setOnClickListener(null);
    llClose = null;
    rlMyAdministrators.setOnClickListener(null);
    rlMyAdministrators = null;
    llOpen.setOnClickListener(null);
    llOpen = null;
    rlMineCollection.setOnClickListener(null);
    rlMineCollection = null;
    rlMineVideo.setOnClickListener(null);
    rlMineVideo = null;
    rlMineDemand.setOnClickListener(null);
    rlMineDemand = null;
    rlMineNews.setOnClickListener(null);
    rlMineNews = null;
    rlMineCircle.setOnClickListener(null);
    rlMineCircle = null;
    rlMineVideoCollection.setOnClickListener(null);
    rlMineVideoCollection = null;
  }
}
