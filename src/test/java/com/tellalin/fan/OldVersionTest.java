/*
 * Robolectric tests that drive the older screens the way a user would and check what reaches the
 * server that AppRun provides. Screens are started as activities, or as fragments placed in a
 * host. The tests type into fields, touch views by id or by their text, and read the latest toast,
 * dialog, popup or started intent. Most tests first create or log in a member, then act on a
 * screen, then read the result back through AppRun.send with a token for that member. Each
 * assertion on ShadowToast reads only the latest toast, so every check must come right after the
 * touch that raised it. tearDown runs AppRun.finishAll after every test.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.fan.activity.my.MyAuthenticationActivity;
import com.tellalin.fan.activity.my.MyCompanyAuthenticationActivity;
import com.tellalin.fan.activity.my.MyOpenSupplyRechargeActivity;
import com.tellalin.fan.activity.my.MyPersonInfoActivity;
import com.tellalin.fan.activity.my.MyProblemFeedback;
import com.tellalin.fan.activity.my.MyRechargeListActivity;
import com.tellalin.fan.activity.my.MySmsActivity;
import com.tellalin.fan.activity.other.ForgetPasswordActivity;
import com.tellalin.fan.activity.other.PerfectInfoActivity;
import com.tellalin.fan.activity.other.RegistrationActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.tool.SelectPicActivity;
import com.tellalin.fan.database.DbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The old version's screens, started as the host starts them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    /**
     * JUnit runs this after every test, passing or failing, so the AppRun.finishAll cleanup
     * happens wherever a test stopped.
     */
    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /**
     * Clicks the entry at the zero-based position item in the most recently shown AlertDialog, so
     * choose(1) picks the second entry. It then idles 100 ms so the click's effect can show.
     * Callers must have just opened a list dialog, because only the latest one is clicked.
     */
    private static void choose(int item) {
        org.robolectric.shadows.ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        dialog.clickOnItem(item);
        AppRun.idle(100);
    }

    @Test
    public void registrationStoresAMemberWhoLogsInOnTheCurrentPath() throws Exception {
        RegistrationActivity a = AppRun.start(RegistrationActivity.class, null);
        // Touching register before anything is typed checks the empty-phone message first; a later
        // touch would replace the latest toast.
        AppRun.touch(a.findViewById(R.id.btn_register));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        AppRun.type(a, R.id.register_userName, "13911112222");
        AppRun.touch(a.getWindow().getDecorView(), "获取验证码");
        // The test never guesses the code: it waits until the server has one for this number, then
        // reads that same code back.
        AppRun.waitFor("code", () -> AppRun.server.sentCode("13911112222") != null);
        AppRun.type(a, R.id.register_passWord, "secret1");
        AppRun.type(a, R.id.register_code, AppRun.server.sentCode("13911112222"));
        // Registration is sent only after the send-code label shows its countdown suffix, so the
        // code request has already been answered on screen.
        AppRun.waitFor("countdown", () -> ((TextView) a.findViewById(R.id.tv_sendcode)).getText().toString().endsWith("秒"));
        AppRun.touch(a.findViewById(R.id.btn_register));
        // The screen finishing marks the end of both registration and the old login that follows
        // it.
        AppRun.waitFor("old login after registration", a::isFinishing);

        // A non-null token shows the member made on the old screen can log in through the current
        // path with the same password.
        assertNotNull(AppRun.token("13911112222", "secret1"));
        DbHelper db = new DbHelper(a);
        assertEquals("13911112222", db.getUserInfo().userName);
        assertNotNull(db.getUserInfo().userId);
        // The chat login caches no readable copy of the password.
        android.content.SharedPreferences chat = a.getSharedPreferences("JChat_configs", 0);
        // The test waits for the key before reading it, because getString would otherwise return
        // the empty default and the next check would pass for nothing.
        AppRun.waitFor("chat login", () -> chat.contains("CachedPsw"));
        // The whole preference map is the assertion message, so a failure shows everything the
        // chat login cached.
        assertTrue(chat.getAll().toString(), !chat.getString("CachedPsw", "").contains("secret1"));
    }

    @Test
    public void forgottenPasswordIsResetForTheCurrentLogin() throws Exception {
        // Creates a stored member for the number before the screen needs one.
        AppRun.oldMember("13911113333");
        ForgetPasswordActivity a = AppRun.start(ForgetPasswordActivity.class, null);
        AppRun.type(a, R.id.et_userName, "13911113333");
        AppRun.touch(a.getWindow().getDecorView(), "获取验证码");
        AppRun.waitFor("code", () -> AppRun.server.sentCode("13911113333") != null);
        AppRun.type(a, R.id.et_passWord, "newpw99");
        // Types a code that can't match the sent one. If the server sent 000000, the test types
        // 111111, otherwise 000000; for a sent code of 482913 it types 000000.
        AppRun.type(a, R.id.et_code, "000000".equals(AppRun.server.sentCode("13911113333")) ? "111111" : "000000");
        AppRun.touch(a.getWindow().getDecorView(), "找回密码");
        // The wrong code must be refused with this toast before the real code is tried.
        assertEquals("验证码有误，请重新输入!", ShadowToast.getTextOfLatestToast());
        // Replaces the wrong code with the one the server actually sent.
        AppRun.type(a, R.id.et_code, AppRun.server.sentCode("13911113333"));
        AppRun.touch(a.findViewById(R.id.btn_confirm));
        AppRun.waitFor("reset", () -> "找回密码成功,请重新登录!".equals(ShadowToast.getTextOfLatestToast()));
        // A token for the new password shows the reset reached the login the current version uses.
        assertNotNull(AppRun.token("13911113333", "newpw99"));
    }

    @Test
    public void perfectInfoSavesTheProfileTheCurrentVersionReads() throws Exception {
        AppRun.oldMember("13911114444");
        PerfectInfoActivity a = AppRun.start(PerfectInfoActivity.class, null);
        // The form is filled only after the screen's member-info request has reached the server.
        AppRun.waitFor("member info", () -> AppRun.server.requests().contains("/getMemberInfo.ashx"));
        AppRun.type(a, R.id.et_name, "孙工");
        // Saving with a name but no company checks the company rule; the company is typed only
        // after this check.
        AppRun.touch(a.findViewById(R.id.title_right_textview));
        assertEquals("公司名不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.type(a, R.id.et_company, "示例风机厂");
        AppRun.touch(a.findViewById(R.id.tv_province));
        // The later district assertion depends on the second entry of the province list and the
        // first entry of that province's city list.
        choose(1);
        AppRun.touch(a.findViewById(R.id.tv_city));
        choose(0);
        // The identity chooser is opened only after its list has been requested from the server.
        AppRun.waitFor("identities", () -> AppRun.server.requests().contains("/getIdentityList.ashx"));
        AppRun.idle(1100);
        AppRun.touch(a.findViewById(R.id.rl_identity));
        // The identity chooser is a plain Dialog rather than an AlertDialog, so it is read through
        // ShadowDialog, and its rows come from its own ListView.
        android.widget.ListView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.lv_perfectinfo);
        // Child 1 is the second identity row; the wait below expects it to set the shown identity.
        AppRun.touch(list.getChildAt(1));
        AppRun.waitFor("identity", () -> "经销商".contentEquals(((TextView) a.findViewById(R.id.tv_identity)).getText()));
        AppRun.touch(a.findViewById(R.id.title_right_textview));
        // Saving counts as done only when the server saw the save request and the static
        // InterfaceUrl.IsPerfectInfo flag has become true.
        AppRun.waitFor("saved", () -> AppRun.server.requests().contains("/savePerfactInfo.ashx") && InterfaceUrl.IsPerfectInfo);

        // The profile is read back through the current API. Every member made by oldMember in this
        // class logs in with pw1234.
        JSONObject profile = AppRun.send("user/userInfo/get", AppRun.token("13911114444", "pw1234")).getJSONObject("data");
        assertEquals("孙工", profile.getString("name"));
        assertEquals("示例风机厂", profile.getString("companyName"));
        assertEquals("经销商", profile.getString("userType"));
        assertEquals("上海市/上海市", profile.getString("district"));
        String avatar = profile.getString("avatarUrl");
        // The avatar must be stored under the server's own upload/ path.
        assertTrue(avatar, avatar.startsWith(AppRun.server.url() + "upload/"));
        // The avatar is fetched with a separate OkHttp client. ImageIO.read returns null for bytes
        // it can't decode, so a non-null result shows a real image was stored. Try-with-resources
        // closes the response.
        try (okhttp3.Response image = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(avatar).build()).execute()) {
            assertNotNull(javax.imageio.ImageIO.read(image.body().byteStream()));
        }
    }

    @Test
    public void personInfoShowsAndSavesTheMembersProfile() throws Exception {
        // The id returned for the new member is needed as memberId by the old save endpoint below.
        String id = AppRun.oldMember("13911115555");
        // Seeds the profile through the old endpoint with no token; the trailing arguments
        // alternate field name and value.
        AppRun.send("saveMemberInfo.ashx", null, "memberId", id, "memberName", "周工", "companyName", "旧公司",
                "provinceId", "310000", "provinceName", "上海市", "cityId", "310100", "cityName", "上海市", "identityId", "1");
        MyPersonInfoActivity a = AppRun.start(MyPersonInfoActivity.class, null);
        // The company is checked only after the loaded name appears, so both come from the same
        // server answer.
        AppRun.waitFor("profile", () -> "周工".equals(((TextView) a.findViewById(R.id.et_name)).getText().toString()));
        assertEquals("旧公司", ((TextView) a.findViewById(R.id.et_company)).getText().toString());
        AppRun.type(a, R.id.et_company, "新公司");
        AppRun.touch(a.findViewById(R.id.title_right_textview));
        // Saving is done once the request reached the server and the screen has closed itself.
        AppRun.waitFor("saved", () -> AppRun.server.requests().contains("/saveMemberInfo.ashx") && a.isFinishing());
        // The current API must return the company typed on the old screen.
        assertEquals("新公司", AppRun.send("user/userInfo/get", AppRun.token("13911115555", "pw1234")).getJSONObject("data").getString("companyName"));
    }

    @Test
    public void companyAuthenticationIsSubmittedAndShownUnderReview() throws Exception {
        AppRun.oldMember("13911116666");
        MyCompanyAuthenticationActivity a = AppRun.start(MyCompanyAuthenticationActivity.class, null);
        AppRun.waitFor("approve data", () -> AppRun.server.requests().contains("/getApproveData.ashx"));
        // Each of the six text fields gets its own non-empty value, made by joining a prefix with
        // the field's resource id.
        int[] fields = {R.id.et__qiye_name, R.id.et_firm_license, R.id.et_faren, R.id.et_dengjijiguan, R.id.et_zjjgdm, R.id.et_firm_name};
        for (int f : fields) {
            AppRun.type(a, f, "值" + f);
        }
        // With all text filled but no licence photo, confirming must ask for the photo.
        AppRun.touch(a.findViewById(R.id.tv_confirm));
        assertEquals("请上传营业执照正面照片", ShadowToast.getTextOfLatestToast());
        AppRun.touch(a.findViewById(R.id.iv_qy_zheng));
        // Touching the photo slot must start SelectPicActivity for a result; reading the intent
        // here also removes it from the started queue.
        Intent pick = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());
        // An 8x8 JPEG is written to the cache dir so the screen gets a real file path to upload.
        java.io.File licence = new java.io.File(a.getCacheDir(), "licence.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(licence)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Passing back the same intent lets Robolectric match the request code, as if the picker
        // returned RESULT_OK with the path in the zxw_fan extra.
        org.robolectric.Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("zxw_fan", licence.getPath()));
        // Confirming opens a dialog, and in this flow it is its negative button that goes on to
        // submit.
        AppRun.touch(a.findViewById(R.id.tv_confirm));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.waitFor("submitted", a::isFinishing);

        // A fresh authentication screen reads the state from the server, so the under-review label
        // shows the submission was stored.
        MyAuthenticationActivity state = AppRun.start(MyAuthenticationActivity.class, null);
        AppRun.waitFor("state", () -> "审核中".equals(((TextView) state.findViewById(R.id.tv_qy_state)).getText().toString()));
    }

    @Test
    public void feedbackAndSmsInvitationReachTheServer() throws Exception {
        AppRun.oldMember("13911117777");
        MyProblemFeedback f = AppRun.start(MyProblemFeedback.class, null);
        // An empty title is refused first, before any field is typed.
        AppRun.touch(f.findViewById(R.id.bt_confirm));
        assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());
        AppRun.type(f, R.id.et_title, "闪退");
        AppRun.type(f, R.id.et_content, "打开就闪退");
        AppRun.touch(f.findViewById(R.id.bt_confirm));
        AppRun.waitFor("feedback", f::isFinishing);
        // The success toast is read after the screen finishes, since finishing follows the
        // server's answer.
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        // The SMS screen is started with the share link and deal type it reads from its intent.
        Intent extras = new Intent().putExtra("shareUrl", "http://share").putExtra("dealType", "0");
        MySmsActivity sms = AppRun.start(MySmsActivity.class, extras);
        // A six-digit number has the wrong format and must be refused before the valid one is
        // tried.
        AppRun.type(sms, R.id.et_username, "139111");
        AppRun.touch(sms.findViewById(R.id.btn_share));
        assertEquals("您输入的手机号码格式有误!", ShadowToast.getTextOfLatestToast());
        AppRun.type(sms, R.id.et_username, "13911118888");
        AppRun.touch(sms.findViewById(R.id.btn_share));
        AppRun.waitFor("invitation", sms::isFinishing);
        // The invitation counts as sent only if the server saw the share request.
        assertTrue(AppRun.server.requests().contains("/shareNodeNew.ashx"));
    }

    @Test
    public void memberPurchaseRecordsAnUnpaidOrder() throws Exception {
        AppRun.oldMember("13911119999");
        MyRechargeListActivity list = AppRun.start(MyRechargeListActivity.class, null);
        android.widget.ListView rows = list.findViewById(R.id.lv_releaselist);
        // Touching the first row must start the package screen with page "1".
        AppRun.touch(rows.getChildAt(0));
        AppRun.waitFor("package screen", () -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("page"));

        // The package screen is started with the exact intent the list sent.
        MyOpenSupplyRechargeActivity a = AppRun.start(MyOpenSupplyRechargeActivity.class, next);
        AppRun.waitFor("packages", () -> AppRun.texts(a.getWindow().getDecorView()).contains("12个月"));
        // The payment method is chosen before the 12-month package, then payment is requested.
        AppRun.touch(a.findViewById(R.id.tv_zfb_pay));
        AppRun.touch(a.getWindow().getDecorView(), "12个月");
        AppRun.touch(a.findViewById(R.id.bt_payment));
        // String.valueOf turns a missing toast into "null", which never matches the suffix, so the
        // wait keeps polling rather than failing on null.
        AppRun.waitFor("billing answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("未支付"));
        // Removes every non-digit from the toast to get the order number, so text such as "No.123
        // unpaid" gives 123. Any other digits in the toast would be joined into it too.
        String orderNo = ShadowToast.getTextOfLatestToast().toString().replaceAll("\\D", "");
        // The order is looked up through the current API with the same member's token.
        JSONObject order = AppRun.send("mine/getOrderDetail?orderId=" + orderNo, AppRun.token("13911119999", "pw1234")).getJSONObject("data");
        // A payStatus of "0" together with the unpaid toast shows the order was stored but not
        // paid.
        assertEquals("0", order.getString("payStatus"));
        assertEquals("211", order.getString("memberType"));
    }

    /** Hosts an old fragment in an activity, as the old main screen did. */
    @Test
    public void supplyListAndDetailsCollectIntoTheCurrentCollection() throws Exception {
        AppRun.oldMember("13911120001");
        // The list is placed in a host activity by AppRun.host instead of being started through an
        // intent.
        android.app.Activity list = AppRun.host(new com.tellalin.fan.activity.fragment.HomeSupplyListActivity());
        AppRun.waitFor("supply rows", () -> AppRun.texts(list.getWindow().getDecorView()).contains("4-72型离心风机现货"));
        // A purchase title must not appear, so the supply list shows only supply posts.
        assertTrue(!AppRun.texts(list.getWindow().getDecorView()).contains("求购锅炉引风机 2台"));

        com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity info = AppRun.start(
                com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity.class, new Intent().putExtra("infoId", "1"));
        // Collecting starts only after the details screen shows the post's title.
        AppRun.waitFor("details", () -> "4-72型离心风机现货".equals(((TextView) info.findViewById(R.id.tv_title)).getText().toString()));
        AppRun.touch(info.findViewById(R.id.ll_collect));
        AppRun.waitFor("collected", () -> AppRun.server.requests().contains("/saveCollect.ashx"));
        // A short idle after the collect request is seen, before the collection is read back.
        AppRun.idle(300);
        // The first collected entry must be post 1, the one the details screen was opened with.
        assertEquals("1", AppRun.send("supply/collect/mine", AppRun.token("13911120001", "pw1234")).getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("id"));
        AppRun.close(info);
        // Once the details screen is closed, no receiver of its mReceiver type may still be
        // registered with the application.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity.mReceiver));

        // The old collection screen must list the same post from the server.
        com.tellalin.fan.activity.my.MyCollectionSupplyActivity mine = AppRun.start(com.tellalin.fan.activity.my.MyCollectionSupplyActivity.class, null);
        AppRun.waitFor("my collection", () -> AppRun.texts(mine.getWindow().getDecorView()).contains("4-72型离心风机现货"));
    }

    @Test
    public void meTabShowsTheOldLoginAndAsksForItsMembership() throws Exception {
        // Logs in a seeded account through the old login path before the fragment is hosted.
        AppRun.oldLogin("13800000003");
        android.app.Activity me = AppRun.host(new com.tellalin.fan.activity.fragment.MeFragment());
        AppRun.waitFor("membership", () -> AppRun.server.requests().contains("/getOpenMember.ashx"));
        // Both the member's name and the phone number must be on the hosted screen.
        assertTrue(AppRun.texts(me.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("王总", "13800000003")));
    }

    @Test
    public void mySupplyListsTheMembersOwnPosts() throws Exception {
        AppRun.oldLogin("13800000001");
        com.tellalin.fan.activity.my.MySupplyActivity a = AppRun.start(com.tellalin.fan.activity.my.MySupplyActivity.class, null);
        // The list must hold this member's post and, below, must not hold another member's post.
        AppRun.waitFor("own posts", () -> AppRun.texts(a.getWindow().getDecorView()).contains("4-72型离心风机现货"));
        assertTrue(!AppRun.texts(a.getWindow().getDecorView()).contains("三叶罗茨鼓风机 出厂价"));

        // The login is switched to a second seeded member before the purchases screen starts.
        AppRun.oldLogin("13800000004");
        com.tellalin.fan.activity.my.MyPurchaseActivity p = AppRun.start(com.tellalin.fan.activity.my.MyPurchaseActivity.class, null);
        AppRun.waitFor("own purchases", () -> AppRun.texts(p.getWindow().getDecorView()).contains("求购锅炉引风机 2台"));
        // The rejected tab's rows offer the reviewer's reason.
        AppRun.touch(p.findViewById(R.id.tv_reject));
        AppRun.waitFor("rejected purchases", () -> AppRun.texts(p.getWindow().getDecorView()).contains("求购风机减震器"));
        // After the switch, a purchase from the first tab must no longer be listed.
        assertTrue(!AppRun.texts(p.getWindow().getDecorView()).contains("求购锅炉引风机 2台"));
        // Touching the row's reason text opens an AlertDialog whose message is the reviewer's
        // reason.
        AppRun.touch(p.getWindow().getDecorView(), "驳回原因");
        assertEquals("联系方式不完整，请补充后重新提交。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The row of a RecyclerView that holds the shown text. */
    private static android.view.View row(android.view.View root, String text) {
        // Climbs from the view showing the text up to the direct child of a RecyclerView, which is
        // the row itself. The text must be on screen inside a RecyclerView; otherwise the climb
        // fails before a row is found.
        android.view.View v = AppRun.find(root, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

    @Test
    public void circleListAndCommentReachTheCurrentCircle() throws Exception {
        AppRun.oldMember("13911120002");
        com.tellalin.fan.activity.circle.CircleActivity list = AppRun.start(com.tellalin.fan.activity.circle.CircleActivity.class, null);
        android.view.View screen = list.getWindow().getDecorView();
        String text = "本周新到一批防爆离心风机，欢迎同行来厂参观。";
        AppRun.waitFor("circle rows", () -> AppRun.texts(screen).contains(text));

        // The row's text opens the post, with the extras the list sends.
        AppRun.touch(screen, text);
        // Opens the screen the touch started, so the post is shown with the extras the list put in
        // its intent.
        com.tellalin.fan.activity.circle.CircleIndustryOriginalActivity post = AppRun.openWhenStarted(list, com.tellalin.fan.activity.circle.CircleIndustryOriginalActivity.class);
        android.view.View page = post.getWindow().getDecorView();
        // The post page must show the text, its comment count and its existing comment before any
        // comment is added.
        AppRun.waitFor("post", () -> AppRun.texts(page).containsAll(java.util.Arrays.asList(text, "(1)", "有现货吗？")));
        AppRun.touch(page, "评论");
        // The comment box is a PopupWindow, read as the latest popup the application has shown.
        android.widget.PopupWindow box = shadowOf(list.getApplication()).getLatestPopupWindow();
        assertTrue(box != null && box.isShowing());
        // Sending from the empty box must be refused before any text is set.
        AppRun.touch(box.getContentView().findViewById(com.elvaza.framelibrary.R.id.frame_tv_send));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) box.getContentView().findViewById(com.elvaza.framelibrary.R.id.frame_et_comment)).setText("请问交货期？");
        AppRun.touch(box.getContentView().findViewById(com.elvaza.framelibrary.R.id.frame_tv_send));
        // The page count rises from (1) to (2) with the new comment shown.
        AppRun.waitFor("comment on the post", () -> AppRun.texts(page).containsAll(java.util.Arrays.asList("(2)", "请问交货期？")));
        // The server's comment list for post 1 must hold the new comment.
        assertTrue(AppRun.send("circle/comment/getList?circleId=1", AppRun.token("13911120002", "pw1234")).getJSONObject("data").getJSONArray("content").toString().contains("请问交货期？"));

        // A comment from a row of the list shows in that row at once, with the new count.
        String other = "罗茨风机异响的几种常见原因，欢迎交流。";
        // Takes the first RecyclerView found on the list screen.
        androidx.recyclerview.widget.RecyclerView rows = AppRun.first(screen, androidx.recyclerview.widget.RecyclerView.class);
        // Scrolls 100 px at a time, idling for layout, until the second post is laid out or the
        // list can't scroll further.
        while (AppRun.find(screen, other) == null && rows.canScrollVertically(1)) {
            rows.scrollBy(0, 100);
            AppRun.idle(50);
        }
        // The comment button is looked up inside that row, so the comment goes to this post and
        // not another one.
        AppRun.touch(AppRun.find(row(screen, other), "评论"));
        // The in-row comment popup uses the app's own commentEdit and commentButton ids, not the
        // ones from the post page's box.
        android.widget.PopupWindow input = shadowOf(list.getApplication()).getLatestPopupWindow();
        ((TextView) input.getContentView().findViewById(R.id.commentEdit)).setText("用的什么轴承？");
        AppRun.touch(input.getContentView().findViewById(R.id.commentButton));
        // The row is found again on every poll, since the list may rebind its rows after the
        // comment.
        AppRun.waitFor("comment in the row", () -> AppRun.texts(row(screen, other)).containsAll(java.util.Arrays.asList("(1)", "用的什么轴承？")));
        // Touching one's own comment offers to delete it; the row shows the count left at once.
        AppRun.touch(row(screen, other), "用的什么轴承？");
        // Touching one's own comment opens a Dialog whose send view confirms the delete.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppRun.touch(ask.findViewById(R.id.tv_send));
        AppRun.waitFor("comment removed from the row", () -> AppRun.texts(row(screen, other)).contains("(0)")
                && !AppRun.texts(row(screen, other)).contains("用的什么轴承？"));

        // The poster's picture opens his profile, whose 发消息 opens a chat with him.
        AppRun.touch(row(screen, other).findViewById(R.id.iv_mypic));
        // Touching the poster's picture must open his profile screen.
        com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity profile = AppRun.openWhenStarted(list, com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity.class);
        AppRun.waitFor("profile", () -> AppRun.texts(profile.getWindow().getDecorView()).contains("李经理"));
        AppRun.touch(profile.getWindow().getDecorView(), "发消息");
        com.tellalin.fan.activity.ChatActivity chat = AppRun.openWhenStarted(profile, com.tellalin.fan.activity.ChatActivity.class);
        // The chat must target the poster's account.
        assertEquals("fan2", chat.getIntent().getStringExtra("targetId"));
    }

    @Test
    public void postsFriendIconChatsWithThePosterAndAGoneMembersCardStaysOpen() throws Exception {
        AppRun.oldMember("13911120006");
        com.tellalin.fan.activity.circle.CircleIndustryOriginalActivity post = AppRun.start(com.tellalin.fan.activity.circle.CircleIndustryOriginalActivity.class,
                new Intent().putExtra("infoId", "1").putExtra("getType", "3"));
        AppRun.waitFor("post", () -> AppRun.texts(post.getWindow().getDecorView()).contains("本周新到一批防爆离心风机，欢迎同行来厂参观。"));
        // The friend icon on the post must open a chat with the post's author.
        AppRun.touch(post.findViewById(R.id.original_addfriend));
        assertEquals("fan1", AppRun.open(post, com.tellalin.fan.activity.ChatActivity.class).getIntent().getStringExtra("targetId"));

        // A card whose member is no longer stored gets a refusal with no rows.
        com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity card = AppRun.start(com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity.class,
                new Intent().putExtra("memberId", "9999").putExtra("getType", "0").putExtra("mGetType", "5"));
        // The card for member 9999 gets half a second to receive its answer before the check.
        AppRun.idle(500);
        assertTrue(!card.isFinishing());
    }

    @Test
    public void chatTextReachesTheOtherSidesConversationList() throws Exception {
        // Starts the backend directly, because this test makes no member through oldMember.
        AppRun.startBackend();
        // The login callback ignores its result; the short idle afterwards lets the login finish.
        cn.jpush.im.android.api.JMessageClient.login("fan901", "fan901", new cn.jpush.im.api.BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        AppRun.idle(100);
        com.tellalin.fan.activity.ChatActivity chat = AppRun.start(com.tellalin.fan.activity.ChatActivity.class,
                new Intent().putExtra("isCoversationList", true).putExtra("targetId", "fan902").putExtra("conv_title", "李经理"));
        // Sending with an empty input must be refused.
        AppRun.touch(chat.getWindow().getDecorView(), "发送");
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.type(chat, R.id.et_chat_input, "有现货吗");
        AppRun.touch(chat.findViewById(R.id.btn_chat_send));
        // The sent text must show in the sender's own chat with its prefix.
        assertTrue(AppRun.texts(chat.getWindow().getDecorView()).contains("我: 有现货吗"));

        // Logs out before logging in as the other side, so the next checks see the receiver's
        // view.
        cn.jpush.im.android.api.JMessageClient.logout();
        cn.jpush.im.android.api.JMessageClient.login("fan902", "fan902", new cn.jpush.im.api.BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
            }
        });
        AppRun.idle(100);
        // The receiver must have exactly one unread message, the one just sent.
        assertEquals(1, cn.jpush.im.android.api.JMessageClient.getAllUnReadMsgCount());
        com.tellalin.fan.activity.ConversationListActivity inbox = AppRun.start(com.tellalin.fan.activity.ConversationListActivity.class, null);
        assertTrue(AppRun.texts(inbox.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("fan901", "有现货吗")));
        // Touching the message in the inbox must open its conversation showing the text.
        AppRun.touch(inbox.getWindow().getDecorView(), "有现货吗");
        com.tellalin.fan.activity.ChatActivity reply = AppRun.openWhenStarted(inbox, com.tellalin.fan.activity.ChatActivity.class);
        assertTrue(AppRun.texts(reply.getWindow().getDecorView()).contains("有现货吗"));
    }

    @Test
    public void informationAndEnterpriseListsOpenTheirPages() throws Exception {
        AppRun.oldMember("13911120003");
        com.tellalin.fan.activity.homepage.HomeInfomationListActivity news = AppRun.start(com.tellalin.fan.activity.homepage.HomeInfomationListActivity.class, null);
        AppRun.waitFor("news rows", () -> AppRun.texts(news.getWindow().getDecorView()).contains("工业风机行业年度概览"));
        // findViewById returns the first matching view, so this touches the first news row.
        AppRun.touch(news.findViewById(R.id.information_list_item_layout));
        AppRun.waitFor("news page", () -> org.robolectric.Shadows.shadowOf(news).peekNextStartedActivity() != null);
        Intent page = org.robolectric.Shadows.shadowOf(news).getNextStartedActivity();
        // The page intent must carry the news page URL built on the server's address for item 1.
        assertEquals(AppRun.server.url() + "newsPage?id=1", page.getStringExtra("url"));

        com.tellalin.fan.activity.homepage.HomeEnterpriselListActivity companies = AppRun.start(com.tellalin.fan.activity.homepage.HomeEnterpriselListActivity.class, null);
        AppRun.waitFor("company rows", () -> AppRun.texts(companies.getWindow().getDecorView()).contains("华东示例风机有限公司"));
        // Touches the first company row, which must open that member's card with memberId "1".
        AppRun.touch(companies.findViewById(R.id.enterprisel_list_item_layout));
        AppRun.waitFor("company page", () -> org.robolectric.Shadows.shadowOf(companies).peekNextStartedActivity() != null);
        Intent card = org.robolectric.Shadows.shadowOf(companies).getNextStartedActivity();
        assertEquals(com.tellalin.fan.activity.circle.CircleIndustryMyInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1", card.getStringExtra("memberId"));
    }
}
