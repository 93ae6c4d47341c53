/*
 * Registration screen built on SmsCodePasswordActivity, which checks the phone, code and passwords
 * and then calls submit here. This class supplies the layout, a title whose back arrow finishes
 * the screen, the isCheckUser flag for the code request, and the submit that posts phone, code and
 * password to the registration endpoint. While the request runs the button is disabled and shows a
 * busy label. A "000" reply closes the screen, while any other reply or a network error restores
 * the button so the user can retry.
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
 * 注册：手机号、短信验证码、密码与确认密码。验证码由 /user/sms/getVerify 发往手机，
 * 由服务端在 /user/reg 时核对；注册成功后回到登录页。
 */
public class RegisterActivity extends SmsCodePasswordActivity {

    /**
     * RegisterActivity_ViewBinding also sets this field and routes its click to onViewClicked,
     * which leads to submit.
     */
    @BindView(R.id.id_btn_register)
    Button mBtnRegister;

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("注册")
                .setLeftTextOrImageListener(v -> finish());
    }

    /**
     * 注册验证码要求手机号尚未注册。
     */
    @Override
    protected String isCheckUser() {
        // The value goes out unchanged as the isCheckUser parameter of the code request in the
        // base class.
        return "1";
    }

    /**
     * 注册：/user/reg，成功后回到登录页。
     */
    @Override
    protected void submit(String phone, String code, String password) {
        // Disabling the button first stops a second tap from posting a duplicate registration
        // while the first is in flight.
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
                        // Both failure paths restore the label and enabled state together, so the
                        // button never stays stuck on the busy text.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "网络错误！");
                        mBtnRegister.setEnabled(true);
                        mBtnRegister.setText("注册");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The server's message is shown on success and on failure alike.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        // "000" is the success code this screen checks for; on success the button
                        // is left disabled because the screen closes.
                        if ("000".equals(bean.getCode())) {
                            finish();
                        } else {
                            mBtnRegister.setEnabled(true);
                            mBtnRegister.setText("注册");
                        }
                    }
                });
    }
}
