package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.fan.activity.fragment.MeFragment;
import com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity;
import com.tellalin.fan.activity.my.MyAboutActivity;
import com.tellalin.fan.activity.my.MyAuthenticationActivity;
import com.tellalin.fan.activity.my.MyCollectionListActivity;
import com.tellalin.fan.activity.my.MyCollectionCircleActivity;
import com.tellalin.fan.activity.my.MyCollectionPurchaseActivity;
import com.tellalin.fan.activity.my.MyCollectionSupplyActivity;
import com.tellalin.fan.activity.my.MyIntroduceActivity;
import com.tellalin.fan.activity.my.MyPersonAuthenticationActivity;
import com.tellalin.fan.activity.my.MyPersonInfoActivity;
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

    /** Answers the picture picker that a touch on this picture opens with a small picture, as SelectPicActivity answers. */
    private static void pick(Activity a, int id, String name) throws Exception {
        AppRun.touch(a.findViewById(id));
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
        AppRun.touch(tour.findViewById(R.id.bt_start));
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
        AppRun.touch(a.findViewById(R.id.tv_confirm));
        assertEquals("请填写商户名称", ShadowToast.getTextOfLatestToast());
        AppRun.type(a, R.id.et__shanghu_name, "示例风机商行");
        AppRun.type(a, R.id.et_name, "赵经营");
        AppRun.type(a, R.id.et_license, "330200000000001");
        AppRun.type(a, R.id.et_company, "宁波市市场监管局");
        AppRun.type(a, R.id.et_apply_name, "赵申请");
        pick(a, R.id.iv_zheng, "shop.jpg");
        AppRun.touch(a.findViewById(R.id.tv_confirm));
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
        MyAuthenticationActivity kinds = AppRun.start(MyAuthenticationActivity.class, null);
        AppRun.touch(kinds.getWindow().getDecorView(), "个人认证");
        MyPersonAuthenticationActivity a = AppRun.open(kinds, MyPersonAuthenticationActivity.class);
        AppRun.waitFor("state", () -> AppRun.server.requests().contains("/getApproveData.ashx"));
        AppRun.idle(200);
        AppRun.type(a, R.id.et_name, "钱工");
        AppRun.touch(a.getWindow().getDecorView(), "女");
        AppRun.type(a, R.id.et_ID_number, "11010519491231002X");
        pick(a, R.id.iv_realface, "face.jpg");
        pick(a, R.id.iv_zheng, "front.jpg");
        pick(a, R.id.iv_fan, "back.jpg");
        AppRun.touch(a.findViewById(R.id.tv_confirm));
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

    @Test
    public void meCollectionRowShowsTheCountsItsSupplyRowOpensTheSuppliesAndASwipedRowIsUncollected() throws Exception {
        AppRun.oldMember("13922220005");
        String token = AppRun.token("13922220005", "pw1234");
        AppRun.send("supply/collect/add", token, "supplyId", "1");
        AppRun.send("circle/collect/add", token, "circleId", "2");
        Activity me = AppRun.host(new MeFragment());
        AppRun.touch(me.getWindow().getDecorView(), "我的收藏");
        MyCollectionListActivity kinds = AppRun.open(me, MyCollectionListActivity.class);
        AppRun.waitFor("counts", () -> AppRun.texts(kinds.getWindow().getDecorView()).contains("我收藏的供应(1)"));
        assertTrue(AppRun.texts(kinds.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("我收藏的求购(0)", "我收藏的圈子(1)")));

        AppRun.touch(kinds.getWindow().getDecorView(), "我收藏的供应(1)");
        MyCollectionSupplyActivity supplies = AppRun.openWhenStarted(kinds, MyCollectionSupplyActivity.class);
        AppRun.waitFor("collected supply", () -> AppRun.texts(supplies.getWindow().getDecorView()).contains("4-72型离心风机现货"));
        AppRun.touch(supplies.getWindow().getDecorView(), "4-72型离心风机现货");
        assertEquals("1", AppRun.open(supplies, HomeSupplyListInfoActivity.class).getIntent().getStringExtra("infoId"));

        // A finger drags the row to the left to uncover 取消收藏, which removes the collection.
        AppRun.swipe(AppRun.find(supplies.getWindow().getDecorView(), "4-72型离心风机现货"), -200);
        AppRun.touch(supplies.getWindow().getDecorView(), "取消收藏");
        AppRun.waitFor("removed row", () -> !AppRun.texts(supplies.getWindow().getDecorView()).contains("4-72型离心风机现货"));
    }

    @Test
    public void aMessageAfterTheMeTabIsGoneDoesNotReachIt() throws Exception {
        AppRun.oldMember("13922220008");
        Activity me = AppRun.host(new MeFragment());
        AppRun.close(me);
        // The old main screen announces each new chat message with this broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MeMsg"));
        AppRun.idle(200);
        assertTrue(me.isDestroyed());
    }

    /** The text that the view with this id shows. */
    private static String area(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void personInfoShowsTheStoredAreaInItsThreeFieldsAndKeepsItOnSave() throws Exception {
        String id = AppRun.oldMember("13922220006");
        AppRun.send("saveMemberInfo.ashx", null, "memberId", id, "memberName", "吴工", "companyName", "旧公司",
                "provinceId", "320000", "provinceName", "江苏省", "cityId", "320200", "cityName", "无锡市",
                "countyId", "320206", "countyName", "惠山区", "identityId", "1");
        MyPersonInfoActivity a = AppRun.start(MyPersonInfoActivity.class, null);
        AppRun.waitFor("profile", () -> "吴工".equals(area(a, R.id.et_name)));
        assertEquals("江苏省|无锡市|惠山区", area(a, R.id.tv_province) + "|" + area(a, R.id.tv_city) + "|" + area(a, R.id.tv_county));
        AppRun.type(a, R.id.et_company, "新公司");
        AppRun.touch(a.findViewById(R.id.title_right_textview));
        AppRun.waitFor("saved", a::isFinishing);
        assertEquals("江苏省/无锡市/惠山区", AppRun.send("user/userInfo/get", AppRun.token("13922220006", "pw1234"))
                .getJSONObject("data").getString("district"));
    }

    @Test
    public void areaPickersOfferTheSeedsAreasByTheirNames() throws Exception {
        AppRun.oldMember("13922220007");
        MyPersonInfoActivity a = AppRun.start(MyPersonInfoActivity.class, null);
        AppRun.waitFor("profile", () -> AppRun.server.requests().contains("/getMemberInfo.ashx"));
        AppRun.type(a, R.id.et_name, "郑工");
        String[] names = {"湖北省", "武汉市", "江夏区"};
        int[] fields = {R.id.tv_province, R.id.tv_city, R.id.tv_county};
        for (int i = 0; i < fields.length; i++) {
            AppRun.touch(a.findViewById(fields[i]));
            android.widget.ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
            for (int n = 0; n < choices.getCount(); n++) {
                assertTrue("NUL in " + choices.getItemAtPosition(n), !choices.getItemAtPosition(n).toString().contains("\u0000"));
            }
            AppRun.touch(choices, names[i]);
            String name = names[i];
            int field = fields[i];
            AppRun.waitFor(name, () -> name.equals(area(a, field)));
        }
        AppRun.touch(a.findViewById(R.id.title_right_textview));
        AppRun.waitFor("saved", a::isFinishing);
        assertEquals("湖北省/武汉市/江夏区", AppRun.send("user/userInfo/get", AppRun.token("13922220007", "pw1234"))
                .getJSONObject("data").getString("district"));
    }
}
