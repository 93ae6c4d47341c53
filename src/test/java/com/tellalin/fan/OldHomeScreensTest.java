/*
 * Robolectric tests drive home, release-picker, circle, invitation and profile-area screens the
 * way their callers launch them. Each test checks what a screen shows, what it returns in its
 * result intent, or what it leaves in the backend that AppRun.server keeps. A test first logs in
 * or starts the backend through AppRun, then starts or hosts the screen and acts through touches
 * and typed text. It waits on conditions rather than fixed delays, except where a screen ignores
 * taps that come too soon after the last one. A nested content provider serves a one-row phone
 * book for the invitation test.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The old version's home, release-picker, circle and invitation screens, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeScreensTest {

    /**
     * JUnit runs this after every test, passed or failed, so activities one test started are
     * finished before the next test begins.
     */
    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /**
     * Every tap on these screens goes through here so the one-second gap is never skipped, which
     * means each tap costs a test at least a second.
     */
    private static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(1000); // the old screens drop taps closer than a second
        AppRun.touch(a.findViewById(id));
    }

    @Test
    public void purchaseListShowsThePurchasePosts() throws Exception {
        AppRun.oldLogin("13800000003");
        // The purchase list is a fragment, so it is placed in a host activity whose window can be
        // searched for texts and touched.
        Activity list = AppRun.host(new com.tellalin.fan.activity.fragment.PurchaseListFragment());
        android.view.ViewGroup tabs = list.findViewById(R.id.home_tab_ll);
        // Six child views exist only once the class tabs are built, so the tap on index 4 below is
        // in range.
        AppRun.waitFor("class tabs", () -> tabs.getChildCount() == 6);
        // the first tab's list is answered first: a later answer would replace the tapped tab's rows
        AppRun.waitFor("the first tab's list", () -> AppRun.server.requests().contains("/getApplyList.ashx")
                && com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Gives the main thread time to apply the first tab's answer before the tap, so that
        // answer cannot arrive afterwards.
        AppRun.idle(100);
        AppRun.touch(tabs.getChildAt(4)); // 引风机
        AppRun.waitFor("purchase rows", () -> AppRun.texts(list.getWindow().getDecorView()).contains("求购锅炉引风机 2台"));
        // A post of another class must be missing, since a check for the wanted row alone would
        // also pass on an unfiltered list.
        assertTrue(!AppRun.texts(list.getWindow().getDecorView()).contains("求购轴流风机 50台"));

        // a row opens the post's details, where its contact phone is shown on asking
        AppRun.touch(list.getWindow().getDecorView(), "求购锅炉引风机 2台");
        // The row's touch starts the details screen, and open returns that started instance so its
        // views can be read.
        com.tellalin.fan.activity.homepage.HomePurchaseListInfoActivity info = AppRun.open(list, com.tellalin.fan.activity.homepage.HomePurchaseListInfoActivity.class);
        AppRun.waitFor("details", () -> "求购锅炉引风机 2台".contentEquals(((TextView) info.findViewById(R.id.tv_title)).getText()));
        tap(info, R.id.tv_contactPhone);
        // The expected phone comes from the stored supply record with that title, so the check
        // follows the seed data; get() throws if no such post is stored.
        String phone = AppRun.server.stored("supply").stream().filter(p -> "求购锅炉引风机 2台".equals(p.getString("title"))).findFirst().get().getString("userPhone");
        AppRun.waitFor("phone", () -> AppRun.texts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(phone, "拨打电话")));
    }

    @Test
    public void releasePickersReturnWhatTheCallerReads() throws Exception {
        AppRun.oldLogin("13800000003");
        // The flow is only passed through: the result must carry the same resultflow back to the
        // caller along with the entered values.
        HomeReleaseAttributeActivity att = AppRun.start(HomeReleaseAttributeActivity.class, new Intent().putExtra("resultflow", "8000"));
        // With all three fields empty the confirm tap is refused, and the pressure check is the
        // one whose toast appears.
        tap(att, R.id.title_right_textview);
        assertEquals("压力不能为空", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.et_pressure, R.id.et_power, R.id.et_speed}) {
            ((TextView) att.findViewById(id)).setText("12");
        }
        tap(att, R.id.title_right_textview);
        // Once pressure, power and speed all hold 12, confirm finishes the screen with
        // RESULT_CODE5 instead of a toast.
        assertEquals(HomeReleaseAttributeActivity.RESULT_CODE5, shadowOf(att).getResultCode());
        assertEquals("8000", shadowOf(att).getResultIntent().getStringExtra("resultflow"));

        HomeReleaseOldNewDegreeActivity degree = AppRun.start(HomeReleaseOldNewDegreeActivity.class, null);
        pick(degree, "9成新");
        assertEquals(HomeReleaseOldNewDegreeActivity.RESULT_CODE3, shadowOf(degree).getResultCode());
        assertEquals("9成新", shadowOf(degree).getResultIntent().getStringExtra("resultname"));

        // A module-6 category with an empty parentId is a top-level class, and the next query
        // takes the first one that has a parent, i.e. a subclass.
        String first = AppRun.server.stored("categories").stream().filter(c -> "6".equals(c.getString("module")) && c.getString("parentId").isEmpty())
                .findFirst().get().getString("categoryName");
        String sub = AppRun.server.stored("categories").stream().filter(c -> "6".equals(c.getString("module")) && !c.getString("parentId").isEmpty())
                .findFirst().get().getString("categoryName");
        // Both pickers share the lv_releaselist layout, so one loop checks each of them in turn.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(HomeReleaseClassActivity.class, HomeReleaseSubclassActivity.class)) {
            Activity classes = AppRun.start(screen, null);
            AppRun.waitFor("classes", () -> ((ListView) classes.findViewById(R.id.lv_releaselist)).getAdapter() != null);
            boolean level1 = screen == HomeReleaseClassActivity.class;
            // the class picker offers the classes, the subclass picker their subclasses
            assertEquals(level1, AppRun.texts(classes.findViewById(R.id.lv_releaselist)).contains(first));
            assertEquals(!level1, AppRun.texts(classes.findViewById(R.id.lv_releaselist)).contains(sub));
            pick(classes, level1 ? first : sub);
            // For example, the class picker gives result code 1 with the top-level name, and the
            // subclass picker gives 2 with the subclass name.
            assertEquals(level1 ? 1 : 2, shadowOf(classes).getResultCode());
            assertEquals(level1 ? first : sub, shadowOf(classes).getResultIntent().getStringExtra("resultname"));
        }
    }

    @Test
    public void shopPageSharesTheShop() throws Exception {
        AppRun.oldLogin("13800000003");
        String shop = AppRun.server.url() + "shop/1";
        com.tellalin.fan.activity.homepage.HomeShopsWebviewActivity page = AppRun.start(com.tellalin.fan.activity.homepage.HomeShopsWebviewActivity.class,
                new Intent().putExtra("url", shop).putExtra("memberId", "1").putExtra("title", "华东示例风机有限公司"));
        // The first right-hand title icon opens sharing, and the shop's URL and title must reach
        // ShareActivity unchanged.
        tap(page, R.id.title_right_imageview1);
        // getNextStartedActivity removes the intent from the queue, so a second call would not see
        // this share request.
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(com.tellalin.fan.ui.activity.mine.ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(shop, share.getStringExtra("shareUrl"));
        assertEquals("华东示例风机有限公司", share.getStringExtra("shareTitle"));
    }

    @Test
    public void loadPicShowsThePictureInTheServersViewerPage() throws Exception {
        // The backend runs without a login, since showing a picture does not need a member.
        AppRun.startBackend();
        String pic = AppRun.server.url() + "upload/circle/chart/1.png";
        com.tellalin.fan.activity.circle.LoadPicActivity a = AppRun.start(com.tellalin.fan.activity.circle.LoadPicActivity.class,
                new Intent().putExtra("pic", pic));
        // The screen loads the server's headView.html with the picture URL as imgUrl, e.g.
        // <server>headView.html?imgUrl=<server>upload/circle/chart/1.png, and does not load the
        // picture directly.
        String page = shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_avatar)).getLastLoadedUrl();
        assertEquals(AppRun.server.url() + "headView.html?imgUrl=" + pic, page);
        // A separate OkHttp client fetches that page to confirm the server embeds the given URL in
        // an img tag.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string()
                .contains("<img src=\"" + pic + "\">"));
        assertTrue(((android.widget.ImageView) a.findViewById(R.id.iv_back)).getDrawable() != null);
        AppRun.touch(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void repostIsStoredAndShowsInTheCurrentCircleList() throws Exception {
        AppRun.startBackend();
        // deleteAll is called on the app's local database before the screen starts, so nothing an
        // earlier test stored there is in place.
        new DbHelper(RuntimeEnvironment.getApplication()).deleteAll();
        com.tellalin.fan.activity.circle.CircleIndustrySendShareActivity a = AppRun.start(com.tellalin.fan.activity.circle.CircleIndustrySendShareActivity.class,
                new Intent().putExtra("infoId", "1").putExtra("getType", "3").putExtra("friendClass", "1"));
        ((TextView) a.findViewById(R.id.et_share_content)).setText("同行好货，转给大家");
        tap(a, R.id.title_right_textview);
        // The first send comes before any login, so it must end at the login toast without
        // finishing the screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Logging in while the screen stays open shows that the second tap reads the login state
        // at tap time.
        AppRun.oldLogin("13800000002");
        tap(a, R.id.title_right_textview);
        AppRun.waitFor("repost", a::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The repost is read back through the circle list path, so it must be visible to the list
        // the app now shows.
        assertTrue(AppRun.call("13800000002", "/circle/getList").getJSONObject("data").getJSONArray("content").toString().contains("同行好货，转给大家"));
    }

    /** The phone book, as the contacts provider serves it. */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes the caller's own column list, and addRow throws unless exactly two
            // columns were asked for, name first and number second.
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns);
            // The number has spaces, yet the test expects 13911120005, so the screen must show it
            // without them.
            c.addRow(new Object[]{"赵工", "139 1112 0005"});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // The phone book is read-only: insert answers null and delete and update report zero
            // rows changed.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void inviteContactSendsTheInvitation() throws Exception {
        AppRun.oldLogin("13800000003");
        // Registering under ContactsContract.AUTHORITY makes the screen's contact queries reach
        // PhoneBook.
        Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);
        com.tellalin.fan.activity.my.MyInviteContactsActivity a = AppRun.start(com.tellalin.fan.activity.my.MyInviteContactsActivity.class, null);
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rv_contacts);
        AppRun.waitFor("contact row", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The invite label is captured before its row is tapped, because its text is checked after
        // the dialog is confirmed.
        TextView invite = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite);
        assertTrue(AppRun.texts(list).containsAll(java.util.Arrays.asList("赵工", "13911120005")));
        AppRun.touch(list, "邀请");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("sent", () -> "已发送".contentEquals(invite.getText()));
        // The stored invitation must join the invited number with the logged-in member's phone.
        assertTrue(AppRun.server.stored("invites").stream().anyMatch(o -> "13911120005".equals(o.getString("invitePhone"))
                && "13800000003".equals(o.getString("selfPhone"))));
    }

    @Test
    public void supplyReleasedFromTheOldListShowsInTheCurrentList() throws Exception {
        AppRun.oldLogin("13800000003");
        // The info-complete flag is set before the list is hosted, so publishing is not sent to
        // the profile form.
        com.tellalin.fan.application.InterfaceUrl.IsPerfectInfo = true;
        // Granting image access up front keeps the picture step from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        FragmentActivity list = AppRun.host(new com.tellalin.fan.activity.fragment.HomeSupplyListActivity());
        // The stored userId is blanked so the wait below passes only after this login writes a new
        // one.
        com.elvaza.framelibrary.utils.SPUtils.put(list, "userId", "");
        com.tellalin.fan.utlis.LogInUtils.login(list, "13800000003", "123456", 1);
        // the user's name too, which the release screen fills the contact with (the user type may be left from another test)
        AppRun.waitFor("login", () -> !com.elvaza.framelibrary.utils.SPUtils.get(list, "userId", "").isEmpty()
                && com.tellalin.fan.config.JGApplication.getUserTypeBean() != null && !com.elvaza.framelibrary.utils.SPUtils.get(list, "name", "").isEmpty());
        AppRun.touch(list.getWindow().getDecorView(), "供应发布");
        Intent next = shadowOf(list).getNextStartedActivity();
        // The touch only records the started intent, so the test starts the release screen itself
        // with that same intent.
        Activity release = AppRun.start(com.tellalin.fan.activity.homepage.HomeReleaseSupplyActivity.class, next);
        // The unit label reads 台 only after the screen has loaded its defaults, so fields typed
        // earlier could be overwritten.
        AppRun.waitFor("units", () -> "台".contentEquals(((TextView) release.findViewById(R.id.id_tv_release_number_unit)).getText()));
        ((TextView) release.findViewById(R.id.id_et_title)).setText("旧版发布的排烟风机");
        ((TextView) release.findViewById(R.id.id_et_number)).setText("5");
        tap(release, R.id.id_tv_classification);
        ListView classes = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_class_dialog);
        AppRun.waitFor("categories", () -> classes.getAdapter().getCount() == 6);
        // Clicking position 1 with id 1 and no view picks the second of the six categories the
        // dialog loaded.
        classes.performItemClick(null, 1, 1);
        ((androidx.recyclerview.widget.RecyclerView) release.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first picture tile starts a picker for result, and its intent is kept so the result
        // below answers that exact request.
        Intent asked = shadowOf(release).getNextStartedActivityForResult().intent;
        java.io.File f = new java.io.File(release.getCacheDir(), "fan.png");
        // The file's bytes are plain text, not an image; the screen gets only its file URI.
        java.nio.file.Files.write(f.toPath(), "bytes of fan.png".getBytes());
        shadowOf(release).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(f)));
        AppRun.idle(100);
        tap(release, R.id.id_btn_release);
        AppRun.waitFor("release", release::isFinishing);
        // The published supply is read back through the current supply list with supplyType=2.
        assertTrue(AppRun.call("13800000003", "/supply/getList?supplyType=2").getJSONObject("data").getJSONArray("content").toString().contains("旧版发布的排烟风机"));
    }

    @Test
    public void searchDropsTheOldRowsWhileItsAnswerIsOnTheWay() throws Exception {
        AppRun.oldLogin("13800000003");
        FragmentActivity list = AppRun.host(new com.tellalin.fan.activity.fragment.HomeSupplyListActivity());
        android.view.View decor = list.getWindow().getDecorView();
        AppRun.waitFor("supply rows", () -> AppRun.texts(decor).contains("4-72型离心风机现货"));
        ((TextView) list.findViewById(R.id.et_keyword)).setText("无此风机");
        AppRun.idle(100);
        int[] at = new int[2];
        // The old row's spot on screen is recorded before the search, so the finger can land where
        // that row was drawn.
        AppRun.find(decor, "4-72型离心风机现货").getLocationInWindow(at);
        synchronized (AppRun.replies()) { // a slow network: the backend answers the search only after the finger
            AppRun.touch(list.findViewById(R.id.tv_search));
            long now = android.os.SystemClock.uptimeMillis();
            // A press and a release 50 ms apart, 5 px inside the old row, form a tap that would
            // open the row if it still showed.
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
            AppRun.idle(100);
        }
        // Runs only after the replies lock is released, when the held search answer can arrive and
        // be applied.
        AppRun.waitFor("the search's answer", () -> com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        AppRun.idle(100);
        // Dropping the old rows at search time, not when the answer arrives, means the finger
        // found nothing to open and the rows stay gone.
        assertTrue(!AppRun.texts(decor).contains("4-72型离心风机现货"));
    }

    @Test
    public void areaPickerFillsAnAreaTableThatAnInterruptedFirstFillLeftEmpty() throws Exception {
        AppRun.oldLogin("13800000003");
        // the first fill was stopped after its table was made: the table is there, with no rows
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("area_linkage.db");
        // Creates the database directory first, because openOrCreateDatabase does not make missing
        // parent folders.
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the table is made, with no rows, so the picker must see the empty table and fill it
        // rather than trust its existence.
        old.execSQL("create table zx_linkage (id text primary key, name text, parentId text, leval text, sort integer)");
        old.close();
        com.tellalin.fan.activity.my.MyPersonInfoActivity a = AppRun.start(com.tellalin.fan.activity.my.MyPersonInfoActivity.class, null);
        // Waiting for the profile request means the screen has done its first load before the
        // province field is touched.
        AppRun.waitFor("profile", () -> AppRun.server.requests().contains("/getMemberInfo.ashx"));
        AppRun.touch(a.findViewById(R.id.tv_province));
        ListView provinces = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Seeing 湖北省 means the empty table was filled with the area rows.
        assertTrue(AppRun.texts(provinces).contains("湖北省"));
    }

    /**
     * Like tap, this waits a second first, then touches the named row and waits until the picker
     * finishes with its result.
     */
    private static void pick(Activity a, String row) throws InterruptedException {
        Thread.sleep(1000);
        AppRun.touch(a.findViewById(R.id.lv_releaselist), row);
        AppRun.waitFor("the pick", a::isFinishing); // a list hands on a tap after its pressed state
    }
}
