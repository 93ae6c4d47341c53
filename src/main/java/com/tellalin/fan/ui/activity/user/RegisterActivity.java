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
 * 注册：手机号、短信验证码、密码与确认密码。验证码由 /user/sms/getVerify 发往手机，
 * 由服务端在 /user/reg 时核对；注册成功后回到登录页。
 */
public class RegisterActivity extends MyBaseActivity {

    @BindView(R.id.id_et_register_phone)
    ClearWriteEditText mEtPhone;
    @BindView(R.id.id_et_register_code)
    ClearWriteEditText mEtCode;
    @BindView(R.id.id_tv_register_send_code)
    TextView mTvSendCode;
    @BindView(R.id.id_et_register_password)
    ClearWriteEditText mEtPsw;
    @BindView(R.id.id_et_register_again_password)
    ClearWriteEditText mEtAgainPsw;
    @BindView(R.id.id_btn_register)
    Button mBtnRegister;

    private CountDownTimer mTimer;

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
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
                .setMiddleTitleText("注册")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_tv_register_send_code, R.id.id_btn_register})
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
            case R.id.id_tv_register_send_code:
                sendCode(phone);
                break;
            case R.id.id_btn_register:
                String code = mEtCode.getText().toString().trim();
                String psw = mEtPsw.getText().toString().trim();
                String againPsw = mEtAgainPsw.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    mEtCode.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "验证码不能为空!");
                    return;
                }
                // 与登录页相同的密码长度：6-14 位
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
                register(phone, code, psw);
                break;
        }
    }

    /**
     * 发送注册验证码；isCheckUser=1 表示手机号必须尚未注册。
     */
    private void sendCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("isCheckUser", "1");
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

    private void register(String phone, String code, String password) {
        mBtnRegister.setEnabled(false);
        mBtnRegister.setText("正在注册");
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("password", password);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_REG))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "网络错误！");
                        mBtnRegister.setEnabled(true);
                        mBtnRegister.setText("注册");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        if ("000".equals(bean.getCode())) {
                            finish();
                        } else {
                            mBtnRegister.setEnabled(true);
                            mBtnRegister.setText("注册");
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
