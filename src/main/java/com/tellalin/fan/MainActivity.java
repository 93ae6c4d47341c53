/*
 * Hosts the app's main screen: a ViewPager of four fragments with a bottom tab bar, a slide-up
 * release panel, and a consent dialog that gates navigation. At startup, initView builds the
 * consent dialog and, when consent is already stored, starts the push and update setup. It then
 * fetches member and system settings over HTTP, while initData fills the pager and highlights the
 * first tab. Each resume with a logged-in user fetches unseen coupons and orders and shows a popup
 * for either. Tab taps, page swipes, public changeTab calls and EventBus events all pass through
 * radioGroupShow, which re-applies the consent gate before recolouring the tab bar.
 */
package com.tellalin.fan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.AdministratorsBus;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.bus.MinaSwitchFragmentBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.ConfigSystem;
import com.tellalin.fan.entity.MemberShowBean;
import com.tellalin.fan.entity.member.FuseMyMemberBean;
import com.tellalin.fan.entity.member.FuseMyMemberListBean;
import com.tellalin.fan.entity.mine.CouponsListBean;
import com.tellalin.fan.entity.mine.OrderNotViewedBean;
import com.tellalin.fan.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.fan.ui.activity.mine.CouponsListActivity;
import com.tellalin.fan.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.fan.ui.activity.other.MyWebActivity;
import com.tellalin.fan.ui.activity.supply.SupplyDemandReleaseActivity;
import com.tellalin.fan.ui.fragment.mine.DemandListFragment;
import com.tellalin.fan.ui.fragment.mine.HomePageFragment;
import com.tellalin.fan.ui.fragment.mine.MineFragment;
import com.tellalin.fan.ui.fragment.mine.SupplyListFragment;
import com.tellalin.fan.utlis.AnimationUtils;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.SharedPreferencesHelper;
import com.tellalin.fan.utlis.ThreadUtil;
import com.tellalin.fan.utlis.UpdateManagerUtils;
import com.tellalin.fan.view.dialog.MyDialog;
import com.tellalin.fan.view.dialog.OrderConfirmationDialog;
import com.tellalin.fan.view.dialog.ReceiveCouponsDialog;
import com.tellalin.fan.view.dialog.TrialMemberDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MyBaseActivity {
    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.id_iv_supply)
    ImageView mIvSupply;
    @BindView(R.id.id_tv_supply)
    TextView mTvSupply;
    @BindView(R.id.id_iv_demand)
    ImageView mIvDemand;
    @BindView(R.id.id_tv_demand)
    TextView mTvDemand;
    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;
    @BindView(R.id.unread_address_number)
    TextView mUnreadAddressNumber;//消息
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;
    @BindView(R.id.id_rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.id_ll_release)
    LinearLayout mLlRelease;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    private int rgShow;
    private long firstTime = 0;
    boolean animationShow;

    ArrayList<Fragment> fragmentArrayList;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }



    /**
     * Built once by tipsDialog and reused, so showTipsDialog must not run before tipsDialog has
     * set it.
     */
    MyDialog myDialog;
    /**
     * Returns true, and shows the consent dialog if it is not already up, whenever no accepted
     * consent is stored; callers treat true as "stop and do nothing else". Because isShowing is
     * checked first, repeated calls never stack a second copy of the same dialog.
     */
    public boolean showTipsDialog() {
        if (!SharedPreferencesHelper.getRegistrationID()) {
            if (!myDialog.isShowing())myDialog.show();
            return true;
        }
        return false;

    }

    /**
     * Inflates the consent layout and wires its three buttons. Only btn_pos stores true; btn_neg
     * and btn_exit both store false. btn_exit also finishes the activity, while btn_neg only
     * closes the dialog, so the next gated tap reopens it.
     */
    private void tipsDialog() {
//        提示对话框
        View view = getLayoutInflater().inflate(R.layout.dialog_show_protocol, null);
        myDialog = new MyDialog(MainActivity.this, 0, 0, view, R.style.DialogTheme);
        TextView tvMsg = view.findViewById(R.id.tvMsg);

        TextView btn_neg = view.findViewById(R.id.btn_neg);
        TextView btn_pos = view.findViewById(R.id.btn_pos);
        TextView btn_exit = view.findViewById(R.id.btn_exit);

        btn_pos.setOnClickListener(v -> {
            SharedPreferencesHelper.saveRegistrationId(true);
            myDialog.dismiss();
            // Re-reads the flag just saved and then runs the same two startup steps that initView
            // runs when consent already exists.
            if (SharedPreferencesHelper.getRegistrationID()) {
                //极光推送
                JGApplication.getInstance().init();
                //检查版本更新
                new UpdateManagerUtils(mActivity, 0).Update();
            }
        });
        btn_exit.setOnClickListener(v -> {
            SharedPreferencesHelper.saveRegistrationId(false);
            myDialog.dismiss();
            finish();
        });
        btn_neg.setOnClickListener(v -> {
            SharedPreferencesHelper.saveRegistrationId(false);
            myDialog.dismiss();
        });
        // Span offsets count characters of this exact sentence. Index 11 is the opening bracket of
        // the first bracketed title and 19 is just past its closing bracket. 20 to 26 covers the
        // second bracketed title, brackets included. Any change to the wording must move these
        // numbers.
        SpannableStringBuilder sb = new SpannableStringBuilder("4、你可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容。");
        sb.setSpan(new TextAgreementClick(mActivity), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE lets text inserted at offset 20 join this span, unlike the first
        // span.
        sb.setSpan(new TextPrivacyClick(this), 20, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod. The
        // transparent highlight hides the pressed-link background.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setHighlightColor(getResources().getColor(R.color.transparent));
        tvMsg.setText(sb);
        // With cancelable true, the back key can close the dialog without any button running, so
        // no consent value is written on that path.
        myDialog.setCancelable(true);
    }

    //用户协议与隐私政策
    private class TextAgreementClick extends ClickableSpan {

        Activity mActivity;

        public TextAgreementClick(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {

            startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "用户服务协议").putExtra("url", "https://app-host.example/api//userConsentTerms.html"));
            //userConsentTerms.html  用户协议
            //privacyPolicy.html     隐私政策
        }
    }

    /**
     * Same styling and behaviour as TextAgreementClick, but for the second bracketed title and the
     * privacy page.
     */
    private class TextPrivacyClick extends ClickableSpan {
        Activity mActivity;

        public TextPrivacyClick(Activity mActivity) {
            this.mActivity = mActivity;
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "隐私政策").putExtra("url", "https://app-host.example/api//privacyPolicy.html"));

        }
    }


    /**
     * tipsDialog runs first so that myDialog exists before any gated call. The member lookup and
     * MineFragment refresh happen only with a non-empty access token. loadData runs whether or not
     * the user is logged in.
     */
    @Override
    protected void initView() {
        tipsDialog();
        if (SharedPreferencesHelper.getRegistrationID()) {
            //极光推送
            JGApplication.getInstance().init();
            //检查版本更新
            new UpdateManagerUtils(mActivity, 0).Update();
        }
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getMemberData();
            MineFragment.getData(null);
        }
        loadData();
    }


    //官方会员 --- 体验会员
    private void getMemberData() {
        // Asks the server for the user's member entries. If any entry has the trial-member name
        // and the stored isTrialMember flag is still false, it shows the trial dialog once.
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header value is the literal "bearer" joined directly to the token; getMemberData
            // sends no header at all when there is no token.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                FuseMyMemberListBean memberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                if ("000".equals(memberListBean.getCode())) {
                    List<FuseMyMemberBean> data = memberListBean.getData();
                    // setTrialMemberDialog sets isTrialMember to true at once, so a second
                    // matching entry in the same list finds the flag true and shows nothing. Later
                    // launches show nothing either.
                    for (FuseMyMemberBean mergeFuseBean : data) {
                        if ("体验会员".equals(mergeFuseBean.getMemberFuseName())) {
                            if (!(boolean) SPUtils.get(mActivity, "isTrialMember", false)) {
                                setTrialMemberDialog();
                            }

                        }
                    }
                }
            }
        });
    }

    private void setTrialMemberDialog() {
        new TrialMemberDialog(mActivity).show();
        SPUtils.put(mActivity, "isTrialMember", true);
    }

    /**
     * Fires two independent GET requests whose responses may arrive in either order. One loads the
     * system configuration, the other the member display settings; each is stored in JGApplication
     * only when its code is "000".
     */
    private void loadData() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CONFIG_SYSTEM_GET)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("系统配置" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                ConfigSystem configSystem = JSON.parseObject(response, ConfigSystem.class);
                if ("000".equals(configSystem.getCode())) {
                    JGApplication.setConfigSystem(configSystem);
                    // The upload address, upload project name and privacy-agreement code are
                    // persisted so they are still available after a restart.
                    SharedPreferencesHelper.saveUploadAddress(configSystem.getData().getUploadAddress());
                    SharedPreferencesHelper.saveUploadProjectName(configSystem.getData().getUploadProjectName());
                    SharedPreferencesHelper.savePrivacyAgreementCode(configSystem.getData().getPrivacyAgreementCode());
                    // The home page sets up its banner from this configuration: rebuild its view now that it is here.
                    Fragment home = fragmentArrayList.get(0);
                    if (home.isAdded()) getSupportFragmentManager().beginTransaction().detach(home).attach(home).commitAllowingStateLoss();
                }
            }
        });
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/get/memberShow"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员配置" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员配置" + response);
                MemberShowBean memberShowBean = JSON.parseObject(response, MemberShowBean.class);

                if ("000".equals(memberShowBean.getCode())) {
                    JGApplication.setMemberShowBean(memberShowBean);
                    // Stores the flag as the string "true" or "false", not as a boolean.
                    if (memberShowBean.getData().isSupdemMember()){
                        JGApplication.setMemberSupplyDemand("true");
                    }else {
                        JGApplication.setMemberSupplyDemand("false");
                    }


                }
            }
        });
    }

    /**
     * Positions 0 to 3 are home, supply, demand and mine, which are the same indices that
     * radioGroupShow and onViewClicked use. radioGroupShow(0) sets the starting tab colours and
     * also runs the consent gate once.
     */
    @Override
    protected void initData() {
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomePageFragment());
        fragmentArrayList.add(new SupplyListFragment());
        fragmentArrayList.add(new DemandListFragment());
        fragmentArrayList.add(new MineFragment());
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mVpFragment.setAdapter(tabFragmentPagerAdapter);
        radioGroupShow(0);

    }

    /**
     * Runs on every return to this screen, so both popups are re-checked after each resume while
     * the login check passes. Any exception thrown here is printed rather than propagated.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                //优惠券弹框
                setReceiveCoupons();
                //未查看订单弹框
                setOrderConfirmation();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 有商品订单，确认收货弹框
     */
    private void setOrderConfirmation() {
        // The server answers with a boolean in data; true shows a dialog whose confirm button
        // closes it and opens MemberOrderListActivity.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getIsOrderNotViewed"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("未查看订单列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("未查看订单列表" + response);
                OrderNotViewedBean notViewedBean = JSON.parseObject(response, OrderNotViewedBean.class);
                if (notViewedBean.getData()) {
                    OrderConfirmationDialog confirmationDialog = new OrderConfirmationDialog(mActivity);
                    confirmationDialog.setOnSureButtonClickListener(dialog -> {
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, MemberOrderListActivity.class);
                        startActivity(intent);
                    });
                    confirmationDialog.show();
                }
            }
        });
    }

    /**
     * 优惠券弹框
     */
    private void setReceiveCoupons() {
        // Requests the first page (page 0) of at most 20 unseen coupons with useStatus 0.
        HashMap<String, String> map = new HashMap<>();
        map.put("size", "20");
        map.put("page", "0");
        map.put("useStatus", "0");
        LogUtils.i(map.toString());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
                .params(map)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("未查看优惠券列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("未查看优惠券列表" + response);
                CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                // A body that fails to parse into a bean, or one with null data, ends the callback
                // before any dialog is created.
                if (couponsListBean == null || couponsListBean.getData() == null) {
                    return;
                }
                List content = couponsListBean.getData().getContent();

                // An empty list shows nothing. A response without data shows nothing; getContent() is assumed non-null.
                if (content.size() > 0) {
                    //返回大于0，领取优惠券
                    ReceiveCouponsDialog couponsDialog = new ReceiveCouponsDialog(mActivity);
                    // The dialog receives the raw list. Confirming closes it and opens
                    // CouponsListActivity.
                    couponsDialog.setCouponsBeanList(content);
                    couponsDialog.setOnSureButtonClickListener(dialog -> {
                        dialog.dismiss();
                        Intent ticketActivity = new Intent(mActivity, CouponsListActivity.class);
                        startActivity(ticketActivity);
                    });
                    couponsDialog.show();
                }

            }
        });
    }

    @Override
    protected void initListener() {
        // Swipes reach radioGroupShow through onPageSelected, so a tab changed by swiping is
        // highlighted just like one changed by tapping.
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                radioGroupShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Without stored consent it shows the dialog, forces the pager back to page 0 when another
     * page was asked for, and returns before any tab colour changes. Setting page 0 re-enters here
     * through onPageSelected with position 0, and the dialog is already showing, so the chain
     * stops there. With consent, changingState greys all four tabs and the switch then highlights
     * one.
     */
    private void radioGroupShow(int position) {
        LogUtils.i("TAG=" + position);
        if (showTipsDialog()) {
            if (position != 0) mVpFragment.setCurrentItem(0);
            return;
        }
        changingState();
        switch (position) {
            case 0:
                /**首页*/
                mIvHomePage.setImageResource(R.mipmap.icon_true_home_page);
                mTvHomePage.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                /**供应*/
                mIvSupply.setImageResource(R.mipmap.icon_true_supply);
                mTvSupply.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
            case 2:
                /**采购*/
                mIvDemand.setImageResource(R.mipmap.icon_true_demand);
                mTvDemand.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
            case 3:
                /**我的*/
                mIvMine.setImageResource(R.mipmap.icon_true_mine);
                mTvMine.setTextColor(getResources().getColor(R.color.colorPrimary));

                // Opening the mine tab clears the unread badge until setUnReadMsg shows it again.
                if (mUnreadAddressNumber != null) {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * 改变状态
     */
    private void changingState() {
        // Resets every icon and label to its unselected state, which radioGroupShow relies on so
        // that exactly one tab ends up highlighted.
        mIvHomePage.setImageResource(R.mipmap.icon_false_home_page);
        mIvSupply.setImageResource(R.mipmap.icon_false_supply);
        mIvDemand.setImageResource(R.mipmap.icon_false_demand);
        mIvMine.setImageResource(R.mipmap.icon_false_mine);

        mTvHomePage.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvSupply.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvDemand.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvMine.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
    }

    /**
     * 弹出动画
     */
    private void inAnimator() {
        // Slides the release panel in from the bottom over 500 ms at constant speed. It then sets
        // animationShow, which later tells back handling and outAnimation that the panel is open.
        Animation animation = AnimationUtils.inFromBottomAnimation(this);
        mLlRelease.setAnimation(animation);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        animation.start();
        animationShow = true;

    }


    /**
     * 隐藏动画
     */
    private void outAnimation() {
        // Does nothing unless the panel is open, so repeated calls are harmless. mRlMain is hidden
        // at once while the slide-out is still starting.
        if (animationShow) {
            animationShow = false;
            Animation animation = AnimationUtils.outToBottomAnimation(this);
            mLlRelease.setAnimation(animation);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(500);
            animation.setFillAfter(false);
            animation.start();
            mRlMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the release panel is open, back closes the panel instead of leaving the activity.
        if (animationShow) {
            outAnimation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On any tab but the first, back jumps to the first tab with no scroll animation and
            // returns without calling the superclass handler. Only on the first tab does the key
            // go on to super.onKeyDown.
            if (mVpFragment.getCurrentItem() != 0) {
                mVpFragment.setCurrentItem(0, false);
                return false;
            }

            System.gc();// 提醒系统及时回收

        }
        return super.onKeyDown(keyCode, event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUnReadMsg(int type){
        ThreadUtil.runInUiThread(() -> {
            if (mUnreadAddressNumber!=null){
                if (type>0) {
                    mUnreadAddressNumber.setVisibility(View.VISIBLE);
                }else {
                    mUnreadAddressNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadMsgEvent(Integer type) {
        setUnReadMsg(type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus event) {
        // A login value of 2 clears the stored user type; every other value is ignored here.
        if (event.getLogin() == 2) {
            JGApplication.setUserTypeBean(null);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus bus) {
        // Type 1 selects the supply page and type 2 the demand page, and onPageSelected then
        // updates the tab bar. Any other type leaves the page unchanged.
        int type = bus.getType();
        switch (type) {
            case 1:
                //供应
                mVpFragment.setCurrentItem(1);

                break;
            case 2:
                //找寻
                mVpFragment.setCurrentItem(2);

                break;
        }

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initBundle() {

    }

    /**
     * Public entry for switching to supply (1) or demand (2) from outside; other values do
     * nothing. radioGroupShow runs before the page change and runs again through onPageSelected if
     * the page actually moves.
     */
    public void changeTab(int mTab) {
        switch (mTab) {
            case 1:
                /**供应*/
                LogUtils.i("id_ll_offer");
                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);
                break;
            case 2:
                /**采购*/
                LogUtils.i("id_ll_seek");
                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);
                break;
        }
    }

    @OnClick({R.id.id_iv_close_release, R.id.id_rb_release, R.id.id_ll_release_circle,
            R.id.id_ll_release_supply, R.id.id_ll_release_demand,
            R.id.id_ll_home_page, R.id.id_ll_supply, R.id.id_ll_demand, R.id.id_ll_mine})
    public void onViewClicked(View view) {
        // Tab taps first update the tab bar and then move the pager. The mine tab also posts an
        // AdministratorsBus event for subscribers.
        switch (view.getId()) {
            case R.id.id_ll_home_page:
                LogUtils.i("id_ll_home_page");
                radioGroupShow(0);
                mVpFragment.setCurrentItem(0);
                break;
            case R.id.id_ll_supply:
                LogUtils.i("id_ll_offer");
                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);

                break;
            case R.id.id_ll_demand:
                LogUtils.i("id_ll_seek");
                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);
                break;
            case R.id.id_ll_mine:
                LogUtils.i("id_ll_mine");
                radioGroupShow(3);
                mVpFragment.setCurrentItem(3);
                EventBus.getDefault().post(new AdministratorsBus());

                break;
            case R.id.id_rb_release:
                // Opening the release panel is blocked by the same consent gate as the tabs.
                if(showTipsDialog()){
                    return;
                }
                mRlMain.setVisibility(View.VISIBLE);
                inAnimator();
                break;
            case R.id.id_iv_close_release:
                outAnimation();
                break;
            case R.id.id_ll_release_circle:
                //圈子
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                UiManager.startActivity(this, CircleReleaseActivity.class);
                outAnimation();
                break;
            case R.id.id_ll_release_supply:
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // SupplyDemandReleaseActivity picks supply or demand from this title string alone.
                bundle.putString("titleName", "供应发布");
                UiManager.startActivity(this, SupplyDemandReleaseActivity.class, bundle);
                outAnimation();
                break;
            case R.id.id_ll_release_demand:
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                Bundle bundles = new Bundle();
                // Uses the same screen as the supply case with a different titleName value; the
                // panel closes right after the start request.
                bundles.putString("titleName", "采购发布");
                UiManager.startActivity(this, SupplyDemandReleaseActivity.class, bundles);

                outAnimation();
                break;
            default:
                break;
        }

    }
}
