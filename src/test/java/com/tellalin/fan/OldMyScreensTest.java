package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.fan.activity.my.MyAboutActivity;
import com.tellalin.fan.activity.my.MyCollectionCircleActivity;
import com.tellalin.fan.activity.my.MyCollectionPurchaseActivity;
import com.tellalin.fan.activity.my.MyIntroduceActivity;
import com.tellalin.fan.activity.my.MyPersonAuthenticationActivity;
import com.tellalin.fan.activity.my.MyShopAuthenticationActivity;
import com.tellalin.fan.activity.other.WelcomeActivity;
import com.tellalin.fan.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The old version's start, about and "my" screens, started as the host starts them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OldMyScreensTest {

    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /** Answers the picture picker this tap opens with a small picture, as SelectPicActivity answers. */
    private static void pick(Activity a, int id, String name) throws Exception {
        AppRun.tap(a, id);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(a.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("zxw_fan", file.getPath()));
    }

    /** Confirms the "submit, it can't be changed afterwards" question (confirm is its negative button). */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void welcomeLogsTheStoredMemberInAndOpensTheMainScreen() throws Exception {
        AppRun.oldMember("13922220001");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "First", "1");
        WelcomeActivity a = AppRun.start(WelcomeActivity.class, null);
        AppRun.waitFor("main screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(AppRun.server.requests().contains("/login.ashx"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchTourEndsOnTheMainScreenAndAboutShowsTheServersPage() throws Exception {
        MyIntroduceActivity tour = AppRun.start(MyIntroduceActivity.class, new Intent().putExtra("First", true));
        ((androidx.viewpager.widget.ViewPager) tour.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(4, false);
        AppRun.idle(100);
        AppRun.tap(tour, R.id.bt_start);
        assertEquals(MainActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tour.isFinishing());

        MyAboutActivity about = AppRun.start(MyAboutActivity.class, null);
        String url = shadowOf((android.webkit.WebView) about.findViewById(R.id.wv_about)).getLastLoadedUrl();
        assertEquals(AppRun.server.url() + "page/aboutUs.html", url);
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("400-000-0000"));
    }

    @Test
    public void shopAuthenticationIsStoredUnderReview() throws Exception {
        String id = AppRun.oldMember("13922220002");
        MyShopAuthenticationActivity a = AppRun.start(MyShopAuthenticationActivity.class, null);
        AppRun.waitFor("state", () -> "未认证".equals(((TextView) a.findViewById(R.id.tv_state)).getText().toString()));
        AppRun.tap(a, R.id.tv_confirm);
        assertEquals("请填写商户名称", ShadowToast.getTextOfLatestToast());
        AppRun.type(a, R.id.et__shanghu_name, "示例风机商行");
        AppRun.type(a, R.id.et_name, "赵经营");
        AppRun.type(a, R.id.et_license, "330200000000001");
        AppRun.type(a, R.id.et_company, "宁波市市场监管局");
        AppRun.type(a, R.id.et_apply_name, "赵申请");
        pick(a, R.id.iv_zheng, "shop.jpg");
        AppRun.tap(a, R.id.tv_confirm);
        confirm();
        AppRun.waitFor("submitted", a::isFinishing);

        JSONObject stored = AppRun.send("getApproveData.ashx", null, "memberId", id, "getType", "2").getJSONArray("data").getJSONObject(0);
        assertEquals("2", stored.getString("approveStatus"));
        assertEquals("示例风机商行", stored.getString("approveMerchantName"));
        assertTrue(stored.getString("approveLicenseFront").contains("shop.jpg"));
    }

    @Test
    public void personAuthenticationIsStoredUnderReview() throws Exception {
        String id = AppRun.oldMember("13922220003");
        MyPersonAuthenticationActivity a = AppRun.start(MyPersonAuthenticationActivity.class, null);
        AppRun.waitFor("state", () -> AppRun.server.requests().contains("/getApproveData.ashx"));
        AppRun.idle(200);
        AppRun.type(a, R.id.et_name, "钱工");
        ((android.widget.RadioButton) a.findViewById(R.id.wowan)).setChecked(true);
        AppRun.type(a, R.id.et_ID_number, "11010519491231002X");
        pick(a, R.id.iv_realface, "face.jpg");
        pick(a, R.id.iv_zheng, "front.jpg");
        pick(a, R.id.iv_fan, "back.jpg");
        AppRun.tap(a, R.id.tv_confirm);
        confirm();
        AppRun.waitFor("submitted", a::isFinishing);

        JSONObject stored = AppRun.send("getApproveData.ashx", null, "memberId", id, "getType", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("2", stored.getString("approveState"));
        assertEquals("0", stored.getString("sex"));
        assertEquals("11010519491231002X", stored.getString("IDNumber"));
        assertTrue(stored.getString("IDReverse").contains("back.jpg"));
    }

    @Test
    public void collectionListsShowWhatTheCurrentCollectPathsStored() throws Exception {
        AppRun.oldMember("13922220004");
        String token = AppRun.token("13922220004", "pw1234");
        AppRun.send("supply/collect/add", token, "supplyId", "4");
        AppRun.send("circle/collect/add", token, "circleId", "2");

        MyCollectionPurchaseActivity purchases = AppRun.start(MyCollectionPurchaseActivity.class, null);
        AppRun.waitFor("collected purchase", () -> AppRun.texts(purchases.getWindow().getDecorView()).contains("求购锅炉引风机 2台"));
        assertTrue(!AppRun.texts(purchases.getWindow().getDecorView()).contains("求购风机叶轮及轴承"));

        MyCollectionCircleActivity circles = AppRun.start(MyCollectionCircleActivity.class, null);
        AppRun.waitFor("collected circle post", () -> AppRun.texts(circles.getWindow().getDecorView()).contains("求推荐靠谱的引风机维修师傅，宁波周边。"));
        assertTrue(!AppRun.texts(circles.getWindow().getDecorView()).contains("本周新到一批防爆离心风机，欢迎同行来厂参观。"));
    }
}
