package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellalin.fan.activity.homepage.HomeReleaseAttributeActivity;
import com.tellalin.fan.activity.homepage.HomeReleaseClassActivity;
import com.tellalin.fan.activity.homepage.HomeReleaseOldNewDegreeActivity;
import com.tellalin.fan.activity.homepage.HomeReleaseSubclassActivity;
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

/** The old version's home, release-picker, circle and invitation screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeScreensTest {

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

    /** Hosts an old fragment in an activity, as the old main screen did. */
    private FragmentActivity host(Fragment fragment) {
        AppRun.startBackend();
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        controller = c;
        AppRun.idle(200);
        return c.get();
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(1000); // the old screens drop taps closer than a second
        a.findViewById(id).performClick();
        AppRun.idle(100);
    }

    /** Keeps the old login of a seed member on the device, as the old login stores it. */
    private static void oldLogin(String phone) throws Exception {
        AppRun.startBackend();
        JSONObject row = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(AppRun.server.url() + "login.ashx")
                .post(new FormBody.Builder().add("mobile", phone).add("password", "123456").build()).build())
                .execute().body().string()).getJSONArray("data").getJSONObject(0);
        new DbHelper(RuntimeEnvironment.getApplication()).deleteAll();
        new DbHelper(RuntimeEnvironment.getApplication()).insert(row.getString("memberId"), phone, "",
                row.getString("memberName"), row.getString("headPIC"), row.getString("companyName"),
                row.getString("hx_memberId"), row.getString("hx_password"), "", row.getString("areaName"));
    }

    /** What the current version serves at this path to a seed member. */
    private static JSONObject current(String phone, String path) throws Exception {
        AppRun.savedLogin(phone);
        return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(AppRun.server.url() + path)
                .header("Authorization", "bearer" + com.tellalin.fan.config.JGApplication.getAccess_token()).build())
                .execute().body().string()).getJSONObject("data");
    }

    @Test
    public void purchaseListShowsThePurchasePosts() throws Exception {
        oldLogin("13800000003");
        Activity list = host(new com.tellalin.fan.activity.fragment.PurchaseListFragment());
        android.view.ViewGroup tabs = list.findViewById(R.id.home_tab_ll);
        AppRun.waitFor("class tabs", () -> tabs.getChildCount() == 6);
        tabs.getChildAt(4).performClick(); // 引风机
        AppRun.waitFor("purchase rows", () -> AppRun.texts(list.getWindow().getDecorView()).contains("求购锅炉引风机 2台"));
        assertTrue(!AppRun.texts(list.getWindow().getDecorView()).contains("4-72型离心风机现货"));
    }

    @Test
    public void releasePickersReturnWhatTheCallerReads() throws Exception {
        oldLogin("13800000003");
        HomeReleaseAttributeActivity att = start(HomeReleaseAttributeActivity.class, new Intent().putExtra("resultflow", "8000"));
        tap(att, R.id.title_right_textview);
        assertEquals("压力不能为空", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.et_pressure, R.id.et_power, R.id.et_speed}) {
            ((TextView) att.findViewById(id)).setText("12");
        }
        tap(att, R.id.title_right_textview);
        assertEquals(HomeReleaseAttributeActivity.RESULT_CODE5, shadowOf(att).getResultCode());
        assertEquals("8000", shadowOf(att).getResultIntent().getStringExtra("resultflow"));

        HomeReleaseOldNewDegreeActivity degree = start(HomeReleaseOldNewDegreeActivity.class, null);
        pick(degree, 1);
        assertEquals(HomeReleaseOldNewDegreeActivity.RESULT_CODE3, shadowOf(degree).getResultCode());
        assertEquals("9成新", shadowOf(degree).getResultIntent().getStringExtra("resultname"));

        String first = AppRun.server.stored("categories").stream().filter(c -> "6".equals(c.getString("module")))
                .findFirst().get().getString("categoryName");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(HomeReleaseClassActivity.class, HomeReleaseSubclassActivity.class)) {
            Activity classes = start(screen, null);
            AppRun.waitFor("classes", () -> ((ListView) classes.findViewById(R.id.lv_releaselist)).getAdapter() != null);
            pick(classes, 0);
            assertEquals(screen == HomeReleaseClassActivity.class ? 1 : 2, shadowOf(classes).getResultCode());
            assertEquals(first, shadowOf(classes).getResultIntent().getStringExtra("resultname"));
        }
    }

    private static void pick(Activity a, int row) throws InterruptedException {
        Thread.sleep(1000);
        ListView list = a.findViewById(R.id.lv_releaselist);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppRun.idle(100);
    }
}
