package com.tellalin.fan.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtil;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;
import com.tellalin.fan.R;
import com.tellalin.fan.bus.AdministratorsBus;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.entity.member.FuseMyMemberBean;
import com.tellalin.fan.entity.member.FuseMyMemberListBean;
import com.tellalin.fan.entity.member.MyMemberBean;
import com.tellalin.fan.entity.member.MyMemberListBean;
import com.tellalin.fan.entity.notice.UserReadStatusBean;
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.tellalin.fan.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberActivity;
import com.tellalin.fan.ui.activity.mine.AdministratorsActivity;
import com.tellalin.fan.ui.activity.mine.CouponsListActivity;
import com.tellalin.fan.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.fan.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.fan.ui.activity.mine.MyCircleListActivity;
import com.tellalin.fan.ui.activity.mine.MyCollectionActivity;
import com.tellalin.fan.ui.activity.mine.MyDemandListActivity;
import com.tellalin.fan.ui.activity.mine.MySupplyListActivity;
import com.tellalin.fan.ui.activity.mine.NoticeActivity;
import com.tellalin.fan.ui.activity.mine.PurchaseIndustryDataActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.ui.activity.setup.SetActivity;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.ui.activity.user.PersonalInfoActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.DateUtils;
import com.tellalin.fan.utlis.UpdateManagerUtils;
import com.tellalin.fan.video.activity.MyVideoActivity;
import com.tellalin.fan.video.activity.VideoCollectionActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private String getType;

    @BindView(R.id.id_ll_open)
    LinearLayout mLlOpen;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_mine_name)
    TextView mNameTv;
    @BindView(R.id.id_tv_mine_exit)
    TextView mExitTv;
    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv;
    @BindView(R.id.fragment_me_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.fragment_me_gradename_tv)
    TextView mGradenameTv;
    @BindView(R.id.fragment_me_starttime_tv)
    TextView mStartTv;
    @BindView(R.id.fragment_me_endtime_tv)
    TextView mEndTv;
    @BindView(R.id.fragment_me_version_tv)
    TextView mVersionTv;
    @BindView(R.id.id_ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.id_tv_news_number)
    ImageView mIvNewsNumber;
    @BindView(R.id.id_rl_my_administrators)
    LinearLayout mRlMyAdministrators;
    @BindView(R.id.id_rl_mine_video_collection)
    LinearLayout mRlMineVideoCollection;//  视频收藏
    @BindView(R.id.id_rl_mine_video)
    LinearLayout mRlMineVideo;//    视频
    private String memberType;
    private MyMemberListBean myMemberListBean;
    private ArrayList<MyMemberBean> myMemberBeanList = new ArrayList<>();
    private ArrayList<FuseMyMemberBean> mFuseMyMemberListBean = new ArrayList<>();//  融合会员信息
    private String nonferrousMetalsClassInfoId;

    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // When the video module is off, the two video entries become INVISIBLE, which keeps their
        // space in the layout.
        if (JGApplication.getConfigSystem().getData().getVideoModule()) {
            mRlMineVideoCollection.setVisibility(View.VISIBLE);//  视频收藏
            mRlMineVideo.setVisibility(View.VISIBLE);//   视频
        } else {
            mRlMineVideoCollection.setVisibility(View.INVISIBLE);//  视频收藏
            mRlMineVideo.setVisibility(View.INVISIBLE);//    视频
        }

    }

    @Override
    protected void initData() {
        // The version name shown is read from the installed package.
        mVersionTv.setText(StringUtil.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));
        mIntroductionTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置下划线
        mIntroductionTv.getPaint().setAntiAlias(true);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取用户信息
     */
    private void setInfo() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mExitTv.setVisibility(View.GONE);//--隐藏登录入口
            if (JGApplication.getUserTypeBean() != null) {
                setUserInformation(JGApplication.getUserTypeBean().getData());
            } else {
                getData(this);

            }

            getMemberData();
        } else {
            // "点击登录" doubles as the logged-out marker. The name click handler compares against
            // this exact text, so both strings must stay identical.
            mNameTv.setText("点击登录");
            mPhoneTv.setText("");
            mExitTv.setVisibility(View.VISIBLE);//--显示登录入口
        }

    }

    /**
     * 获取会员信息
     */
    private void getMemberData() {

        GetBuilder getBuilder = OkHttpUtils.get();
        // The header is added here only when a token exists, so a logged-out user sends no
        // Authorization header on this request.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员信息" + response);
                // The two member requests run in parallel and either can answer first. Each
                // callback refills only its own list and then redraws the whole card, so the card
                // ends up reflecting whatever has arrived so far.
                MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                if ("000".equals(myMemberListBean.getCode())) {
                    if (myMemberListBean.getData() != null) {
                        // The list is cleared before refilling, so a repeated response replaces
                        // the entries rather than adding duplicates.
                        myMemberBeanList.clear();
                        myMemberBeanList.addAll(myMemberListBean.getData());
                        setMemberProgress();
                    }

                }
            }
        });


        // This second request fetches fused memberships. setMemberProgress treats them as taking
        // precedence over ordinary ones.
        GetBuilder getBuilder1 = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder1.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        RequestCall build = getBuilder1
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"))
                .build();

        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("融合会员信息" + response);
                FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                if ("000".equals(fuseMyMemberListBean.getCode())) {
                    if (fuseMyMemberListBean.getData() != null) {
                        // The list is cleared before refilling, so a repeated response replaces
                        // the entries rather than adding duplicates.
                        mFuseMyMemberListBean.clear();
                        mFuseMyMemberListBean.addAll(fuseMyMemberListBean.getData());
                        setMemberProgress();
                    }
                }
            }
        });

    }

    /**
     * 会员的进度条
     */
    private void setMemberProgress() {
        List<MyMemberBean> myMemberBeanList2 = new ArrayList<>();
        if (myMemberBeanList != null) {
            for (MyMemberBean memberBean : myMemberBeanList) {
                if ("1".equals(memberBean.getOpenStatus())) {//--判断开启
                    myMemberBeanList2.add(memberBean);
                }
            }
        }
        //  融合会员数据
        List<FuseMyMemberBean> fuseMyMemberBeansList = new ArrayList<>();
        if (mFuseMyMemberListBean != null) {
            for (FuseMyMemberBean fuseMyMemberBean : mFuseMyMemberListBean) {
                if ("1".equals(fuseMyMemberBean.getOpenStatus())) {//--判断开启
                    fuseMyMemberBeansList.add(fuseMyMemberBean);
                }
            }
        }

        // The collapsed state is the default, so that the view is also correct when both filtered
        // lists are empty.
        mLlOpen.setVisibility(View.GONE);
        mLlClose.setVisibility(View.VISIBLE);

        //--融合会员与普通会员相互互斥
        if (fuseMyMemberBeansList.size() > 0) {
            mLlOpen.setVisibility(View.VISIBLE);
            mLlClose.setVisibility(View.GONE);
            setOpenMemberProgress(fuseMyMemberBeansList.get(0));
        } else if (myMemberBeanList2.size() > 0) {
            mLlOpen.setVisibility(View.VISIBLE);
            mLlClose.setVisibility(View.GONE);
            setOpenMemberProgress(myMemberBeanList2.get(0));
        } else {
            mLlOpen.setVisibility(View.GONE);
            mLlClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示普通会员信息
     */
    private void setOpenMemberProgress(MyMemberBean memberBean) {
        mGradenameTv.setText(memberBean.getMemberTypeDesc());
        // Dates are epoch milliseconds, formatted as yyyy-MM-dd by DateUtils.
        if ("1".equals(memberBean.getLimitType())) {//--判断时限性会员
            long startTime = memberBean.getStartTime();
            long expireTime = memberBean.getExpireTime();
            String timeS = DateUtils.convertToString(startTime, "yyyy-MM-dd");
            String expireS = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
            mStartTv.setText(StringUtils.appand("开始时间：", timeS));
            mEndTv.setText(StringUtils.appand("结束时间：", expireS));
            //所有时长
            long total = (memberBean.getExpireTime() - memberBean.getStartTime()) / 1000 / 60 / 60 / 24;
            //剩余时长
            long expireLength;
            if (memberBean.getExpireTime() >= new Date().getTime()) {
                expireLength = (memberBean.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24;
            }
        } else if ("2".equals(memberBean.getLimitType())) {//--判断次数性会员
            // A count-based membership has no end date, so the end line is blanked. This stops a
            // date left over from an earlier time-limited entry from staying visible.
            mEndTv.setText("");
            mStartTv.setText(StringUtils.appand("总共", memberBean.getTotalTimes(), "条"));
            int total = 0;
            int used = 0;
            if (StringUtils.isNotEmpty(memberBean.getTotalTimes())) {
                total = Integer.valueOf(memberBean.getTotalTimes());
            }
            if (StringUtils.isNotEmpty(memberBean.getRemainTimes())) {
                used = Integer.valueOf(memberBean.getRemainTimes());
            }

        }


    }

    /**
     * 显示融合会员信息
     */
    private void setOpenMemberProgress(FuseMyMemberBean fuseMyMemberBean) {
        mGradenameTv.setText(fuseMyMemberBean.getMemberFuseName());
        long startTime = fuseMyMemberBean.getStartTime();
        long expireTime = fuseMyMemberBean.getExpireTime();
        String timeS = DateUtils.convertToString(startTime, "yyyy-MM-dd");
        String expireS = DateUtils.convertToString(expireTime, "yyyy-MM-dd");
        mStartTv.setText(StringUtils.appand("开始时间：", timeS));
        mEndTv.setText(StringUtils.appand("结束时间：", expireS));
    }

    /**
     * 获取用户信息; the start (MainActivity) runs it with no page when a login is saved, so that the
     * purchase screens find the profile loaded.
     */
    public static void getData(MineFragment page) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        RequestCall build = postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                if ("000".equals(userDetailsBean.getCode())) {
                    JGApplication.setUserTypeBean(userDetailsBean);
                    UserDetailsBean.DataBean bean = userDetailsBean.getData();
                    if (page != null) {
                        page.setUserInformation(bean);
                    }

                }
            }
        });
    }

    /**
     * 显示用户信息
     */
    private void setUserInformation(UserDetailsBean.DataBean bean) {
        if (StringUtils.isNotEmpty(bean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, bean.getAvatarUrl(), mIvHeadPortrait, 100);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 100);
        }
        mNameTv.setText(bean.getName());
        mPhoneTv.setText(bean.getPhone());
        setAdministrators();
    }

    /**
     * 设置 管理人员是否显示隐藏
     */
    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {//--判断登录
            if (JGApplication.getUserTypeBean() != null) {
                // The role is read from the application-wide user-type bean, not from the profile
                // just drawn.
                if ("2".equals(JGApplication.getUserTypeBean().getData().getRole())) {//--判断管理人员
                    mRlMyAdministrators.setVisibility(View.VISIBLE);
                } else {
                    mRlMyAdministrators.setVisibility(View.INVISIBLE);
                }
            } else {
                mRlMyAdministrators.setVisibility(View.INVISIBLE);
            }
        } else {
            mRlMyAdministrators.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fresh lists on every resume drop membership data from a previous session before the new
        // requests answer.
        myMemberBeanList = new ArrayList<>();
        mFuseMyMemberListBean = new ArrayList<>();
        setInfo();
        // Refreshes the unread-message dot on every resume.
        getUserReadStatus();
    }

    /**
     * 获取消息未读状态
     * 未读标签处理
     */
    private void getUserReadStatus() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/systemMessage/getUserReadStatus"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserReadStatusBean userReadStatusBean = JSON.parseObject(response, UserReadStatusBean.class);
                if ("000".equals(userReadStatusBean.getCode())) {
                    UserReadStatusBean.DataBean userDetailsBeanData = userReadStatusBean.getData();
                    // A read status of 1 means there is nothing unread, so the dot is hidden. Any
                    // other value shows it.
                    if (1 == userDetailsBeanData.getReadStatus()) {//--判断未读消息
                        mIvNewsNumber.setVisibility(View.GONE);
                    } else {
                        mIvNewsNumber.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @OnClick({R.id.id_tv_mine_introduction, R.id.id_rl_mine_share, R.id.id_rl_mine_supply, R.id.id_iv_head_portrait,
            R.id.id_rl_mine_purchase, R.id.id_tv_mine_exit, R.id.id_tv_mine_name, R.id.id_rl_my_cooperate, R.id.id_rl_mine_order,
            R.id.id_rl_mine_data, R.id.id_rl_my_set, R.id.id_rl_member_open, R.id.id_rl_my_the_same, R.id.id_rl_mine_coupon, R.id.id_ll_close,
            R.id.id_rl_my_administrators, R.id.id_ll_open, R.id.id_rl_mine_collection, R.id.id_rl_mine_video, R.id.id_rl_mine_demand,
            R.id.id_rl_mine_news, R.id.id_rl_mine_circle, R.id.id_rl_mine_video_collection
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_mine_exit:
                // Most entries ignore rapid repeat taps so the same screen is not opened twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UiManager.startActivity(mActivity, LoginActivity.class);
                break;
            case R.id.id_ll_close://------折叠状态
            case R.id.id_rl_member_open:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
                break;
            case R.id.id_tv_mine_introduction:
            case R.id.id_ll_open:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    // This Intent is built from the application context rather than the activity.
                    startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                }
                break;
            case R.id.id_rl_mine_order://   购买记录
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MemberOrderListActivity.class));
                }
                break;
            case R.id.id_tv_mine_name:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if ("点击登录".equals(mNameTv.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
                }
                break;
            case R.id.id_rl_mine_coupon://优惠券
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, CouponsListActivity.class));
                }
                break;
            case R.id.id_rl_mine_video://视频
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyVideoActivity.class));
                }
                break;
            case R.id.id_rl_mine_video_collection://视频收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, VideoCollectionActivity.class));
                }
                break;
            case R.id.id_rl_mine_data://资料
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
                }
                break;
            case R.id.id_rl_mine_demand://求购信息
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyDemandListActivity.class));
                }
                break;
            case R.id.id_rl_mine_supply://供应信息
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MySupplyListActivity.class));
                }
                break;

            case R.id.id_rl_mine_purchase://数据购买
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    UiManager.startActivity(mActivity, PurchaseIndustryDataActivity.class);
                }
                break;
            case R.id.id_rl_mine_news:// 消息
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The unread dot is hidden as soon as the entry is tapped, even if the login check
                // then fails.
                mIvNewsNumber.setVisibility(View.GONE);
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, NoticeActivity.class).putExtra("title", getString(R.string.app_name) + "助手"));
                }
                break;
            case R.id.id_rl_mine_share://分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UiManager.startActivity(mActivity, ShareActivity.class);
                break;
            // This entry and the ones below have no double-tap guard.
            case R.id.id_rl_my_administrators:// 管理人员
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再修改信息。")) {
                    startActivity(new Intent(mActivity, AdministratorsActivity.class));
                }
                break;
            case R.id.id_rl_my_the_same:
            case R.id.id_rl_my_cooperate://联系平台
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            case R.id.id_rl_my_set:// 设置
                startActivity(new Intent(mActivity, SetActivity.class));
                break;
            case R.id.id_rl_mine_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));
                }
                break;
            case R.id.id_rl_mine_circle://我的圈子
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    UiManager.startActivity(mActivity, MyCircleListActivity.class);
                }
                break;
            case R.id.id_iv_head_portrait:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //登录判断
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    getBusinessCardDetails();
                }
                break;
        }
    }

    /**
     * 获取当前用户的名片
     */
    private void getBusinessCardDetails() {
        // The user id comes from shared preferences and defaults to an empty string. It is sent as
        // a form parameter and also passed to the card screen with the fetched card.
        final String userId = SPUtils.get(JGApplication.context, "userId", "");
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("userId", userId);
        PostFormBuilder postFormBuilder1 = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder1.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder1
                .url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .params(stringStringMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // The card screen opens only when the response code is "000". Any other
                        // response leaves the user on this page.
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("userId", userId);
                            mBundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, mBundle);
                        }

                    }
                });
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        new UpdateManagerUtils(mActivity, 1).Update();
    }

    /**
     * 退出当前账号
     */
    public void Logout() {
        // Restores the logged-out marker text that the name click handler relies on.
        mNameTv.setText("点击登录");
        mPhoneTv.setText("");
        // Clears all shared preferences, including the stored userId read by
        // getBusinessCardDetails.
        SPUtils.clear(mActivity);
        mIvHeadPortrait.setImageResource(R.mipmap.icon_user_headpic);
        cancelNotification();
        mExitTv.setVisibility(View.VISIBLE);//--显示登录入口
        myMemberListBean = null;

        // Clearing the user-type bean makes the next setInfo request the profile again instead of
        // reusing cached data.
        JGApplication.setUserTypeBean(null);
        // Collapses the membership card, since no membership data belongs to the logged-out state.
        mLlOpen.setVisibility(View.GONE);
        mLlClose.setVisibility(View.VISIBLE);
    }

    /**
     * 清除系统通知内容
     */
    public void cancelNotification() {
        // cancelAll removes every notification this app has posted, not only message
        // notifications.
        NotificationManager manager = (NotificationManager) mActivity.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();//--清除系统消息列表
    }

    /**
     * Runs on the main thread because every branch changes views. Code 1 means login succeeded, 2
     * means logout and 3 means the profile was edited. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus loginInBus) {
        switch (loginInBus.getLogin()) {
            case 1://--登录成功刷新信息
                // The lists are reset before setInfo so the new account never shows the previous
                // account's memberships.
                myMemberBeanList = new ArrayList<>();
                mFuseMyMemberListBean = new ArrayList<>();
                setInfo();
                break;
            case 2://--退出登录
                Logout();
                break;
            case 3://--修改资料成功后去刷新网络下的资料
                // Only the profile is fetched again after an edit; membership data is left as it
                // is.
                getData(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus bespeak) {
        setAdministrators();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so events no longer reach this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
