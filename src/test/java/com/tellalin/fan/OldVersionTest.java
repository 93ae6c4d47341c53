package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalin.fan.activity.other.RegistrationActivity;
import com.tellalin.fan.database.DbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The old version's screens, started as the host starts them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppRun.finishAll();
    }

    private <T extends Activity> T start(Class<T> screen, Intent extras) {
        AppRun.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(screen, intent).setup();
        AppRun.idle(200);
        return screen.cast(controller.get());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.idle(100);
    }

    /** Status code of the current version's login (/oauth/token) with this phone and password. */
    private static int currentLogin(String phone, String password) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(AppRun.server.url() + "oauth/token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", phone)
                        .add("password", password).build()).build()).execute().code();
    }

    @Test
    public void registrationStoresAMemberWhoLogsInOnTheCurrentPath() throws Exception {
        RegistrationActivity a = start(RegistrationActivity.class, null);
        tap(a, R.id.btn_register);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.register_userName, "13911112222");
        tap(a, R.id.tv_sendcode);
        AppRun.waitFor("code", () -> AppRun.server.sentCode("13911112222") != null);
        type(a, R.id.register_passWord, "secret1");
        type(a, R.id.register_code, AppRun.server.sentCode("13911112222"));
        AppRun.waitFor("countdown", () -> ((TextView) a.findViewById(R.id.tv_sendcode)).getText().toString().endsWith("秒"));
        tap(a, R.id.btn_register);
        AppRun.waitFor("old login after registration", a::isFinishing);

        assertEquals(200, currentLogin("13911112222", "secret1"));
        DbHelper db = new DbHelper(a);
        assertEquals("13911112222", db.getUserInfo().userName);
        assertNotNull(db.getUserInfo().userId);
    }
}
