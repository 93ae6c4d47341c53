/*
 * Resets a forgotten password. The SMS-code base class collects the phone number, code and new
 * password, then calls submit. submit posts them to the reset endpoint, turns the commit button
 * off while the request is in flight, and closes the screen on success.
 */
package com.tellalin.fan.ui.activity.user;

import android.widget.Button;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 忘记密码：手机号收短信验证码后设置新密码（/user/resetPassword），成功后回到登录页重新登录。
 */
public class ForgetPasswordActivity extends SmsCodePasswordActivity {

    /**
     * The commit button is disabled while a reset request is pending. Every completion path turns
     * it back on.
     */
    @BindView(R.id.id_btn_forget_commit)
    Button mBtnCommit;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("忘记密码")
                .setLeftTextOrImageListener(v -> finish());
    }

    /**
     * 找回密码的验证码要求手机号已注册。
     */
    @Override
    protected String isCheckUser() {
        return "0";
    }

    /**
     * 设置新密码：/user/resetPassword，成功后回到登录页。
     */
    @Override
    protected void submit(String phone, String code, String password) {
        // Disabling the button first keeps a second tap from sending a duplicate reset while the
        // first request is still waiting.
        mBtnCommit.setEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // The new password is sent as newPassword, the same key the change-password request uses.
        map.put("newPassword", password);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_RESET_PASSWORD))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "当前网络不佳,请稍后再试!");
                        // The button is turned back on after a network failure, so the user can
                        // retry without reopening the screen.
                        mBtnCommit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The button is turned back on for every parsed reply before the code is
                        // checked. On success the screen closes anyway.
                        mBtnCommit.setEnabled(true);
                        // Only code "000" closes the screen. Any other code shows the server's
                        // message and keeps the form open for another try.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, "找回密码成功,请重新登录!");
                            finish();
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }
}
