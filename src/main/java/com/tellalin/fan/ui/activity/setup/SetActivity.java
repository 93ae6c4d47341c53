/*
 * Settings screen that shows the app version, the cache size, a login or logout label and a
 * personalized-recommendation switch. The switch state is read from shared preferences and only
 * changes after the server accepts it. Row taps open other screens or web pages. Logout clears
 * preferences, push binding and tokens before it opens the login screen. Cache clearing runs on a
 * worker thread that reports back through the Handler field. LoginInBus events refresh the login
 * label and the cache size.
 */
package com.tellalin.fan.ui.activity.setup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.CacheDataManager;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.config.PushFactory;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.ui.activity.other.MyWebActivity;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.UpdateManagerUtils;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 设置界面
 * </pre>
 */
public class SetActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * This Handler is created with the activity, so it has no explicit Looper and handles messages
     * on the thread that built it. That lets clearCache touch the views from here after working
     * off the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one sent, by clearCache, and only after the new cache size
            // string starts with "0".
            if (msg.what == 0) {
                Toast.makeText(mActivity, "清理完成", Toast.LENGTH_SHORT).show();
                try {
                    mTvClearCache.setText(CacheDataManager.getTotalCacheSize(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    @BindView(R.id.my_update_hint_tv)
    TextView mVersionTv;
    @BindView(R.id.my_custom_set_loginout_tv)
    TextView mLoginOutTv;
    
    @BindView(R.id.id_switch_personalized_recommendation)
    Switch mSwitchPersonalizedRecommendation;

    @BindView(R.id.id_tv_clear_cache)
    TextView mTvClearCache;

    /**
     * Mirror of the last value the server accepted and that was stored under
     * "personalizedRecommendationStatus"; the switch is reset to it after a failed request.
     */
    private boolean myPersonalizedRecommendationStatus;

    @Override
    protected int initLayout() {
        return R.layout.activity_set_up;
    }

    @Override
    protected void initView() {
        // With no saved value, the switch starts unchecked.
        myPersonalizedRecommendationStatus = (boolean) SPUtils.get(mActivity, "personalizedRecommendationStatus", false);
        mSwitchPersonalizedRecommendation.setChecked(myPersonalizedRecommendationStatus);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("设置")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        setLoginOutTv();
        // The version label is set once here; setLoginOutTv is also called again from onEvent.
        mVersionTv.setText(PackageUtils.getVersionName(mActivity));
    }

    /**
     * The label depends only on whether an access token is stored: non-empty shows logout, empty
     * shows login. This method also refreshes the cache size.
     */
    private void setLoginOutTv() {
        if (!TextUtils.isEmpty(JGApplication.getAccess_token())) {
            mLoginOutTv.setText("退出登录");
        } else {
            mLoginOutTv.setText("登录");
        }

        try {
            String cacheSize = CacheDataManager.getTotalCacheSize(mActivity);
            mTvClearCache.setText(cacheSize);
        } catch (Exception e) {
            mTvClearCache.setText("");
            // The label is blanked first, then the failure is rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        mSwitchPersonalizedRecommendation.setOnClickListener(view -> {
            //查看用户是否登录
            if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再修改信息。")) {
                // Requests the opposite of the stored value; the switch is set back to the stored
                // state whenever the request does not succeed.
                personalizedRecommendationStatus(!myPersonalizedRecommendationStatus);
            }
        });
    }

    //设置个性化推荐
    private void personalizedRecommendationStatus(boolean personalizedRecommendationStatus) {
        HashMap<String, String> map = new HashMap<>();
        // The server receives the new state as "1" or "0" in the status form field.
        if (personalizedRecommendationStatus) {
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/personalizedRecommendationStatus"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("注册" + e.toString());
                        // On a network error the switch goes back to the stored value, and neither
                        // the field nor the preference changes.
                        mSwitchPersonalizedRecommendation.setChecked(myPersonalizedRecommendationStatus);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean systemBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(systemBean.getCode())) {
                            // The field, the preference and the switch are updated only here, so
                            // all three change together only on code "000".
                            myPersonalizedRecommendationStatus = personalizedRecommendationStatus;
                            SPUtils.put(mActivity, "personalizedRecommendationStatus", myPersonalizedRecommendationStatus);
                            mSwitchPersonalizedRecommendation.setChecked(myPersonalizedRecommendationStatus);
                            ToastUtil.showShort(mActivity, systemBean.getMessage());

                            // Turning recommendations on ends push do-not-disturb, and turning
                            // them off sets it.
                            if (personalizedRecommendationStatus) {
                                PushFactory.closeDoNotDisturbMode();
                            } else {
                                PushFactory.setDoNotDisturb();
                            }
                        } else {
                            mSwitchPersonalizedRecommendation.setChecked(myPersonalizedRecommendationStatus);
                        }
                    }
                });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.id_ll_clear_cache,R.id.fragment_my_feedback_rl, R.id.fragment_my_change_psw_rl, R.id.fragment_me_update_rl,
            R.id.fragment_my_aboutus_rl, R.id.fragment_my_user_terms_rl,
            R.id.fragment_my_qualification_publicity_rl, R.id.my_custom_set_loginout_tv,
            R.id.fragment_my_privacy_policy_rl, R.id.fragment_my_authority_rl,
            R.id.fragment_cancellation_terms_rl
    })
    public void onViewClicked(View view) {
        // Only the cancellation and authority rows use the double-tap guard, and only the
        // change-password, cancellation and recommendation actions require login.
        switch (view.getId()) {
            case R.id.fragment_me_update_rl:
                checkUpdate();
                break;
            case R.id.fragment_my_aboutus_rl:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.fragment_my_change_psw_rl:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再修改密码。")) {
                    startActivity(new Intent(mActivity, ChangePaswordActivity.class));
                }
                break;
            case R.id.fragment_my_feedback_rl:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.my_custom_set_loginout_tv:
                // A stored token means a user is signed in, so a confirm dialog is shown;
                // otherwise the tap opens the login screen at once.
                if (!StringUtils.isEmpty(JGApplication.getAccess_token())) {
                    GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    generalDialog.setContentTxt("确定退出登录？");
                    generalDialog.setYesTxt("确定");
                    generalDialog.setCureTxt("取消");
                    generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                    generalDialog.setOnSureButtonClickListener(dialog -> {
                        // This event is posted before the token is cleared, so a label refresh it
                        // triggers here can still see the old token. The explicit setText after
                        // the cleanup sets the final label.
                        EventBus.getDefault().post(new LoginInBus(2));
                        // Clearing all preferences also removes the saved recommendation state, so
                        // the next initView reads it as false.
                        SPUtils.clear(mActivity);
                        PushFactory.unbindAccount();
                        // Do-not-disturb is set after unbinding, as when recommendations are
                        // switched off.
                        PushFactory.setDoNotDisturb();
                        JGApplication.setAccess_token("");
                        JGApplication.setUserTypeBean(null);
                        JGApplication.setRefresh_token("");
                        cancelNotification();
                        mLoginOutTv.setText("登录");
                        dialog.dismiss();

                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginActivity.class);
                        startActivity(intent);
                    });
                    generalDialog.show();
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.fragment_my_qualification_publicity_rl://资质公示
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "资质公示")
                        .putExtra("url", "https://app.example/fanapi//qualificationPublicity.html"));
                break;
            case R.id.fragment_my_user_terms_rl://用户协议
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "用户服务协议")
                        .putExtra("url", "https://app.example/fanapi//userConsentTerms.html"));
                break;
            case R.id.fragment_cancellation_terms_rl: //注销协议
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再注销账户。")) {
                    UiManager.startActivity(mActivity, CancellationActivity.class);
                }
                break;
            case R.id.fragment_my_privacy_policy_rl://隐私协议
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "隐私协议")
                        .putExtra("url", "https://app.example/fanapi//privacyPolicy.html"));
                break;
            case R.id.fragment_my_authority_rl:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UiManager.startActivity(mActivity, AuthorityActivity.class);
                break;
            case R.id.id_ll_clear_cache: //清理缓存
                GeneralDialog generalDialog = new GeneralDialog(this, android.R.style.Theme_InputMethod);
                generalDialog.setTitleTxt("清楚缓存");
                generalDialog.setContentTxt("此操作会导致之前浏览记录全部清除，是否确定?");
                generalDialog.setYesTxt("确定");
                generalDialog.setCureTxt("取消");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    // Cache removal runs on a new thread; the result comes back to the UI only
                    // through handler.
                    new Thread(new clearCache()).start();
                });
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();
                break;
        }

    }

    /**
     * Removes every notification this app has posted, so none stay visible after logout.
     */
    public void cancelNotification() {
        // 取消通知栏
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(ns);
        mNotificationManager.cancelAll();
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        UpdateManagerUtils manager = new UpdateManagerUtils(this, 1);
        // 检查软件更新
        manager.Update();
    }

    @Override
    public void onClick(View v) {
        finish();
    }


    /**
     * Login (1) and logout (2) events both refresh the login label and the cache size; any other
     * value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus inMsg) {
        int msgType = inMsg.getLogin();
        switch (msgType) {
            case 1:
                setLoginOutTv();
                break;

            case 2:
                setLoginOutTv();
                break;
            default:
                break;
        }
    }
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Runs off the UI thread; any exception from clearing or measuring the cache is only printed,
     * so no message is sent and no toast appears.
     */
    class clearCache implements Runnable {

        public void run() {
            try {
                CacheDataManager.clearAllCache(mActivity);
                // The cache size is checked again only after a one-second wait.
                Thread.sleep(1000L);
                if (CacheDataManager.getTotalCacheSize(mActivity).startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
