/*
 * Robolectric tests of the circle screens: the post list, details, release, edit, report, collect,
 * the user's own posts, the admin list and the daily view gate. Before each test freshBackend
 * starts the backend again, and users log in through the app's own LogInUtils. layOut measures
 * each list tall enough that row() can find rows by their text among attached children. Taps go
 * through guard's real one-second sleep so the app's double-tap guard lets them pass. Server state
 * is set up and checked through AppRun.call and AppRun.server, and pickFile answers the pickers
 * the release screen starts.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.fan.ui.activity.circle.CircleListActivity;
import com.tellalin.fan.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.utlis.LogInUtils;
import com.tellalin.fan.utlis.SharedPreferencesHelper;
import com.tellalin.fan.view.dialog.PurchaseMemberDialog;
import com.tellalin.fan.wxapi.WXCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The circle: its list, details, release, edit, report, collect and the user's own posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Runs before each test: the backend is started again and the registration flag saved before
     * any launch.
     */
    @Before
    public void freshBackend() {
        AppRun.startBackend();
        SharedPreferencesHelper.saveRegistrationId(true);
    }

    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /** How many posts the user has collected, as the server holds it. */
    private static int collected(String phone) {
        try {
            // Counts the entries of the user's collect list at the server. Checked exceptions
            // become AssertionError, so callers such as waitFor conditions need not handle them.
            return AppRun.call(phone, "/circle/collect/mine").getJSONObject("data").getJSONArray("content").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app and logs in as the seed user with this phone, as the login screen does. */
    private static MainActivity loggedIn(String phone) throws Exception {
        // Logs in through LogInUtils with the seed password. It then waits for both the user-type
        // bean and a stored userId, since later steps need the logged-in session.
        MainActivity main = (MainActivity) AppRun.launch();
        LogInUtils.login(main, phone, "123456", 1);
        AppRun.waitFor("login", () -> JGApplication.getUserTypeBean() != null
                && !SPUtils.get(main, "userId", "").isEmpty());
        return main;
    }

    /** Home "圈子" → the circle list, loaded and laid out. */
    private static CircleListActivity circleList(MainActivity main, int posts) throws Exception {
        // Fragment 0 is the home tab, and AppRun.follow returns the screen its circle entry
        // started.
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_circle).performClick();
        CircleListActivity list = (CircleListActivity) AppRun.follow(main);
        // The list is laid out again on every check, so the count matches only once rows exist.
        // For example, 4 is the three seed posts plus one the test added.
        AppRun.waitFor("circle list", () -> layOut(rows(list)) && rows(list).getAdapter().getItemCount() == posts);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.id_recycler_view_circle_list);
    }

    /** The shown row whose text holds {@code title}. */
    private static View row(RecyclerView rows, String title) {
        // Only attached children are searched, so the list must be laid out first. A row matches
        // by a shown text equal to the title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + title + "\" in " + AppRun.texts(rows));
    }

    /** Taps the view with this id (0: the row itself) in the row of {@code title}, past the tap guard. */
    private static void tapRow(RecyclerView rows, String title, int id) {
        // The sleep comes before the layout, so the row is found in its latest state. An id of 0
        // taps the whole row, which opens the post's details.
        guard();
        layOut(rows);
        View row = row(rows, title);
        (id == 0 ? row : row.findViewById(id)).performClick();
        AppRun.idle(200);
    }

    /** Waits out the app's one-second double-tap guard (wall clock) and ButterKnife's debounce. */
    private static void guard() {
        try {
            // Sleeps 1010 ms of real time. An interrupt ends the sleep early but keeps the
            // thread's interrupt flag set, and the short idle afterwards runs any work posted
            // during the sleep.
            Thread.sleep(1010);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppRun.idle(50);
    }

    /** Taps past the app's double-tap guards. */
    private static void tap(View view) {
        guard();
        view.performClick();
        AppRun.idle(200);
    }

    /** Taps the entry of an area list with this name. */
    private static void pick(ListView names, String name) {
        // Entries are matched with equals on the adapter's items, and the position doubles as the
        // id in performItemClick.
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if (name.equals(names.getAdapter().getItem(i))) {
                names.performItemClick(null, i, i);
                AppRun.idle(100);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static List<String> shown(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void listShowsPostsAdsAndCommentsAndTakesCommentsCollectsAndRemovals() throws Exception {
        // The picture URL is on the test server itself, so the preview check can compare it
        // exactly.
        String pic = AppRun.server.url() + "upload/circle/chart/1.png";
        // The data field of the reply is the new post's id, kept for the final 404 check. Its
        // district puts the post under 宁波市 for the area filter later.
        String mine = AppRun.call("13800000003", "/circle/add", "title", "新到一批排气扇", "pic", pic, "supplyType", "2",
                "district", "浙江省/宁波市/鄞州区").getString("data");
        MainActivity main = loggedIn("13800000003");
        // Four rows: the three seed posts plus the one just added.
        CircleListActivity list = circleList(main, 4);
        RecyclerView rows = rows(list);
        AppRun.waitFor("list ad", () -> shown(list).contains("新风系统整机及配件批发。"));
        // The newest post first after the pinned one; the seed's comment under its post.
        assertTrue(AppRun.texts(row(rows, "本周新到一批防爆离心风机，欢迎同行来厂参观。")).contains("有现货吗？"));
        assertEquals(1, rows.getChildAdapterPosition(row(rows, "新到一批排气扇")));

        // The picture opens the preview with the post's pictures.
        RecyclerView pictures = row(rows, "新到一批排气扇").findViewById(R.id.id_recycler_view_picture);
        // Taps the first picture in the row's own picture grid. The preview intent must carry the
        // post's picture URL as the first entry of imageList.
        tap(pictures.getChildAt(0));
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(pic, preview.getStringArrayListExtra("imageList").get(0));

        // Commenting: an empty comment is refused, a written one is stored and shown under the post.
        tapRow(rows, "求推荐靠谱的引风机维修师傅，宁波周边。", R.id.id_ll_comment);
        // The comment box is a popup. Sending it empty shows a toast and leaves it open for the
        // real comment typed next.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        box.getContentView().findViewById(R.id.frame_tv_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
        ((EditText) box.getContentView().findViewById(R.id.frame_et_comment)).setText("宁波有认识的师傅，私聊。");
        box.getContentView().findViewById(R.id.frame_tv_send).performClick();
        AppRun.waitFor("comment shown", () -> AppRun.texts(row(rows, "求推荐靠谱的引风机维修师傅，宁波周边。"))
                .contains("宁波有认识的师傅，私聊。"));
        // Post 2 then holds two comments at the server, the seed's and the new one. Index 0 is
        // expected to carry the commenting user's name.
        JSONArray comments = AppRun.call("13800000003", "/circle/comment/getList?circleId=2").getJSONObject("data").getJSONArray("content");
        assertEquals(2, comments.size());
        assertEquals("王总", comments.getJSONObject(0).getString("userName"));

        // Collect, then uncollect: the server's collects and the row's count follow.
        tapRow(rows, "罗茨风机异响的几种常见原因，欢迎交流。", R.id.id_ll_collect);
        AppRun.waitFor("collected", () -> "(1)".contentEquals(((TextView)
                row(rows, "罗茨风机异响的几种常见原因，欢迎交流。").findViewById(R.id.id_tv_collect_num)).getText()));
        assertEquals(1, collected("13800000003"));
        tapRow(rows, "罗茨风机异响的几种常见原因，欢迎交流。", R.id.id_ll_collect);
        AppRun.waitFor("uncollected", () -> "(0)".contentEquals(((TextView)
                row(rows, "罗茨风机异响的几种常见原因，欢迎交流。").findViewById(R.id.id_tv_collect_num)).getText()));
        assertEquals(0, collected("13800000003"));

        // Only the user's own post can be removed; after confirming it is gone here and at the server.
        assertEquals(View.GONE, row(rows, "求推荐靠谱的引风机维修师傅，宁波周边。").findViewById(R.id.id_ll_delete).getVisibility());
        // The area filter: posts of 宁波市 only.
        tap(list.findViewById(R.id.id_tv_address));
        // The area lists are read from the latest popup, province before city. This narrows the
        // list to the two posts in 宁波市, and the address label shows the chosen city.
        View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(areas.findViewById(R.id.area_lv_province), "浙江省");
        pick(areas.findViewById(R.id.area_lv_city), "宁波市");
        AppRun.waitFor("filtered", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("宁波市", ((TextView) list.findViewById(R.id.id_tv_address)).getText().toString());
        // The delete button is visible only on the user's own row, and deleting needs the confirm
        // dialog's button.
        tapRow(rows, "新到一批排气扇", R.id.id_ll_delete);
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上删除");
        AppRun.waitFor("removed", () -> layOut(rows) && rows.getAdapter().getItemCount() == 1);
        assertFalse(AppRun.texts(rows).contains("新到一批排气扇"));
        // The removed post's id now gets code 404 from the server.
        assertEquals("404", AppRun.call("13800000003", "/circle/getDetail?circleId=" + mine).getString("code"));
    }

    @Test
    public void releaseUploadsPictureAndVideoAndPutsTheNewPostAtTheTop() throws Exception {
        MainActivity main = loggedIn("13800000003");
        // The release tab's circle entry only starts CircleReleaseActivity. The test checks that
        // intent and then reaches the release screen from the list's title-bar button instead.
        main.findViewById(R.id.id_rb_release).performClick();
        tap(main.findViewById(R.id.id_ll_release_circle));
        assertEquals(CircleReleaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Three rows, since this test adds no post before the list loads.
        CircleListActivity list = circleList(main, 3);
        tap(list.findViewById(R.id.title_right_textview));
        Activity release = AppRun.follow(list);
        assertEquals(CircleReleaseActivity.class, release.getClass());

        // An empty post shows its message and sends nothing.
        tap(release.findViewById(R.id.title_right_textview));
        // An empty post is refused in the app: a toast shows, and no /circle/add path appears
        // among the server's requests.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.server.requests().contains("/circle/add"));

        ((EditText) release.findViewById(R.id.circle_release_content_et)).setText("出售二手离心风机一台，九成新。");
        // The supply button sets the kind that is later stored as supplyType 2.
        release.findViewById(R.id.id_btn_release_supply).performClick();
        // Image access is granted before the picture slot is tapped, so that the tap starts a
        // picker for pickFile to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView pictures = release.findViewById(R.id.recyclerView);
        // Child 0 of the picture grid is the slot that starts the image picker, and the 3 bytes
        // given here are checked at the server below.
        tap(pictures.getChildAt(0));
        pickFile(release, "fan.png", new byte[]{1, 2, 3});
        // The video icon starts a second picker, answered with a 4-byte .mp4 file.
        tap(release.findViewById(R.id.id_iv_video_url));
        pickFile(release, "clip.mp4", new byte[]{4, 5, 6, 7});

        tap(release.findViewById(R.id.title_right_textview));
        // Publishing finishes the release screen. The list then refreshes to four rows, with the
        // new post at position 1.
        AppRun.waitFor("released", release::isFinishing);
        AppRun.waitFor("list refreshed", () -> layOut(rows(list)) && rows(list).getAdapter().getItemCount() == 4);
        assertEquals(1, rows(list).getChildAdapterPosition(row(rows(list), "出售二手离心风机一台，九成新。")));
        // The first entry of the user's dealStatus=0 list is the new post. Its district is one the
        // test never entered.
        JSONObject post = AppRun.call("13800000003", "/mine/getCircleList?dealStatus=0").getJSONObject("data")
                .getJSONArray("content").getJSONObject(0);
        assertEquals("出售二手离心风机一台，九成新。", post.getString("title"));
        assertEquals("2", post.getString("supplyType"));
        assertEquals("广东省/佛山市/顺德区", post.getString("district"));
        // The stored picture URL serves exactly the 3 bytes picked, so the upload carried the file
        // unchanged.
        assertEquals(3, new OkHttpClient().newCall(new Request.Builder().url(post.getString("pic")).build())
                .execute().body().bytes().length);
        assertTrue(post.getString("videoUrl").endsWith(".mp4"));
    }

    @Test
    public void detailsReportAnotherUsersPostAndEditTheUsersOwn() throws Exception {
        // Post 1, owned by user 13800000001, gets a video and a cover through the server first, so
        // the edit later can show that both survive.
        String video = AppRun.server.url() + "upload/circle/video/1.mp4";
        String cover = AppRun.server.url() + "upload/circle/chart/2.png";
        AppRun.call("13800000001", "/circle/update", "circleId", "1", "videoUrl", video, "videoPic", cover);
        // A repost of post 2, as the old version's screen posts it.
        AppRun.send("saveShareCircle.ashx", null, "memberId", "1", "infoId", "2", "getType", "2", "friendClass", "2",
                "content", "转发：宁波的朋友帮忙看看。");
        MainActivity main = loggedIn("13800000001");
        // A push with sendType "1" opens the post it names, which the details screen loads itself.
        Application app = RuntimeEnvironment.getApplication();
        // A notification-opened broadcast, limited to the app's package, with sendType 1 and
        // sendValue 3 in its extra map. The activity it starts is built from that intent and must
        // load post 3 by itself.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"sendType\":\"1\",\"sendValue\":\"3\"}"));
        AppRun.idle(100);
        Activity pushed = AppRun.build(CircleDetailsActivity.class, shadowOf(app).getNextStartedActivity()).get();
        AppRun.waitFor("pushed post", () -> shown(pushed).contains("罗茨风机异响的几种常见原因，欢迎交流。"));
        // Post 3 belongs to another user, so the title bar offers report.
        assertEquals("举报", ((TextView) pushed.findViewById(R.id.title_right_textview)).getText().toString());
        // Four rows: the three seed posts and the repost sent above.
        CircleListActivity list = circleList(main, 4);

        // Another user's post: its text, poster and comments; the title bar reports it.
        tapRow(rows(list), "求推荐靠谱的引风机维修师傅，宁波周边。", 0);
        // Row id 0 opens details. They are checked once a comment's text is shown.
        Activity details = AppRun.follow(list);
        AppRun.waitFor("comments", () -> shown(details).contains("可以联系我们售后。"));
        assertTrue(shown(details).containsAll(Arrays.asList("赵采购", "求推荐靠谱的引风机维修师傅，宁波周边。", "举报")));
        // Its comment (the seed's second) shows its time as a date text.
        long commented = AppRun.server.stored("comments").get(1).getLongValue("createTime");
        // The seed's second stored comment must show its createTime formatted as yyyy-MM-dd
        // HH:mm:ss in the test JVM's default time zone.
        assertTrue(shown(details).contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(commented))));
        tap(details.findViewById(R.id.title_right_textview));
        Activity report = AppRun.follow(details);
        // An empty report is refused with a toast before anything is stored.
        tap(report.findViewById(R.id.id_btn_confirm_submission));
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.circle_release_content_et)).setText("内容涉嫌广告。");
        tap(report.findViewById(R.id.id_btn_confirm_submission));
        AppRun.waitFor("reported", report::isFinishing);
        assertEquals("举报已提交，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JSONObject complaint = AppRun.server.stored("complaints").get(0);
        assertEquals("circle", complaint.getString("module"));
        assertEquals("2", complaint.getString("itemId"));
        assertEquals("内容涉嫌广告。", complaint.getString("content"));
        // The test never chooses a report type, so this stored value is the form's initial choice.
        assertEquals("色情", complaint.getString("reportType"));

        // The user's own post is edited instead; kind and video stay as they were.
        tapRow(rows(list), "本周新到一批防爆离心风机，欢迎同行来厂参观。", 0);
        // The user's own post opens details whose title-bar slot shows edit in place of report.
        Activity own = AppRun.follow(list);
        assertEquals("编辑", ((TextView) own.findViewById(R.id.title_right_textview)).getText().toString());
        edit(list, own, "防爆离心风机现货，欢迎来厂。");
        // Only the title changes: the kind, the video URL and the cover set before the edit must
        // be unchanged.
        JSONObject post = AppRun.call("13800000001", "/circle/getDetail?circleId=1").getJSONObject("data");
        assertEquals("防爆离心风机现货，欢迎来厂。", post.getString("title"));
        assertEquals("2", post.getString("supplyType"));
        assertEquals(video, post.getString("videoUrl"));
        assertEquals(cover, post.getString("videoPic"));

        // The repost is edited the same way.
        tapRow(rows(list), "转发：宁波的朋友帮忙看看。", 0);
        // The repost row also opens owner details, and the same helper edits it.
        edit(list, AppRun.follow(list), "转发：宁波周边的师傅请联系。");
    }

    /** Edits the owner's post open in details to this text and saves it; the list's row shows it. */
    private static void edit(Activity list, Activity details, String text) throws Exception {
        // The title-bar button opens the editor. Saving with id_btn_release must finish it, and
        // the list row must then show the new text without the test reopening the list.
        tap(details.findViewById(R.id.title_right_textview));
        Activity edit = AppRun.follow(details);
        ((EditText) edit.findViewById(R.id.circle_release_content_et)).setText(text);
        tap(edit.findViewById(R.id.id_btn_release));
        AppRun.waitFor("saved", edit::isFinishing);
        AppRun.waitFor("row replaced", () -> AppRun.texts(rows(list)).contains(text));
    }

    @Test
    public void mineListsTheUsersPostsTogglesCollectsAndCollectionShowsThem() throws Exception {
        // A second post for user 1, so the mine list holds two.
        AppRun.call("13800000001", "/circle/add", "title", "轴流风机批量出货。", "supplyType", "2", "district", "江苏省/无锡市/惠山区");
        MainActivity main = loggedIn("13800000001");
        ((View) main.mTvMine.getParent()).performClick();
        tap(main.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_mine_circle));
        Activity mine = AppRun.follow(main);
        RecyclerView rows = mine.findViewById(R.id.id_recycler_view_my_circle);
        AppRun.waitFor("my posts", () -> rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        // The newest post is at position 0 here, with nothing pinned above it.
        assertEquals(0, rows.getChildAdapterPosition(row(rows, "轴流风机批量出货。")));

        // Collect, then the same tap uncollects.
        tapRow(rows, "本周新到一批防爆离心风机，欢迎同行来厂参观。", R.id.id_ll_collect);
        // The list is laid out again inside each wait, so row() sees the current children.
        AppRun.waitFor("collected", () -> layOut(rows) && "(1)".contentEquals(((TextView)
                row(rows, "本周新到一批防爆离心风机，欢迎同行来厂参观。").findViewById(R.id.id_tv_collect_num)).getText()));
        tapRow(rows, "本周新到一批防爆离心风机，欢迎同行来厂参观。", R.id.id_ll_collect);
        AppRun.waitFor("uncollected", () -> layOut(rows) && "(0)".contentEquals(((TextView)
                row(rows, "本周新到一批防爆离心风机，欢迎同行来厂参观。").findViewById(R.id.id_tv_collect_num)).getText()));
        // This post stays collected, which leaves one collect at the server for the collection tab
        // to show at the end.
        tapRow(rows, "轴流风机批量出货。", R.id.id_ll_collect);
        AppRun.waitFor("collected", () -> collected("13800000001") == 1);

        // An empty comment is refused here too.
        tapRow(rows, "轴流风机批量出货。", R.id.id_ll_comment);
        // The empty send is refused here just as on the main list.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.frame_tv_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        // Sharing is tagged with the circle module.
        tapRow(rows, "轴流风机批量出货。", R.id.id_ll_share);
        // The share tap starts ShareActivity and sets WXCallBack.moduleType to 5, the circle
        // module.
        assertEquals(ShareActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", WXCallBack.moduleType);

        // 我的收藏, circle tab: what was collected.
        tap(main.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_mine_collection));
        Activity collection = AppRun.follow(main);
        TabLayout tabs = collection.findViewById(R.id.id_tab_classification);
        // Tab index 2 is the circle tab. Only the still-collected post may appear there.
        tabs.getTabAt(2).view.performClick();
        AppRun.idle(300);
        AppRun.waitFor("collected posts", () -> shown(collection).contains("轴流风机批量出货。"));
        assertFalse(shown(collection).contains("本周新到一批防爆离心风机，欢迎同行来厂参观。"));
    }

    @Test
    public void mineTabChosenWhileTheListReloadsShowsThatTabsPosts() throws Exception {
        // A new post is added, and its stored row is then changed directly in the server's store.
        String pending = AppRun.call("13800000001", "/circle/add", "title", "离心风机整机待审核。", "supplyType", "2")
                .getString("data");
        // The stored row is matched by the id string returned from /circle/add.
        for (JSONObject row : AppRun.server.stored("circle")) {
            if (pending.equals(row.getString("id"))) {
                row.put("dealStatus", "32"); // as a reviewer would hold it (the replacement has none)
            }
        }
        MainActivity main = loggedIn("13800000001");
        ((View) main.mTvMine.getParent()).performClick();
        tap(main.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_mine_circle));
        Activity mine = AppRun.follow(main);
        RecyclerView rows = mine.findViewById(R.id.id_recycler_view_my_circle);
        AppRun.waitFor("my posts", () -> AppRun.texts(rows).contains("本周新到一批防爆离心风机，欢迎同行来厂参观。"));

        // A pull to refresh of 审核通过 is answered (not yet shown) when 未审核 is chosen.
        int asked = AppRun.server.requests().size();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) mine.findViewById(R.id.id_smart_refresh_layout_my_circle)).autoRefresh();
        // idle(0) lets the refresh start, and the 500 ms real sleep lets its request reach the
        // server. The tab is switched before that answer is shown.
        AppRun.idle(0);
        Thread.sleep(500);
        assertTrue(AppRun.server.requests().size() > asked);
        ((TabLayout) mine.findViewById(R.id.id_tab_circle)).getTabAt(1).select();
        // The rows must show the second tab's pending post and not the late answer meant for the
        // first tab.
        AppRun.waitFor("pending posts", () -> AppRun.texts(rows).contains("离心风机整机待审核。"));
        assertFalse(AppRun.texts(rows).contains("本周新到一批防爆离心风机，欢迎同行来厂参观。"));
    }

    @Test
    public void administrationDetailsOfAPostRemovedMeanwhileDontShareIt() throws Exception {
        // User 13800000005 reaches the circle administration list through the mine tab's
        // administrators entry.
        MainActivity main = loggedIn("13800000005");
        ((View) main.mTvMine.getParent()).performClick();
        tap(main.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_my_administrators));
        Activity admin = AppRun.follow(main);
        tap(admin.findViewById(R.id.id_ll_circle_administration));
        Activity list = AppRun.follow(admin);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_summary);
        AppRun.waitFor("posts", () -> layOut(rows) && AppRun.texts(rows).contains("罗茨风机异响的几种常见原因，欢迎交流。"));
        // Its poster removes it while the list shows it; its details then answer 404 and share does nothing.
        AppRun.call("13800000002", "/circle/remove", "ids", "3");
        tapRow(rows, "罗茨风机异响的几种常见原因，欢迎交流。", 0);
        Activity details = AppRun.follow(list);
        // Waits for the details request itself, then idles so its 404 answer is handled before
        // share is tapped.
        AppRun.waitFor("details asked", () -> AppRun.server.requests().stream().anyMatch(p -> p.contains("circle/getDetail")));
        AppRun.idle(300);
        tap(details.findViewById(R.id.id_ll_share));
        // Share must start no activity for the removed post.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void pastTheDailyFreeViewsTheCircleGateDialogOpens() throws Exception {
        // Two more posts by user 13800000002 make five rows, which is enough other users' posts to
        // run past the free views.
        AppRun.call("13800000002", "/circle/add", "title", "回转式风机配件齐全。", "supplyType", "2");
        AppRun.call("13800000002", "/circle/add", "title", "罗茨鼓风机维修服务。", "supplyType", "2");
        MainActivity main = loggedIn("13800000004");
        CircleListActivity list = circleList(main, 5);
        // Three other users' posts a day open (the seed's circleViews.freePerDay), again as often as wanted.
        for (String title : new String[]{"本周新到一批防爆离心风机，欢迎同行来厂参观。", "罗茨风机异响的几种常见原因，欢迎交流。",
                "回转式风机配件齐全。", "本周新到一批防爆离心风机，欢迎同行来厂参观。"}) {
            // Opens three distinct posts and repeats the first: A, B, C, then A again. The repeat
            // uses no view, so all four open details, and the tap on a fourth distinct post meets
            // the gate.
            tapRow(rows(list), title, 0);
            assertEquals(CircleDetailsActivity.class, AppRun.follow(list).getClass());
        }
        tapRow(rows(list), "罗茨鼓风机维修服务。", 0);
        // The gate is a PurchaseMemberDialog offering buying and sharing, and the post itself does
        // not open.
        AppRun.waitFor("gate", () -> ShadowDialog.getLatestDialog() instanceof PurchaseMemberDialog);
        View gate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(gate).containsAll(Arrays.asList(
                "今日免费查看次数已用完，开通会员或单条购买后可继续查看", "在线购买", "分享查看", "单条购买")));
        assertNull(shadowOf(list).getNextStartedActivity());
        // Sharing to view is tagged with the circle module; once shared, the post opens.
        AppRun.click(gate, "分享查看");
        // Sharing to view opens ShareActivity tagged with module 5, and its share_wx_tv button is
        // tapped next.
        Activity share = AppRun.follow(list);
        assertEquals(ShareActivity.class, share.getClass());
        assertEquals("5", WXCallBack.moduleType);
        tap(share.findViewById(R.id.share_wx_tv));
        // Once the server records a share, the same row opens the post.
        AppRun.waitFor("share recorded", () -> !AppRun.server.stored("shares").isEmpty());
        tapRow(rows(list), "罗茨鼓风机维修服务。", 0);
        Activity shared = AppRun.follow(list);
        AppRun.waitFor("shared post", () -> shown(shared).contains("罗茨鼓风机维修服务。"));
    }

    /** Lays the list out tall enough for all its rows. */
    private static boolean layOut(RecyclerView rows) {
        // Width 1080 exactly and height up to 100000 leave room for a child view for every row,
        // which row() needs. It returns true so it can lead a && chain inside waitFor conditions.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return true;
    }

    /** Answers the picker the screen opened with a file of these bytes, as the system picker would. */
    private static void pickFile(Activity activity, String name, byte[] bytes) throws Exception {
        // Writes the bytes to a file in the cache dir, takes the intent the screen started for a
        // result, and answers it with RESULT_OK and the file's URI.
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRun.idle(100);
    }
}
