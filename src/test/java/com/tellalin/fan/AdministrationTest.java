/*
 * Drives the administrator screens end to end under Robolectric against the loopback backend that
 * AppRun starts. Each test logs a seed user in through mine(), which launches the app and switches
 * to the Mine tab, then opens an administration list through the Mine entry and
 * AdministratorsActivity. Taps go through helpers that wait past the app's double-tap guard and
 * build the started activity with AppRun.follow; filter() drives the list's popup filters and
 * confirm() answers the latest dialog. Outcomes are checked on screen and also by fetching the
 * server's public lists as a guest, so a disable or enable is proven to reach the backend.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The administrators' screens, reached from Mine "管理人员". A tall screen shows whole lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class AdministrationTest {

    /**
     * Runs after every test, so the activities a test launched, main included, are destroyed
     * before the next test builds its own.
     */
    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /**
     * The main activity of the current test, set by mine() and read by callers that follow its
     * Mine entry; being static, it only holds the last launch.
     */
    private static MainActivity main;

    /**
     * Logs the seed phone in as a previous run would, launches the app, switches to the Mine tab
     * and returns that fragment's view once the profile has loaded. The user type is cleared first
     * so the wait below only ends on a profile fetched by this launch, not one left over from an
     * earlier test.
     */
    private static View mine(String phone) throws Exception {
        JGApplication.setUserTypeBean(null);
        AppRun.savedLogin(phone);
        SharedPreferencesHelper.saveRegistrationId(true);
        main = (MainActivity) AppRun.launch();
        ((View) main.mTvMine.getParent()).performClick();
        // The fragment at index 3 is the one whose view the callers search for the administrators
        // entry; its view is read after the tab tap.
        View mine = main.fragmentArrayList.get(3).getView();
        AppRun.waitFor("profile", () -> JGApplication.getUserTypeBean() != null);
        // A short extra idle lets the work queued by the profile reply run before callers read the
        // view.
        AppRun.idle(200);
        return mine;
    }

    /** Mine "管理人员", then the named entry of AdministratorsActivity. */
    private static Activity adminScreen(int entry) throws Exception {
        // The administrator seed user; the entry it taps is not visible to a user who is no
        // administrator, as the first test shows.
        View mine = mine("13800000005");
        mine.findViewById(R.id.id_rl_my_administrators).performClick();
        // follow(main) builds the AdministratorsActivity that the Mine entry started; open then
        // taps the chosen entry on it.
        return open(AppRun.follow(main), entry);
    }

    /** Taps a view that guards against double taps, and starts what it asked for. */
    private static Activity open(Activity from, int view) throws Exception {
        Thread.sleep(1000); // past the guard against double taps
        // The caller gets the activity this tap started, built by AppRun.follow, which waits up to
        // 15 seconds for the start.
        from.findViewById(view).performClick();
        return AppRun.follow(from);
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView rows, String text) {
        // Waiting on the whole list first covers the server reply arriving after the screen was
        // built; only then are the laid-out children searched one by one.
        AppRun.waitFor(text, () -> AppRun.texts(rows).stream().anyMatch(t -> t.contains(text)));
        // Only children currently laid out are searched, so the tall qualifier of the class is
        // what keeps whole lists on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                return rows.getChildAt(i);
            }
        }
        // The missing text alone is the message, naming what was looked for.
        throw new AssertionError(text);
    }

    /** Opens a filter popup by its row and picks the item with the given text. */
    private static void filter(Activity screen, int row, String item) {
        screen.findViewById(row).performClick();
        // The popup is taken as the latest PopupWindow of the application, so this relies on the
        // tap above having just shown it; its list holds the filter items.
        ListView items = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_lv_admin_filter);
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared by equals with the adapter's item, so the adapter must hold the
            // plain strings shown.
            if (item.equals(items.getItemAtPosition(i))) {
                // The position doubles as the id; the short idle lets the pick's work start, while
                // callers still wait for the list's result themselves.
                items.performItemClick(null, i, i);
                AppRun.idle(300);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** What a guest gets from a public list of the server. */
    private static String publicList(String pathAndQuery) throws Exception {
        // A fresh client with no token, so the reply is what any guest sees; the content array
        // under data is returned as JSON text and searched by substring.
        return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(AppRun.server.url() + pathAndQuery)
                .build()).execute().body().string()).getJSONObject("data").getJSONArray("content").toJSONString();
    }

    private static void confirm(String button) {
        // A short idle first so the dialog the tap opened has been shown before the latest one is
        // read.
        AppRun.idle(100);
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    @Test
    public void userWhoIsNoAdminSeesNoEntry() throws Exception {
        // INVISIBLE, not GONE, is the state asserted for a user who is no administrator.
        assertEquals(View.INVISIBLE, mine("13800000003").findViewById(R.id.id_rl_my_administrators).getVisibility());
    }

    @Test
    public void supplyDemandFiltersAndDisableHideAPostFromTheApp() throws Exception {
        // Both a supply post and a purchase post of the seed must be listed before any filter is
        // picked.
        Activity list = adminScreen(R.id.id_ll_supply_demand_administration);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_supply_seek_administration);
        AppRun.waitFor("all posts", () -> AppRun.texts(rows).contains("【供应】4-72型离心风机现货")
                && AppRun.texts(rows).contains("【采购】求购锅炉引风机 2台"));
        // Filters add up: the type filter removes the supply post, then the class filter leaves
        // the single purchase post.
        filter(list, R.id.id_rl_select_type, "采购");
        AppRun.waitFor("demand only", () -> !AppRun.texts(rows).contains("【供应】4-72型离心风机现货"));
        filter(list, R.id.id_rl_select_classify, "引风机");
        AppRun.waitFor("one class", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(AppRun.texts(rows).contains("【采购】求购锅炉引风机 2台"));

        // The single remaining row is the first child, so these details are those of the purchase
        // post that is then disabled.
        rows.getChildAt(0).performClick();
        Activity details = AppRun.follow(list);
        AppRun.waitFor("details", () -> AppRun.texts(details.getWindow().getDecorView()).contains("【采购】求购锅炉引风机 2台"));
        details.findViewById(R.id.title_right_imageview2).performClick();
        confirm("屏蔽");
        // The disable is checked on the server, by polling the public list of supplyType 4 until
        // the post leaves it.
        AppRun.waitFor("hidden", () -> {
            try {
                return !publicList("supply/getList?supplyType=4").contains("求购锅炉引风机");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The list stays open under the details: the state filter, on top of the earlier ones,
        // shows no enabled post and then exactly the disabled one.
        filter(list, R.id.id_rl_select_selection_state, "启用");
        AppRun.waitFor("none enabled", () -> rows.getAdapter().getItemCount() == 0);
        filter(list, R.id.id_rl_select_selection_state, "屏蔽");
        AppRun.waitFor("the disabled one", () -> rows.getAdapter().getItemCount() == 1);

        // These details stay open after the toggle, so the same toggle enables the post again,
        // proven by its return to the public list.
        AppRun.idle(200);
        details.findViewById(R.id.title_right_imageview2).performClick();
        confirm("启动");
        AppRun.waitFor("shown again", () -> {
            try {
                return publicList("supply/getList?supplyType=4").contains("求购锅炉引风机");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void overviewDisabledFromItsDetailsLeavesThePublicList() throws Exception {
        Activity list = adminScreen(R.id.id_ll_summary_administration);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_summary);
        AppRun.waitFor("overviews", () -> AppRun.texts(rows).contains("工业风机行业年度概览"));
        Thread.sleep(1000); // past the guard against double taps
        rows.getChildAt(0).performClick();
        // The detail request reaching the server shows that the row tap was taken before the
        // details are followed.
        AppRun.waitFor("details", () -> AppRun.server.requests().contains("/IndustryOverview/getIndustryOverviewDetail"));
        AppRun.idle(300);
        Activity details = AppRun.follow(list);
        details.findViewById(R.id.title_right_imageview2).performClick();
        confirm("屏蔽");
        // Unlike the supply details, these details close after the toggle, so the public list is
        // read only once they are finishing.
        AppRun.waitFor("closed", details::isFinishing);
        // The public list asks for status 1, so a disabled overview must be absent from it.
        assertFalse(publicList("IndustryOverview/getIndustryOverviewList?status=1").contains("工业风机行业年度概览"));
        // The list still holds the overview under the disabled state filter, and its first row is
        // tapped again to reopen it.
        filter(list, R.id.id_rl_select_selection_state, "屏蔽");
        AppRun.waitFor("the disabled one", () -> AppRun.texts(rows).contains("工业风机行业年度概览"));

        Thread.sleep(1000);
        rows.getChildAt(0).performClick();
        AppRun.idle(300);
        Activity again = AppRun.follow(list);
        again.findViewById(R.id.title_right_imageview2).performClick();
        confirm("启动");
        AppRun.waitFor("closed", again::isFinishing);
        assertTrue(publicList("IndustryOverview/getIndustryOverviewList?status=1").contains("工业风机行业年度概览"));
    }

    @Test
    public void booksPatentsAndDrawingsAreDisabledAndEnabledFromTheirLists() throws Exception {
        // All three lists are reached from one AdministratorsActivity, so the Mine entry is
        // followed once and each list finished before the next kind.
        View mine = mine("13800000005");
        mine.findViewById(R.id.id_rl_my_administrators).performClick();
        Activity admin = AppRun.follow(main);
        int[] entries = {R.id.id_ll_book_administration, R.id.id_ll_patent_administration, R.id.id_ll_drawing_administration};
        // The toggle sits on a different title-bar image per screen: the patent details use the
        // first, the others the second; the arrays share one order.
        int[] toggles = {R.id.title_right_imageview2, R.id.title_right_imageview1, R.id.title_right_imageview2};
        String[] titles = {"离心风机选型手册", "一种低噪声罗茨鼓风机", "4-72离心风机外形尺寸图"};
        String[] lists = {"industryBook/getIndustryBooksList?status=1", "industryInformation/getIndustryPatentList?status=1",
                "drawing/getList?status=1"};
        for (int i = 0; i < entries.length; i++) {
            Activity list = open(admin, entries[i]);
            RecyclerView rows = list.findViewById(R.id.id_recycler_view_summary);
            // Each item is first disabled, then enabled again, so it ends as it began.
            for (String button : new String[]{"屏蔽", "启动"}) {
                Thread.sleep(1000);
                row(rows, titles[i]).performClick();
                // Waiting with peek leaves the intent queued, so follow below still takes it.
                AppRun.waitFor("details", () -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
                Activity details = AppRun.follow(list);
                details.findViewById(toggles[i]).performClick();
                confirm(button);
                AppRun.waitFor("closed", details::isFinishing);
                // The title is expected in the public list only after 启动; the message names the
                // title and the button pressed.
                assertEquals(titles[i] + button, "启动".equals(button), publicList(lists[i]).contains(titles[i]));
            }
            // Finishing the list brings back the administrators screen that the next kind is
            // opened from.
            list.finish();
        }
    }

    @Test
    public void circlePostIsCollectedFromItsRowAndDisabledAndRemovedFromItsDetails() throws Exception {
        // The post is created on the server before the screen opens, so the list's first load
        // holds it; the data field of the reply is kept as its id.
        String id = NoticeShareTest.operator("/circle/add", "title", "平台公告：圈子管理测试", "content", "平台公告：圈子管理测试",
                "supplyType", "2").getString("data");
        Activity list = adminScreen(R.id.id_ll_circle_administration);
        // The row's own buttons act as on the circle list: collect stores the administrator's collect.
        Thread.sleep(1000);
        row(list.findViewById(R.id.id_recycler_view_summary), "平台公告：圈子管理测试").findViewById(R.id.id_ll_collect).performClick();
        // Polls the administrator's collect list on the server until it holds one entry; each
        // test's backend starts from the seed only.
        AppRun.waitFor("collected", () -> AppRun.call("13800000005", "/circle/collect/mine").getJSONObject("data")
                .getJSONArray("content").size() == 1);
        Thread.sleep(1000);
        row(list.findViewById(R.id.id_recycler_view_summary), "平台公告：圈子管理测试").performClick();
        Activity details = AppRun.follow(list);
        // Waits until the details show a text of their server reply before using the toggle.
        AppRun.waitFor("details", () -> AppRun.texts(details.getWindow().getDecorView()).contains("平台管理员"));
        details.findViewById(R.id.title_right_imageview2).performClick();
        confirm("屏蔽");
        AppRun.waitFor("hidden", () -> {
            try {
                return !publicList("circle/getList").contains("圈子管理测试");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // These details stay open after the disable, so the delete is made from the same screen,
        // which closes once it is confirmed.
        details.findViewById(R.id.id_ll_delete).performClick();
        confirm("马上删除");
        AppRun.waitFor("removed", details::isFinishing);
        // The detail lookup by the kept id answers code 404, showing the post is gone from the
        // server, not only hidden.
        assertEquals("404", JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url(AppRun.server.url() + "circle/getDetail?circleId=" + id).build()).execute().body().string()).getString("code"));
    }

    @Test
    public void downloadPromptClosesAfterStoragePermissionIsRefused() throws Exception {
        // Each row holds the add path, the field carrying the name and the word of the kind, used
        // in the item's name and in the prompt's text.
        String[][] items = {{"/IndustryOverview/add", "title", "概述"}, {"/industryBook/add", "name", "书籍"},
                {"/industryInformation/addPatent", "title", "专利"}, {"/drawing/add", "title", "图纸"}};
        int[] entries = {R.id.id_ll_summary_administration, R.id.id_ll_book_administration,
                R.id.id_ll_patent_administration, R.id.id_ll_drawing_administration};
        // The control offering the download differs for patents; the order follows items.
        int[] downloads = {R.id.id_ll_download, R.id.id_ll_download, R.id.id_tv_download, R.id.id_ll_download};
        // Started before the items are added, so they land on the backend this test's screens
        // read; mine() keeps it, as the test application is unchanged.
        AppRun.startBackend();
        for (String[] item : items) {
            // Each item's source file points at a file served by the backend, so its details offer
            // a download.
            AppRun.call("13800000005", item[0], item[1], "管理员的" + item[2], "sourceFile", AppRun.server.url() + "upload/seed/book-1.pdf");
        }
        View mine = mine("13800000005");
        mine.findViewById(R.id.id_rl_my_administrators).performClick();
        Activity admin = AppRun.follow(main);
        for (int i = 0; i < items.length; i++) {
            String kind = items[i][2];
            Activity list = open(admin, entries[i]);
            Thread.sleep(1000);
            row(list.findViewById(R.id.id_recycler_view_summary), "管理员的" + kind).performClick();
            Activity details = AppRun.follow(list);
            Thread.sleep(1000);
            details.findViewById(downloads[i]).performClick();
            AppRun.waitFor("download offer", () -> ShadowDialog.getLatestDialog() != null
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否下载" + kind + "！"));
            // Kept before confirm, so the final check is on this offer and not on a dialog shown
            // after it.
            Dialog offer = ShadowDialog.getLatestDialog();
            confirm("下载");
            // The user refuses the storage permission.
            AppRun.waitFor("permission request", () -> org.robolectric.Shadows.shadowOf(details).getLastRequestedPermission() != null);
            // The activity's own callback gets the recorded request answered with a denial for
            // every permission asked, as the system would deliver it.
            ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(details).getLastRequestedPermission();
            int[] refused = new int[asked.requestedPermissions.length];
            Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
            AppRun.idle(100);
            // started meanwhile: the system's permission prompt, then the app's page of the settings
            while (org.robolectric.Shadows.shadowOf(details).getNextStartedActivity() != null) {
                // Every started intent is taken off the queue, so none is left for a later follow.
                AppRun.idle(10);
            }
            // The offer must still close through its own cancel button after the refusal.
            AppRun.click(offer.getWindow().getDecorView(), "取消");
            assertFalse(kind, offer.isShowing());
            list.finish();
        }
    }

    @Test
    public void overviewListLosesNoPageAndRepeatsNoneWhenLoadingMoreFails() throws Exception {
        // Thirty added overviews, with the seed's own, fill at least two pages of 15.
        for (int i = 1; i <= 30; i++) {
            AppRun.call("13800000005", "/IndustryOverview/add", "title", "分页概述" + i);
        }
        Activity list = adminScreen(R.id.id_ll_summary_administration);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view_summary);
        SmartRefreshLayout layout = AppRun.first(list.getWindow().getDecorView(), SmartRefreshLayout.class);
        AppRun.waitFor("first page", () -> rows.getAdapter().getItemCount() == 15);
        // The app's server address is the fan.baseUrl property that AppRun.startBackend sets; port
        // 1 on loopback refuses connections, so the next load fails.
        String reachable = System.getProperty("fan.baseUrl");
        try {
            System.setProperty("fan.baseUrl", "http://127.0.0.1:1/app_api/");
            layout.autoLoadMore();
            // The failed load must not count as a page: after restoring the address, one more load
            // brings the count to 30, the second page, not a skipped third.
            AppRun.waitFor("failed", () -> !layout.isLoading());
            System.setProperty("fan.baseUrl", reachable);
            layout.autoLoadMore();
            AppRun.waitFor("loaded", () -> !layout.isLoading());
            assertEquals("the page that failed", 30, rows.getAdapter().getItemCount());

            // A last failure is left behind for the refresh below to recover from.
            System.setProperty("fan.baseUrl", "http://127.0.0.1:1/app_api/");
            layout.autoLoadMore();
            AppRun.waitFor("failed", () -> !layout.isLoading());
        } finally {
            System.setProperty("fan.baseUrl", reachable);
        }
        // Picking a state filter reloads from the first page; after the failure the list must hold
        // exactly 15 rows, neither appended to the old rows nor doubled.
        filter(list, R.id.id_rl_select_selection_state, "全部");
        AppRun.waitFor("refreshed", () -> !layout.isRefreshing());
        assertEquals("the first page once", 15, rows.getAdapter().getItemCount());
    }
}
