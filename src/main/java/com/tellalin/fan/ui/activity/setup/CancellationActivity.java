/*
 * Account removal passes through three gates before any request is sent: a repeat-tap filter, the
 * agreement checkbox and a confirmation dialog. Only the dialog's confirm button reaches
 * userRemove. The sign-in state changes only after the server answers with the success code.
 */
package com.tellalin.fan.ui.activity.setup;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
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
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.view.TitleBuilderView;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 注销账户：显示注销须知，勾选同意并再次确认后请求 /user/userRemove；成功后与退出登录一样清除本地登录状态。
 */
public class CancellationActivity extends MyBaseActivity {

    @BindView(R.id.id_cb_cancellation_agree)
    CheckBox mCbAgree;

    @Override
    protected int initLayout() {
        return R.layout.activity_cancellation;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("注销账户")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_btn_cancellation)
    public void onViewClicked() {
        // A tap that NoDoubleClickUtils reports as a repeat is ignored before anything else runs.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (!mCbAgree.isChecked()) {
            ToastUtil.showShort(mActivity, "请先阅读并同意《注销须知》");
            return;
        }
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("注销账户");
        generalDialog.setContentTxt("注销后账户信息将无法恢复，确定注销？");
        generalDialog.setYesTxt("确定");
        generalDialog.setCureTxt("取消");
        // Cancel only closes the dialog and leaves the account untouched.
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            userRemove();
        });
        generalDialog.show();
    }

    private void userRemove() {
        PostFormBuilder builder = OkHttpUtils.post();
        // Without a stored token, the request goes out with no Authorization header at all.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_USER_REMOVE))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A network failure only shows a toast. Local state stays as it was and
                        // the screen stays open.
                        ToastUtil.showShort(mActivity, "注销失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The server's message is shown for every parsed reply, whether or not the
                        // removal succeeded.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        // Only code "000" counts as removed; any other code leaves the user signed
                        // in on this screen.
                        if ("000".equals(bean.getCode())) {
                            // 与设置页的退出登录相同的清理
                            EventBus.getDefault().post(new LoginInBus(2));
                            // Stored preferences are cleared, the push account is unbound, and
                            // then the in-memory tokens and user data are reset. After this,
                            // neither storage nor memory keeps the old tokens.
                            SPUtils.clear(mActivity);
                            PushFactory.unbindAccount();
                            PushFactory.setDoNotDisturb();
                            JGApplication.setAccess_token("");
                            JGApplication.setUserTypeBean(null);
                            JGApplication.setRefresh_token("");
                            // The login screen is started before this one finishes. Screens below
                            // this one in the stack are not closed here.
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            finish();
                        }
                    }
                });
    }
}
