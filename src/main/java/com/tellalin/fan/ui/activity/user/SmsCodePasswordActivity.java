/*
 * One click entry, onViewClicked, serves both the send-code text and the submit button. It
 * debounces the tap and validates the phone, then branches on the view id. Send-code posts the
 * phone with the subclass's isCheckUser flag and starts a 60-second countdown only when the reply
 * is "000". Any other view checks the code and both passwords and hands the trimmed values to the
 * subclass's submit. The timer is built in initView and cancelled in onDestroy, so initView must
 * run before either sendCode or onDestroy uses it.
 */
package com.tellalin.fan.ui.activity.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.CheckFormatUtil;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.view.ClearWriteEditText;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Shared part of RegisterActivity and ForgetPasswordActivity: phone number, SMS code from
 * /user/sms/getVerify with a 60-second resend countdown, password and its repetition. Each
 * subclass's _ViewBinding binds the views below and routes the send-code and submit clicks to
 * onViewClicked.
 */
abstract class SmsCodePasswordActivity extends MyBaseActivity {

    /**
     * Package-private with no annotations; each subclass's _ViewBinding in this package assigns
     * them directly.
     */
    ClearWriteEditText mEtPhone;
    ClearWriteEditText mEtCode;
    TextView mTvSendCode;
    ClearWriteEditText mEtPsw;
    ClearWriteEditText mEtAgainPsw;

    /**
     * One timer per screen, started only after a successful code request.
     */
    private CountDownTimer mTimer;

    @Override
    protected void initView() {
        // 60 秒内不能重发验证码
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is turned off on every tick, which stops a new request while the
                // countdown runs.
                mTvSendCode.setClickable(false);
                mTvSendCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // When the countdown ends the label changes to a retry text and taps are accepted
                // again.
                mTvSendCode.setText("重新获取验证码");
                mTvSendCode.setClickable(true);
            }
        };
    }

    @Override
    protected void initListener() {

    }

    /**
     * @return the isCheckUser value of the code request: "1" when the phone must not be registered
     *         yet, "0" when it must be
     */
    protected abstract String isCheckUser();

    /**
     * Sends the form once phone, code and passwords are valid.
     */
    protected abstract void submit(String phone, String code, String password);

    /**
     * Send-code text: checks the phone and requests a code. Submit button: checks all fields and
     * calls submit.
     */
    public void onViewClicked(View view) {
        // A rapid second tap is dropped before any field is read.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The phone is checked before the branch, so both the send-code tap and submit need a
        // valid number.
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
        // Only the send-code text is matched by id; any other clicked view is treated as submit.
        if (view.getId() == mTvSendCode.getId()) {
            sendCode(phone);
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mEtCode.setShakeAnimation();
            ToastUtil.showShort(mActivity, "验证码不能为空!");
            return;
        }
        // On failure PasswordRules has already shaken the field and shown the toast, so returning
        // is enough.
        if (!PasswordRules.checkNewPassword(mActivity, mEtPsw, mEtAgainPsw, "密码不能为空!")) {
            return;
        }
        // The password is read again and trimmed the same way PasswordRules checked it.
        submit(phone, code, mEtPsw.getText().toString().trim());
    }

    private void sendCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("isCheckUser", isCheckUser());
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
                        // A failed or non-"000" reply leaves the timer idle, so the user can ask
                        // for another code at once.
                        if ("000".equals(bean.getCode())) {
                            mTimer.start();
                        }
                        ToastUtil.showShort(mActivity, bean.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops pending ticks from writing to the send-code text after the
        // screen is gone.
        mTimer.cancel();
        super.onDestroy();
    }
}
