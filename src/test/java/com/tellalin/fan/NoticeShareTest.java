/*
 * Robolectric tests that drive the app's notice, message, push, feedback, update and share screens
 * against a live backend and check the intents, dialogs, toasts and server records that result.
 * The operator helper logs in as the seeded console account and posts forms to seed data or read
 * it back, so a test can set up server state before launching the app and check afterwards what
 * the app sent. launchAs prepares either a stored login or a guest session before launching
 * MainActivity, and mineTab and settings walk the main tabs to reach deeper screens. Each test
 * ends with tearDown, so activities never carry over between tests.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tellalin.fan.component.MyMessageIntentService;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.fan.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.fan.ui.activity.mine.NoticeActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.fan.wxapi.WXEntryActivity;
import com.tellalin.fan.ui.activity.setup.FeedBackActivity;
import com.tellalin.fan.ui.activity.setup.SetActivity;
import com.tellalin.fan.utlis.SharedPreferencesHelper;
import com.tellalin.fan.view.dialog.NoticeNewsDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Notices, system messages, push routing, share, feedback and the update check. */
@RunWith(RobolectricTestRunner.class)
public class NoticeShareTest {

    @After
    public void tearDown() {
        // Finishes every activity AppRun started, so the next test's launch does not find a
        // previous test's screens still open.
        AppRun.finishAll();
    }

