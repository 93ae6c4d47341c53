/*
 * Lets a signed-in user change their password. onViewClicked checks the three input fields and
 * then calls changePassword, which posts the old and new password as form fields. If the server
 * accepts the change, the new password also replaces the copy kept in shared preferences, and the
 * screen closes. Any other result leaves the screen open so the user can try again.
 */
package com.tellalin.fan.ui.activity.setup;

import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.ui.activity.user.PasswordRules;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 修改密码：原密码、新密码、确认新密码，提交到 /user/changePassword。
 */
public class ChangePaswordActivity extends MyBaseActivity {

    @BindView(R.id.id_et_original_password)
    ClearWriteEditText mOldEt;
    @BindView(R.id.id_et_news_password)
    ClearWriteEditText mNewPswEt;
    @BindView(R.id.id_et_again_password)
    ClearWriteEditText mAgainPswEt;

    @Override
    protected int initLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改密码")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    /**
     * 提交按钮（forget_psw_bt）
     */
    public void onViewClicked() {
        // Both values are trimmed, so leading or trailing spaces are never sent. The trimmed new
        // password is also what gets stored in preferences after a successful change.
        String oldPsw = mOldEt.getText().toString().trim();
        String newPsw = mNewPswEt.getText().toString().trim();
        // The old password is only checked for being empty. Whether it is correct is decided by
        // the server's reply.
        if (TextUtils.isEmpty(oldPsw)) {
            mOldEt.setShakeAnimation();
            ToastUtil.showShort(mActivity, "原密码不能为空!");
            return;
        }
        // The new-password and confirmation fields are checked together by PasswordRules. A false
        // result stops the submit, and no request is sent.
        if (!PasswordRules.checkNewPassword(mActivity, mNewPswEt, mAgainPswEt, "新密码不能为空!")) {
            return;
        }
        // The new password read above is passed on. The confirmation field's text is not sent.
        changePassword(oldPsw, newPsw);
    }

    private void changePassword(String oldPsw, String newPsw) {
        HashMap<String, String> map = new HashMap<>();
        map.put("oldPassword", oldPsw);
        map.put("newPassword", newPsw);
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is added only when an access token is present. Without one, the
        // request goes out with no auth header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_CHANGE_PASSWORD))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // For a network or transport failure, only a generic toast is shown, and
                        // the user stays on the screen.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "修改失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The server's message is shown for every reply, success or not, before
                        // the code is checked.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        // Only code "000" counts as success. Any other code, for example a wrong
                        // old password, keeps the activity open and leaves the stored password as
                        // it was.
                        if ("000".equals(bean.getCode())) {
                            // 登录时保存的密码随之更新
                            SPUtils.put(mActivity, "password", newPsw);
                            finish();
                        }
                    }
                });
    }
}
