package com.tellalin.fan.ui.activity.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.CheckFormatUtil;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 忘记密码：手机号收短信验证码后设置新密码（/user/resetPassword），成功后回到登录页重新登录。
 */
public class ForgetPasswordActivity extends MyBaseActivity {

    @BindView(R.id.id_et_forget_phone)
    ClearWriteEditText mEtPhone;
    @BindView(R.id.id_et_forget_code)
    ClearWriteEditText mEtCode;
    @BindView(R.id.id_tv_forget_send_code)
    TextView mTvSendCode;
    @BindView(R.id.id_et_forget_password)
    ClearWriteEditText mEtPsw;
    @BindView(R.id.id_et_forget_again_password)
    ClearWriteEditText mEtAgainPsw;
    @BindView(R.id.id_btn_forget_commit)
    Button mBtnCommit;

    private CountDownTimer mTimer;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        // 60 秒内不能重发验证码
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSendCode.setClickable(false);
                mTvSendCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mTvSendCode.setText("重新获取验证码");
                mTvSendCode.setClickable(true);
            }
        };
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("忘记密码")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_tv_forget_send_code, R.id.id_btn_forget_commit})
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mEtPhone.setShakeAnimation();
            ToastUtil.showShort(mActivity, "手机号不能为空!");
            return;
        }
        if (!CheckFormatUtil.isPhoneNumberValid(phone)) {
            mEtPhone.setShakeAnimation();
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            return;
        }
        switch (view.getId()) {
            case R.id.id_tv_forget_send_code:
                sendCode(phone);
                break;
            case R.id.id_btn_forget_commit:
                String code = mEtCode.getText().toString().trim();
                String psw = mEtPsw.getText().toString().trim();
                String againPsw = mEtAgainPsw.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    mEtCode.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "验证码不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "密码不能为空!");
                    return;
                } else if (psw.length() < 6 || psw.length() > 14) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "密码为6-14位字符!");
                    return;
                }
                if (!psw.equals(againPsw)) {
                    mEtAgainPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "两次输入的密码不一致!");
                    return;
                }
                resetPassword(phone, code, psw);
                break;
        }
    }

    /**
     * 发送验证码；isCheckUser=0 表示手机号必须已注册。
     */
    private void sendCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("isCheckUser", "0");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_SMS_GET_VERIFY))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "网络异常，请检查网络!");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            mTimer.start();
                        }
                        ToastUtil.showShort(mActivity, bean.getMessage());
                    }
                });
    }

    private void resetPassword(String phone, String code, String password) {
        mBtnCommit.setEnabled(false);
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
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
                        mBtnCommit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        mBtnCommit.setEnabled(true);
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, "找回密码成功,请重新登录!");
                            finish();
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }
}