    /** What the platform's operator (the seed's administrator) sends from the server's console. */
    static JSONObject operator(String path, String... form) throws Exception {
        // Starts the backend itself, so operator can seed data before any screen is launched, as
        // the version test does.
        AppRun.startBackend();
        OkHttpClient http = new OkHttpClient();
        // Gets a bearer token through the OAuth2 password grant for the seeded console account; a
        // new token is fetched on every call, so each operator call makes two requests.
        String token = JSON.parseObject(http.newCall(new Request.Builder().url(AppRun.server.url() + "oauth/token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", "13800000005")
                        .add("password", "123456").build()).build()).execute().body().string()).getString("access_token");
        FormBody.Builder body = new FormBody.Builder();
        // form holds name/value pairs in turn and must have an even length; for example ("userId",
        // "2", "title", "通知1") adds userId=2 and title=通知1.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // Callers write paths with a leading slash, such as "/share/getList"; substring(1) drops
        // it so the path joins url() the same way "oauth/token" does above.
        return JSON.parseObject(http.newCall(new Request.Builder().url(AppRun.server.url() + path.substring(1))
                .header("Authorization", "bearer " + token).post(body.build()).build()).execute().body().string());
    }

    private static MainActivity launchAs(String phone) throws Exception {
        // A phone number restores that account's saved login; null clears the access token so the
        // app starts as a guest.
        if (phone != null) {
            AppRun.savedLogin(phone);
        } else {
            JGApplication.setAccess_token("");
        }
        // Recorded before launch, so the app already finds it set when MainActivity starts.
        SharedPreferencesHelper.saveRegistrationId(true);
        return (MainActivity) AppRun.launch();
    }

    /**
     * Clicks the tab label's parent, the tab's clickable container, then waits 300 ms for the
     * switch; fragment index 3 is the mine page, as 0 is home and 1 is supply in the other tests.
     */
    private static View mineTab(MainActivity activity) {
        ((View) activity.mTvMine.getParent()).performClick();
        AppRun.idle(300);
        return activity.fragmentArrayList.get(3).getView();
    }

    @Test
    public void noticeStripOpensTheNoticeWhoseButtonDialsItsPhone() throws Exception {
        MainActivity activity = launchAs(null);
        RecyclerView strip = activity.fragmentArrayList.get(0).getView().findViewById(R.id.id_tv_old_express_news);
        // The strip fills asynchronously, so the test waits for both an adapter and at least one
        // rendered row before clicking.
        AppRun.waitFor("notices", () -> strip.getAdapter() != null && strip.getChildCount() > 0);
        strip.getChildAt(0).performClick();
        AppRun.idle(100);
        NoticeNewsDialog dialog = (NoticeNewsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("欢迎使用风机圈，发布供求信息免费。"));
        // The confirm button only opens the dialer with the notice's number (ACTION_DIAL), so no
        // call permission is involved.
        dialog.findViewById(R.id.id_tv_notice_sure).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // The supply list's header shows the notices of its own position.
        ((View) activity.mTvSupply.getParent()).performClick();
        // The supply fragment reuses the same strip id as home, so the check below proves each
        // position loads its own notices rather than sharing one list.
        View supply = activity.fragmentArrayList.get(1).getView();
        AppRun.waitFor("supply notices", () -> AppRun.texts(supply.findViewById(R.id.id_tv_old_express_news)).stream()
                .anyMatch(t -> t.contains("供应信息审核时间为工作日9:00-18:00。")));
        assertTrue(AppRun.texts(supply).stream().noneMatch(t -> t.contains("欢迎使用风机圈")));
    }

    @Test
    public void messagesPageOnAreMarkedReadAndOpenWhatTheyPointTo() throws Exception {
        // Sends eleven messages to user 2; messages 1 to 10 use sendType 2 with an empty
        // sendValue, while message 11 gets sendType 1 and sendValue 1, so the newest one points to
        // circle post 1.
        for (int i = 1; i <= 11; i++) {
            operator("/systemMessage/send", "userId", "2", "title", "通知" + i, "content", "第" + i + "条消息",
                    "sendType", i == 11 ? "1" : "2", "sendValue", i == 11 ? "1" : "");
        }
        // Logs in as the account the messages were addressed to, so the mine page's unread dot
        // must appear.
        MainActivity activity = launchAs("13800000002");
        View mine = mineTab(activity);
        View dot = mine.findViewById(R.id.id_tv_news_number);
        AppRun.waitFor("unread mark", () -> dot.getVisibility() == View.VISIBLE);

        mine.findViewById(R.id.id_rl_mine_news).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        NoticeActivity notices = AppRun.build(NoticeActivity.class, open).get();
        RecyclerView list = notices.findViewById(R.id.id_recycler_notice);
        // A page holds 10 items; loading more brings in the remaining 3 of the 13 expected.
        AppRun.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) notices.findViewById(R.id.id_smart_refresh_layout_notice)).autoLoadMore();
        // 11 sent to this user and the seed's 2 sent to everyone.
        AppRun.waitFor("second page", () -> list.getAdapter().getItemCount() == 13);

        // Cycles the top screen through pause and resume; having opened the list counts as reading
        // it, so the dot must then be hidden.
        AppRun.last().pause().resume();
        AppRun.waitFor("all read", () -> dot.getVisibility() == View.GONE);

        // The newest (item 0) opens circle post 1; a "no jump" message keeps the list open.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(notices).getNextStartedActivity());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_tv_text);
        assertTrue(first.getText().toString().endsWith("第11条消息"));
        // Position 0 is message 11, whose sendType 1 and sendValue 1 start CircleDetailsActivity
        // with circleId "1" and finish the notice list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent circle = shadowOf(notices).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("circleId"));
        assertTrue(notices.isFinishing());
    }

    @Test
    public void openedPushNotificationGoesWhereItsSendTypeSays() throws Exception {
        MainActivity activity = launchAs("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        // Each sendType/sendValue pair lines up with the screen at the same index: empty opens the
        // notice list, ("1","2") opens circle post 2, "2" opens nothing, "3" opens the member
        // list, and "1" with no id opens nothing.
        String[][] pushes = {{"", ""}, {"1", "2"}, {"2", ""}, {"3", ""}, {"1", ""}};
        String[] screens = {NoticeActivity.class.getName(), CircleDetailsActivity.class.getName(), null,
                MyMoreMemberListActivity.class.getName(), null};
        for (int i = 0; i < pushes.length; i++) {
            JSONObject extra = new JSONObject();
            extra.put("sendType", pushes[i][0]);
            extra.put("sendValue", pushes[i][1]);
            // setPackage makes the broadcast explicit to the app's own receivers; the custom
            // parameters travel as one JSON string.
            app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                    .putExtra(MessageReceiver.EXTRA_TITLE, "推送" + i).putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extra.toJSONString()));
            AppRun.idle(100);
            Intent started = shadowOf(app).getNextStartedActivity();
            // The sendType is the failure message, so a mismatch names the case that went wrong.
            assertEquals(pushes[i][0], screens[i], started == null ? null : started.getComponent().getClassName());
            // circleId is only checked when a sendValue was sent, since only ("1","2") carries
            // one.
            if (started != null && pushes[i][1].length() > 0) {
                assertEquals(pushes[i][1], started.getStringExtra("circleId"));
            }
            // The same notification handed to the intent service form.
            Intent opened = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                    .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extra.toJSONString());
            // The broadcast's result was consumed above, so whatever this service starts is read
            // separately; startId i gives each run its own id.
            MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class, opened)
                    .create().startCommand(0, i).get();
            // The service finishes asynchronously; the test waits until it stops itself before
            // reading the next started activity.
            AppRun.waitFor("service", () -> shadowOf(service).isStoppedBySelf());
            started = shadowOf(app).getNextStartedActivity();
            assertEquals(pushes[i][0], screens[i], started == null ? null : started.getComponent().getClassName());
        }

        // A notification sent without custom parameters opens the notice list too.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "推送"));
        AppRun.idle(100);
        assertEquals(NoticeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MyMessageIntentService service = Robolectric.buildService(MyMessageIntentService.class,
                new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)).create().startCommand(0, 9).get();
        AppRun.waitFor("service", () -> shadowOf(service).isStoppedBySelf());
        assertEquals(NoticeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Mine "设置" opens SetActivity. */
    private static SetActivity settings(MainActivity activity) {
        // Returns the settings screen built from the intent the mine row started, after 100 ms for
        // its first layout.
        mineTab(activity).findViewById(R.id.id_rl_my_set).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        SetActivity set = AppRun.build(SetActivity.class, open).get();
        AppRun.idle(100);
        return set;
    }

    @Test
    public void feedbackNeedsATitleAndTextAndReachesTheServer() throws Exception {
        SetActivity set = settings(launchAs("13800000003"));
        set.findViewById(R.id.fragment_my_feedback_rl).performClick();
        Intent open = shadowOf(set).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), open.getComponent().getClassName());
        FeedBackActivity feedback = AppRun.build(FeedBackActivity.class, open).get();
        ((TextView) feedback.findViewById(R.id.feedback_title_et)).setText("闪退");
        ((TextView) feedback.findViewById(R.id.feedback_content_et)).setText("   ");
        feedback.findViewById(R.id.feedback_commit_bt).performClick();
        AppRun.idle(300);
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        // server.requests() lists the paths the app called, so a missing /mine/suggest proves the
        // blank form never reached the server.
        assertTrue(!AppRun.server.requests().contains("/mine/suggest"));

        ((TextView) feedback.findViewById(R.id.feedback_content_et)).setText("打开名片时闪退");
        Thread.sleep(1000); // past the screen's guard against double taps
        feedback.findViewById(R.id.feedback_commit_bt).performClick();
        // The screen finishes only after the server accepts the feedback; the console list is then
        // read to check title, content and user 3.
        AppRun.waitFor("feedback sent", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject held = operator("/suggest/getList").getJSONObject("data").getJSONArray("content").getJSONObject(0);
        assertEquals("打开名片时闪退", held.getString("content"));
        assertEquals("闪退", held.getString("title"));
        assertEquals("3", held.getString("userId"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedTheSameOneIsTheNewest() throws Exception {
        // The payload is only a marker; the downloaded file is later compared to it byte for byte.
        byte[] apk = "PK new version".getBytes("UTF-8");
        AppRun.startBackend();
        // Uploads the package through the multipart upload endpoint and takes the first entry of
        // the response's url.https array as the download link.
        String url = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(AppRun.server.url() + "uploadFile")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("projectName", "apk")
                        .addFormDataPart("file", "fan-2.apk", RequestBody.create(MediaType.parse("application/octet-stream"), apk))
                        .build()).build()).execute().body().string()).getJSONObject("url").getJSONArray("https").getString(0);
        // Version code 2 is offered while the final check treats version 1 as newest, so the app's
        // own version code is at least 1 and below 2.
        operator("/config/version/publish", "versionCode", "2", "versionName", "2.0", "downloadUrl", url,
                "updateContent", "新增视频模块");
        SetActivity set;
        try {
            MainActivity activity = launchAs(null);
            // The check after consent offers it at the start.
            AppRun.waitFor("offer at start", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增视频模块"));
            // Dismisses the start-up offer, so the dialog checked next comes from the settings
            // button.
            AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "以后再说");

            set = settings(activity);
            set.findViewById(R.id.fragment_me_update_rl).performClick();
            AppRun.waitFor("offer", () -> ShadowDialog.getLatestDialog().isShowing()
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本 2.0"));
            AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
            // Waits until the download finishes and the install screen is started.
            AppRun.waitFor("install", () -> shadowOf(set).peekNextStartedActivity() != null);
            Intent install = shadowOf(set).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The package is saved as update.apk under the app's external "apk" directory; its
            // bytes must equal the uploaded payload.
            File saved = new File(set.getExternalFilesDir("apk"), "update.apk");
            assertEquals("PK new version", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        } finally {
            // Publishes version 1 again even if an assertion failed, so later tests do not meet a
            // newer version at launch.
            operator("/config/version/publish", "versionCode", "1", "versionName", "1.0", "downloadUrl", url);
        }
        // With version 1 published again, the same button must answer with the up-to-date toast.
        set.findViewById(R.id.fragment_me_update_rl).performClick();
        AppRun.waitFor("answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject lastShare() throws Exception {
        // Takes the first entry of the console list as the share just added, so it relies on that
        // list putting the newest record first.
        return operator("/share/getList").getJSONObject("data").getJSONArray("content").getJSONObject(0);
    }

    @Test
    public void mineShareDrawsTheQrCodeAndQqAnswersItIsMissing() throws Exception {
        // What a login stores for the share link.
        com.elvaza.framelibrary.utils.SPUtils.put(RuntimeEnvironment.getApplication(), "name", "王总");
        MainActivity activity = launchAs("13800000003");
        mineTab(activity).findViewById(R.id.id_rl_mine_share).performClick();
        ShareActivity share = (ShareActivity) AppRun.follow(activity);
        // A share opened from the mine page shows the QR section with its scan hint.
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_zxing_ll).getVisibility());
        assertEquals("扫一扫", ((TextView) share.findViewById(R.id.share_hint_tv)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_zxing_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Reads the drawn bitmap's pixels and decodes them with ZXing, so the test checks the
        // encoded link, not just that an image exists.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(link, link.endsWith("appShare.html?name=王总"));

        // Counts records before tapping QQ; QQ is not available here, so the app shows its error
        // toast and the unchanged count shows that the failed share is not recorded.
        int shares = operator("/share/getList").getJSONObject("data").getIntValue("totalElements");
        share.findViewById(R.id.share_qq_tv).performClick();
        AppRun.idle(200);
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        assertEquals(shares, operator("/share/getList").getJSONObject("data").getIntValue("totalElements"));
    }

    @Test
    public void sharingAPostIsRecordedWithItsTargetAndWeChatsReplyIsShown() throws Exception {
        MainActivity activity = launchAs("13800000003");
        ((View) activity.mTvSupply.getParent()).performClick();
        RecyclerView list = activity.fragmentArrayList.get(1).getView().findViewById(R.id.id_recycler_view_demand_supply);
        AppRun.waitFor("supply list", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        SupplyDemandDetailsActivity details = (SupplyDemandDetailsActivity) AppRun.follow(activity);
        String supplyId = details.getIntent().getStringExtra("supplyId");
        // Waits for the detail request and lets the page render before tapping share.
        AppRun.waitFor("details", () -> AppRun.server.requests().contains("/supply/getDetail"));
        AppRun.idle(300);
        Thread.sleep(1000); // past the guard against double taps
        details.findViewById(R.id.id_ll_detail_share).performClick();
        ShareActivity share = (ShareActivity) AppRun.follow(details);
        // Sharing a post hides the QR section that the mine page's share shows.
        assertEquals(View.GONE, share.findViewById(R.id.share_zxing_ll).getVisibility());
        // Without WeChat installed the app shows a toast and closes the share screen, yet unlike
        // the QQ case it still records the share.
        share.findViewById(R.id.share_wxcircle_tv).performClick();
        AppRun.idle(100);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        AppRun.waitFor("share recorded", () -> AppRun.server.requests().contains("/share/add"));
        JSONObject held = lastShare();
        assertEquals("微信朋友圈", held.getString("shareTarget"));
        // The post's module, its id as foreignId, the target name and user 3 are stored with the
        // record.
        assertEquals("6", held.getString("moduleType"));
        assertEquals(supplyId, held.getString("foreignId"));
        assertEquals("3", held.getString("userId"));

        // WeChat's reply, as WeChat sends it to the app's entry activity.
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_OK};
        String[] shown = {"分享被取消", "分享成功"};
        for (int i = 0; i < codes.length; i++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            Bundle extras = new Bundle();
            // toBundle writes the reply's fields into the extras; the other extras form the
            // message envelope the WeChat SDK reads, with the command type marking it as a
            // send-message reply.
            resp.toBundle(extras);
            String content = "weixin://sendresp";
            Intent reply = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                    .putExtra("_mmessage_appPackage", "com.tencent.mm")
                    .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                    .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
            // Creating the entry activity is enough to deliver the reply; it shows the toast and
            // finishes itself.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
            assertEquals(shown[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
    }
}
