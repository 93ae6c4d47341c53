package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.elvaza.framelibrary.widget.VerifyCodeView;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.other.ClippingViewActivity;
import com.tellalin.fan.ui.activity.other.MyWebActivity;
import com.tellalin.fan.ui.activity.setup.AboutUsActivity;
import com.tellalin.fan.ui.activity.setup.AuthorityActivity;
import com.tellalin.fan.ui.activity.setup.CancellationActivity;
import com.tellalin.fan.ui.activity.setup.ChangePaswordActivity;
import com.tellalin.fan.ui.activity.setup.SetActivity;
import com.tellalin.fan.ui.activity.user.ForgetPasswordActivity;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.ui.activity.user.PersonalInfoActivity;
import com.tellalin.fan.ui.activity.user.RegisterActivity;
import com.tellalin.fan.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Log in, register, reset and change password, profile, settings and log out, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        JGApplication.setUserTypeBean(null);
        AppRun.startBackend();
        SharedPreferencesHelper.saveRegistrationId(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        AppRun.finishAll();
    }

    private View mineTab() throws Exception {
        main = (MainActivity) AppRun.launch();
        ((View) main.mTvMine.getParent()).performClick();
        AppRun.idle(100);
        return main.fragmentArrayList.get(3).getView();
    }

    /** Builds the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = AppRun.build(expected, intent);
        opened.add(controller);
        AppRun.idle(100);
        return controller.get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fillLogin(LoginActivity login, String phone, String password) throws InterruptedException {
        AppRun.type(login, R.id.id_et_login_psd_phone, phone);
        AppRun.type(login, R.id.id_et_login_psd_password, password);
        VerifyCodeView code = login.findViewById(R.id.id_vc_login_psd_code);
        AppRun.type(login, R.id.id_et_login_psd_code, code.getCodeText());
        ((CheckBox) login.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        press(login.findViewById(R.id.id_btn_login_psd));
    }

    /** A tap past the screens' double-tap guard (one second of wall-clock time) and ButterKnife's. */
    private static void press(View view) throws InterruptedException {
        Thread.sleep(1001);
        AppRun.idle(50);
        view.performClick();
        AppRun.idle(100);
    }

    @Test
    public void mineLoginRefusesEmptyFieldsAndAWrongPasswordThenShowsTheProfile() throws Exception {
        View mine = mineTab();
        AppRun.click(mine, "点击登录");
        LoginActivity login = follow(main, LoginActivity.class);
        int asked = Collections.frequency(AppRun.server.requests(), "/oauth/token");

        fillLogin(login, "", "123456");
        assertEquals("手机号不能为空!", toast());
        fillLogin(login, "13800000002", "");
        assertEquals("密码不能为空!", toast());
        assertEquals(asked, Collections.frequency(AppRun.server.requests(), "/oauth/token"));

        fillLogin(login, "13800000002", "654321");
        AppRun.waitFor("refusal", () -> "用户名或密码错误".equals(toast()));
        assertEquals("", JGApplication.getAccess_token());
        assertFalse(login.isFinishing());

        fillLogin(login, "13800000002", "123456");
        AppRun.waitFor("login", login::isFinishing);
        assertEquals("13800000002", PushServiceFactory.getCloudPushService().getBoundAccount());
        AppRun.waitFor("profile on Mine", () -> AppRun.texts(mine).contains("李经理"));
        assertTrue(AppRun.texts(mine).contains("13800000002"));
        assertEquals("李经理", AppRun.send("user/userInfo/get", JGApplication.getAccess_token()).getJSONObject("data").getString("name"));
    }

    @Test
    public void newUserRegistersWithTheSmsCodeLogsInAndIsAskedToFinishTheProfile() throws Exception {
        mineTab();
        main.findViewById(R.id.id_rb_release).performClick();
        press(main.findViewById(R.id.id_ll_release_supply));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录");
        LoginActivity login = follow(main, LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        press(login.findViewById(R.id.id_btn_register_commit));
        RegisterActivity register = follow(login, RegisterActivity.class);

        String phone = "13911110001";
        AppRun.type(register, R.id.id_et_register_phone, phone);
        press(register.findViewById(R.id.id_tv_register_send_code));
        AppRun.waitFor("code sent", () -> AppRun.server.sentCode(phone) != null);
        String code = AppRun.server.sentCode(phone);
        AppRun.type(register, R.id.id_et_register_code, code.equals("000000") ? "111111" : "000000");
        AppRun.type(register, R.id.id_et_register_password, "abc123");
        AppRun.type(register, R.id.id_et_register_again_password, "abc123");
        press(register.findViewById(R.id.id_btn_register));
        AppRun.waitFor("refusal", () -> "验证码错误或已失效".equals(toast()));
        assertFalse(register.isFinishing());

        AppRun.type(register, R.id.id_et_register_code, code);
        press(register.findViewById(R.id.id_btn_register));
        AppRun.waitFor("registered", register::isFinishing);
        assertEquals("注册成功", toast());

        fillLogin(login, phone, "abc123");
        AppRun.waitFor("login", login::isFinishing);
        main.findViewById(R.id.id_rb_release).performClick();
        press(main.findViewById(R.id.id_ll_release_supply));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去完善");
        follow(main, PersonalInfoActivity.class);
    }

    @Test
    public void forgottenPasswordIsReplacedAtTheServer() throws Exception {
        String phone = registered("13911110002", "old123");
        AppRun.click(mineTab(), "点击登录");
        LoginActivity login = follow(main, LoginActivity.class);
        press(login.findViewById(R.id.id_tv_psd_forget_psw));
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        AppRun.type(forget, R.id.id_et_forget_phone, phone);
        press(forget.findViewById(R.id.id_tv_forget_send_code));
        AppRun.waitFor("code sent", () -> "验证码已发送".equals(toast()));
        AppRun.type(forget, R.id.id_et_forget_code, AppRun.server.sentCode(phone));
        AppRun.type(forget, R.id.id_et_forget_password, "new456");
        AppRun.type(forget, R.id.id_et_forget_again_password, "new465");
        press(forget.findViewById(R.id.id_btn_forget_commit));
        assertEquals("两次输入的密码不一致!", toast());

        AppRun.type(forget, R.id.id_et_forget_again_password, "new456");
        press(forget.findViewById(R.id.id_btn_forget_commit));
        AppRun.waitFor("reset", forget::isFinishing);
        assertEquals("找回密码成功,请重新登录!", toast());
        assertNull(AppRun.token(phone, "old123"));
        assertNotNull(AppRun.token(phone, "new456"));
    }

    /** A user registered at the backend as the register screen does it. */
    private static String registered(String phone, String password) throws Exception {
        AppRun.send("user/sms/getVerify", null, "phone", phone, "isCheckUser", "1");
        assertEquals("000", AppRun.send("user/reg", null, "phone", phone, "code", AppRun.server.sentCode(phone),
                "password", password).getString("code"));
        return phone;
    }

    @Test
    public void profileEditsNameCompanyIdentityAreaAndPortraitAndMineShowsThem() throws Exception {
        String phone = "13800000004"; // a seed user with most profile fields unset
        AppRun.savedLogin(phone);
        AppRun.send("user/userInfo/update", JGApplication.getAccess_token(), "district", ""); // and no area yet
        View mine = mineTab();
        AppRun.waitFor("profile on Mine", () -> AppRun.texts(mine).contains(phone));
        press(mine.findViewById(R.id.id_rl_mine_data));
        PersonalInfoActivity info = follow(main, PersonalInfoActivity.class);
        AppRun.waitFor("profile loaded", () -> "赵采购".equals(text(info, R.id.id_et_member_name)));
        AppRun.type(info, R.id.id_et_member_name, "周工");
        AppRun.type(info, R.id.id_et_corporate_name, "示例风机厂");
        press(info.findViewById(R.id.id_ll_identity));
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_bottom_list), "经销商");
        press(info.findViewById(R.id.id_tv_city));
        assertEquals("请先选择省份", toast());
        String[] area = {"浙江省", "杭州市", "西湖区"};
        int[] levels = {R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district};
        for (int i = 0; i < levels.length; i++) {
            press(info.findViewById(levels[i]));
            pick(ShadowAlertDialog.getLatestAlertDialog().getListView(), area[i]);
        }

        File picture = new File(info.getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        press(info.findViewById(R.id.id_ll_head_portrait));
        Intent pickIntent = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pickIntent.getAction());
        shadowOf(info).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ClippingViewActivity clip = follow(info, ClippingViewActivity.class);
        press(clip.findViewById(R.id.title_right_textview));
        assertTrue(clip.isFinishing());
        shadowOf(info).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());

        press(info.findViewById(R.id.title_right_textview));
        AppRun.waitFor("saved", info::isFinishing);
        AppRun.waitFor("new name on Mine", () -> AppRun.texts(mine).contains("周工"));
        JSONObject stored = AppRun.send("user/userInfo/get", JGApplication.getAccess_token()).getJSONObject("data");
        assertEquals("周工", stored.getString("name"));
        assertEquals("示例风机厂", stored.getString("companyName"));
        assertEquals("经销商", stored.getString("userType"));
        assertEquals("浙江省/杭州市/西湖区", stored.getString("district"));
        try (Response portrait = new OkHttpClient().newCall(new Request.Builder().url(stored.getString("avatarUrl")).build()).execute()) {
            java.awt.image.BufferedImage square = javax.imageio.ImageIO.read(portrait.body().byteStream());
            assertEquals(40, square.getWidth());
            assertEquals(40, square.getHeight());
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row of a list (a dialog's choices) that shows the given text. */
    private static void pick(ListView list, String choice) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (choice.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                AppRun.idle(100);
                return;
            }
        }
        throw new AssertionError("no " + choice + " in the list");
    }

    private SetActivity settings(String phone) throws Exception {
        registered(phone, "123456");
        AppRun.savedLogin(phone);
        View mine = mineTab();
        AppRun.waitFor("profile on Mine", () -> AppRun.texts(mine).contains(phone));
        press(mine.findViewById(R.id.id_rl_my_set));
        return follow(main, SetActivity.class);
    }

    @Test
    public void settingsChangePasswordThenLogOut() throws Exception {
        String phone = "13911110004";
        SetActivity set = settings(phone);
        press(set.findViewById(R.id.fragment_my_change_psw_rl));
        ChangePaswordActivity change = follow(set, ChangePaswordActivity.class);
        AppRun.type(change, R.id.id_et_news_password, "654321");
        AppRun.type(change, R.id.id_et_again_password, "654321");
        press(change.findViewById(R.id.forget_psw_bt));
        assertEquals("原密码不能为空!", toast());
        AppRun.type(change, R.id.id_et_original_password, "999999");
        press(change.findViewById(R.id.forget_psw_bt));
        AppRun.waitFor("refusal", () -> "原密码错误".equals(toast()));
        AppRun.type(change, R.id.id_et_original_password, "123456");
        press(change.findViewById(R.id.forget_psw_bt));
        AppRun.waitFor("changed", change::isFinishing);
        assertNull(AppRun.token(phone, "123456"));
        assertNotNull(AppRun.token(phone, "654321"));

        press(set.findViewById(R.id.my_custom_set_loginout_tv));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("", JGApplication.getRefresh_token());
        assertNull(PushServiceFactory.getCloudPushService().getBoundAccount());
        follow(set, LoginActivity.class);
        View mine = main.fragmentArrayList.get(3).getView();
        assertTrue(AppRun.texts(mine).contains("点击登录"));
        assertFalse(AppRun.texts(mine).contains(phone));
    }

    @Test
    public void settingsRecommendationSwitchPagesAndCache() throws Exception {
        SetActivity set = settings("13911110005");
        Switch recommendation = set.findViewById(R.id.id_switch_personalized_recommendation);
        press(recommendation);
        AppRun.waitFor("switched on", recommendation::isChecked);
        assertNull(PushServiceFactory.getCloudPushService().getDoNotDisturb());
        assertEquals("1", AppRun.send("user/userInfo/get", JGApplication.getAccess_token()).getJSONObject("data")
                .getString("personalizedRecommendationStatus"));
        press(recommendation);
        AppRun.waitFor("switched off", () -> !recommendation.isChecked());
        assertNotNull(PushServiceFactory.getCloudPushService().getDoNotDisturb());

        press(set.findViewById(R.id.fragment_my_aboutus_rl));
        follow(set, AboutUsActivity.class);
        press(set.findViewById(R.id.fragment_my_authority_rl));
        follow(set, AuthorityActivity.class);
        int[] rows = {R.id.fragment_my_user_terms_rl, R.id.fragment_my_privacy_policy_rl};
        String[] titles = {"用户服务协议", "隐私协议"};
        for (int i = 0; i < rows.length; i++) {
            press(set.findViewById(rows[i]));
            MyWebActivity page = follow(set, MyWebActivity.class);
            assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains(titles[i]));
            assertEquals(page.getIntent().getStringExtra("url"),
                    shadowOf((WebView) page.findViewById(R.id.id_web_view)).getLastLoadedUrl());
        }

        press(set.findViewById(R.id.id_ll_clear_cache));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitFor("cache cleared", () -> "清理完成".equals(toast()));

        // With the session expired the server refuses the change, and the switch goes back.
        JGApplication.setAccess_token("expired");
        JGApplication.setRefresh_token("");
        press(recommendation);
        AppRun.waitFor("switched back off", () -> !recommendation.isChecked());
        assertEquals("0", AppRun.send("user/userInfo/get", AppRun.token("13911110005", "123456")).getJSONObject("data")
                .getString("personalizedRecommendationStatus"));
    }

    @Test
    public void cancellingTheAccountRemovesItAtTheServerAndLogsOut() throws Exception {
        String phone = "13911110006";
        SetActivity set = settings(phone);
        press(set.findViewById(R.id.fragment_cancellation_terms_rl));
        CancellationActivity cancel = follow(set, CancellationActivity.class);
        press(cancel.findViewById(R.id.id_btn_cancellation));
        assertEquals("请先阅读并同意《注销须知》", toast());
        ((CheckBox) cancel.findViewById(R.id.id_cb_cancellation_agree)).setChecked(true);
        press(cancel.findViewById(R.id.id_btn_cancellation));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppRun.waitFor("cancelled", cancel::isFinishing);
        assertEquals("账号已注销", toast());
        follow(cancel, LoginActivity.class);
        assertEquals("", JGApplication.getAccess_token());
        assertNull(AppRun.token(phone, "123456"));
        assertTrue(AppRun.texts(set.getWindow().getDecorView()).contains("登录"));
    }
}
