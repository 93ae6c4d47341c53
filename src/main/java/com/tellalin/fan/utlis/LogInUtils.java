/*
 * Runs the password login as two chained asynchronous requests. The token request's success starts
 * the profile request, and the profile request's success completes the login. One wait dialog is
 * shown at the start and passed along the chain, and each handled outcome dismisses it once. The
 * token is stored before the profile request, which reads it back for its Authorization header. A
 * profile failure clears the tokens, but the preferences written after the token request stay in
 * place.
 */
package com.tellalin.fan.utlis;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.config.PushFactory;
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.view.dialog.BaseShowDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Password login against the OAuth token endpoint.
 */
public class LogInUtils {

    /**
     * Requests a token with grant_type "password" (username = phone), stores access_token and
     * refresh_token through JGApplication and the phone, password and userId of the reply in the
     * preferences, then loads the profile (/user/userInfo/get) into JGApplication.setUserTypeBean
     * and the preferences (name, phone, avatarUrl, userType, district). When both succeed the push
     * account is bound to the phone, LoginInBus(1) is posted and, for type 0 (the login screen),
     * the activity finishes. Failures show a toast and leave the user logged out.
     */
    public static void login(Activity activity, String phone, String password, int type) {
        RadishDialog dialog = BaseShowDialog.showWaitForDialog(activity, "登录中");
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.OAUTH_TOKEN))
                .addParams("grant_type", "password")
                .addParams("username", phone)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {
                    /** A refused login (HTTP 400) carries the server's error_description. */
                    @Override
                    public boolean validateReponse(Response response, int id) {
                        // The default check accepts only 2xx replies. Accepting 400 as well sends
                        // a refused login's body to onResponse, so the server's message can be
                        // shown.
                        return response.isSuccessful() || response.code() == 400;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reached on network failures and on any status other than 2xx or 400. The
                        // exception text goes only to the log, and the user sees a fixed message.
                        LogUtils.i("登录失败" + e.toString());
                        dialog.dismiss();
                        ToastUtil.showShort(activity, "登录失败，请检查账号和密码");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON parses to null and is handled like a refused
                        // login.
                        JSONObject token = parse(response);
                        String accessToken = token == null ? null : token.getString("access_token");
                        if (StringUtils.isEmpty(accessToken)) {
                            dialog.dismiss();
                            // The server's error_description is shown when present, and the fixed
                            // message otherwise.
                            String message = token == null ? null : token.getString("error_description");
                            ToastUtil.showShort(activity, StringUtils.isEmpty(message) ? "登录失败，请检查账号和密码" : message);
                            return;
                        }
                        // Must be stored before loadUserInfo, which reads it back from
                        // JGApplication for its header.
                        JGApplication.setAccess_token(accessToken);
                        JGApplication.setRefresh_token(token.getString("refresh_token"));
                        SPUtils.put(activity, "username", phone);
                        SPUtils.put(activity, "password", password);
                        SPUtils.put(activity, "phone", phone);
                        // userId is written only when the reply has one, so a userId stored
                        // earlier survives a reply without it.
                        if (token.getString("userId") != null) {
                            SPUtils.put(activity, "userId", token.getString("userId"));
                        }
                        // The same dialog stays up through the second request, and the login
                        // screen does not finish yet.
                        loadUserInfo(activity, dialog, phone, type);
                    }
                });
    }

    private static void loadUserInfo(Activity activity, RadishDialog dialog, String phone, int type) {
        OkHttpUtils.post()
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_INFO_GET))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获取个人信息失败" + e.toString());
                        loginFailed(activity, dialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The profile reply is read as a UserDetailsBean, where code "000" marks
                        // success.
                        UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                        // A failure code or missing data is handled like a network error, so the
                        // tokens stored earlier are cleared again.
                        if (bean == null || !"000".equals(bean.getCode()) || bean.getData() == null) {
                            loginFailed(activity, dialog);
                            return;
                        }
                        UserDetailsBean.DataBean data = bean.getData();
                        JGApplication.setUserTypeBean(bean);
                        // nonNull stores "" for a missing field, which isTheDataPerfect then reads
                        // as not filled in.
                        SPUtils.put(activity, "name", nonNull(data.getName()));
                        // The profile's phone replaces the login phone only when it is non-empty.
                        if (StringUtils.isNotEmpty(data.getPhone())) {
                            SPUtils.put(activity, "phone", data.getPhone());
                        }
                        SPUtils.put(activity, "avatarUrl", nonNull(data.getAvatarUrl()));
                        SPUtils.put(activity, "userType", nonNull(data.getUserType()));
                        SPUtils.put(activity, "district", nonNull(data.getDistrict()));

                        // Everything is stored before the dialog closes and the event is posted,
                        // so LoginInBus listeners already see the new token and profile.
                        dialog.dismiss();
                        // The push account is bound to the phone typed at login, not to the
                        // profile phone stored above.
                        PushFactory.bindAccount(phone);
                        ToastUtil.showShort(activity, "登录成功");
                        EventBus.getDefault().post(new LoginInBus(1));
                        // Any other type leaves the calling activity open.
                        if (type == 0) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Drops the half-finished login so the app stays logged out.
     */
    private static void loginFailed(Activity activity, RadishDialog dialog) {
        dialog.dismiss();
        // Empty tokens make againJudgeLogin treat the user as logged out.
        JGApplication.setAccess_token("");
        JGApplication.setRefresh_token("");
        ToastUtil.showShort(activity, "登录失败，请稍后重试");
    }

    private static JSONObject parse(String response) {
        try {
            // fastjson throws on malformed text; returning null lets onResponse fall back to the
            // fixed message.
            return JSON.parseObject(response);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String nonNull(String value) {
        // Preferences get "" instead of null, so a later read with a "" default sees the same
        // value either way.
        return value == null ? "" : value;
    }
}
