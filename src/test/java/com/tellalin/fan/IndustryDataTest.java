/*
 * Robolectric tests of the industry data sections: drawings, patents, overviews and books. The
 * seller adds items through the API, then the buyer's saved login opens the screens to check
 * paging, details, collecting, downloads, single purchases and the Mine lists. SECTIONS drives
 * every test: each entry gives the tab title, the add route, the title field, the route prefix for
 * collect calls and the id parameter, so one loop covers all four sections. Screens are built
 * through follow, which records each controller in opened so tearDown can take them down. Most
 * taps first wait out the app's one-second tap guard with a real sleep.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.ui.activity.member.OpenMemberSingleActivity;
import com.tellalin.fan.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Industry data (drawings, patents, overviews, books): lists, details, downloads, bought, collected. */
@RunWith(RobolectricTestRunner.class)
public class IndustryDataTest {

    /** 王总 (user 3) uploads; 赵采购 (user 4) browses. */
    private static final String SELLER = "13800000003";
    private static final String BUYER = "13800000004";
    /** Tab title, add route, title field, collect route prefix, id parameter, per section. */
    private static final String[][] SECTIONS = {
            {"风机图纸", "/drawing/add", "title", "/drawing", "drawingId"},
            {"行业专利", "/industryInformation/addPatent", "title", "/industryInformation", "patentId"},
            {"行业概述", "/IndustryOverview/add", "title", "/IndustryOverview", "overviewId"},
            {"行业书籍", "/industryBook/add", "name", "/industryBook", "bookId"}};

    /**
     * Holds the controller of every screen follow built, so tearDown can take each through pause,
     * stop and destroy in that order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshBackend() {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Takes down the screens follow built before AppRun finishes the rest.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        AppRun.finishAll();
    }

    private static MainActivity launchAs(String phone) throws Exception {
        // Logs in from saved credentials, not through the login screen.
        AppRun.savedLogin(phone);
        SharedPreferencesHelper.saveRegistrationId(true);
        return (MainActivity) AppRun.launch();
    }

    /** Builds the activity that {@code from} started last, as the system would. */
    private Activity follow(Activity from) throws Exception {
        // Taking the intent removes it from the queue, so each started screen is followed only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent, so any screen can be followed without
        // being listed here.
        ActivityController<? extends Activity> c = AppRun.build(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        opened.add(c);
        AppRun.idle(200);
        return c.get();
    }

    /** Waits until {@code from} has started another activity, then builds it. */
    private Activity followWhenStarted(Activity from) throws Exception {
        // peek leaves the intent queued for follow to take.
        AppRun.waitFor("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** Taps the tab with this title and returns the page it shows. */
    private static View tab(FragmentActivity activity, int tabLayoutId, String title) {
        TabLayout tabs = activity.findViewById(tabLayoutId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                // select switches the ViewPager to that page.
                tabs.getTabAt(i).select();
                AppRun.idle(200);
                // Every screen this is used on keeps its pager under the id id_view_pager.
                androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.id_view_pager);
                // For a page that is already added, instantiateItem returns the existing fragment,
                // so the view returned is the one on screen.
                Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
                return page.getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static int rows(View page) {
        RecyclerView list = AppRun.first(page, RecyclerView.class);
        // Returns 0 while the adapter is not yet set, so waits can poll before the data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The titles of what the user has collected in a section, as the server holds them. */
    private static List<String> collected(String[] section) throws Exception {
        // size 100 asks for enough rows that one page holds all the collects; titles are read from
        // the section's title field, which is name for books.
        List<String> titles = new ArrayList<>();
        for (Object row : AppRun.call(BUYER, section[3] + "/collect/mine", "size", "100")
                .getJSONObject("data").getJSONArray("content")) {
            titles.add(((JSONObject) row).getString(section[2]));
        }
        return titles;
    }

    @Test
    public void industryDataListsEachSectionFromTheServerPageByPage() throws Exception {
        for (String[] s : SECTIONS) {
            // Fifteen items per section fill the first page exactly, which pushes the seed's own
            // item onto the second page.
            for (int i = 1; i <= 15; i++) {
                AppRun.call(SELLER, s[1], s[2], s[0] + "第" + i + "份", "content", "说明" + i);
            }
        }
        MainActivity main = launchAs(BUYER);
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_industry_information).performClick();
        FragmentActivity data = (FragmentActivity) follow(main);
        // The seed's item title per section, in SECTIONS order.
        String[] seed = {"4-72离心风机外形尺寸图", "一种低噪声罗茨鼓风机", "工业风机行业年度概览", "《离心风机选型手册》"};
        for (int k = 0; k < SECTIONS.length; k++) {
            String[] s = SECTIONS[k];
            View page = tab(data, R.id.id_tab_industry_data, s[0]);
            // Fifteen rows: the first page holds only the fifteen new items, newest first.
            AppRun.waitFor(s[0] + " first page", () -> rows(page) == 15);
            // Books show their name inside 《》, so for k == 3 the expected text is wrapped the same
            // way.
            String newest = (k == 3 ? "《" + s[0] + "第15份》" : s[0] + "第15份");
            assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains(newest));
            // Scrolling to the end asks for the next page, which ends with the seed's item.
            AppRun.first(page, SmartRefreshLayout.class).autoLoadMore();
            AppRun.waitFor(s[0] + " second page", () -> rows(page) > 15);
            RecyclerView list = AppRun.first(page, RecyclerView.class);
            // Scrolls to the last row so that it is attached and its text can be read.
            list.scrollToPosition(rows(page) - 1);
            AppRun.idle(200);
            assertTrue(AppRun.texts(page).toString(), AppRun.texts(page).contains(seed[k]));
        }
    }

    /** Lets a second passes, so that the app's double-tap guard (NoDoubleClickUtils) takes the next tap. */
    private static void afterTheTapGuard() throws InterruptedException {
        // A real sleep, because the guard is measured in wall time; the idle afterwards runs what
        // queued during the sleep.
        Thread.sleep(1000);
        AppRun.idle(100);
    }

    /** Home → 行业资讯 → the section's tab → its first row (the newest item) → its details screen. */
    private Activity openNewest(String tab, String title) throws Exception {
        MainActivity main = (MainActivity) AppRun.launch();
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_industry_information).performClick();
        FragmentActivity data = (FragmentActivity) follow(main);
        View page = tab(data, R.id.id_tab_industry_data, tab);
        // Matched as a substring, because some rows wrap the title, as books do with 《》.
        AppRun.waitFor(tab + " list", () -> AppRun.texts(page).stream().anyMatch(t -> t.contains(title)));
        afterTheTapGuard();
        // Position 0 holds the newest item, which is the one just added.
        AppRun.first(page, RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped row starts details from the data activity, and that start may come only after
        // the tap's own handlers, so the test waits for it.
        return followWhenStarted(data);
    }

    @Test
    public void detailsShowTheItemAndCollectAndUncollectIt() throws Exception {
        AppRun.savedLogin(BUYER);
        SharedPreferencesHelper.saveRegistrationId(true);
        // The collect control id per section, in SECTIONS order; for drawings it sits in the title
        // bar's more popup.
        int[] collect = {R.id.id_tv_more_collection, R.id.id_tv_collection, R.id.id_ll_collection, R.id.id_iv_collection};
        for (int k = 0; k < SECTIONS.length; k++) {
            String[] s = SECTIONS[k];
            String title = s[0] + "收藏用";
            // A page on the test server serves as detailUrl; only the overview screen loads it.
            String page = AppRun.server.url() + "upload/overview/" + k + ".html";
            AppRun.call(SELLER, s[1], s[2], title, "content", "可收藏的" + s[0], "detailUrl", page);
            Activity details = openNewest(s[0], title);
            View screen = details.getWindow().getDecorView();
            // k == 2 is the overview section.
            if (k == 2) {
                // An overview's details are its web page, and sharing it shares that page.
                assertEquals(page, shadowOf(AppRun.first(screen, android.webkit.WebView.class)).getLastLoadedUrl());
                afterTheTapGuard();
                details.findViewById(R.id.id_ll_share).performClick();
                // The started share intent carries the page address in its shareUrl extra.
                assertEquals(page, shadowOf(details).getNextStartedActivity().getStringExtra("shareUrl"));
            } else {
                assertTrue(AppRun.texts(screen).toString(), AppRun.texts(screen).stream().anyMatch(t -> t.contains(title)));
            }
            // Two passes: the first tap collects the item, and the second uncollects it after a
            // confirming dialog.
            for (boolean collecting : new boolean[]{true, false}) {
                afterTheTapGuard();
                if (k == 0) {
                    // Drawings keep share and collect under the title bar's "more".
                    details.findViewById(R.id.title_right_imageview1).performClick();
                    // The popup opened by more holds the collect entry.
                    shadowOf(details.getApplication()).getLatestPopupWindow()
                            .getContentView().findViewById(collect[k]).performClick();
                } else {
                    details.findViewById(collect[k]).performClick();
                }
                AppRun.idle(100);
                if (!collecting) {
                    // Uncollecting asks first, and 取消收藏 confirms.
                    AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏");
                }
                // Checked at the server; the checked exception from collected is turned into an
                // AssertionError inside the lambda.
                AppRun.waitFor(s[0] + (collecting ? " collected" : " uncollected"),
                        () -> { try { return collected(s).contains(title) == collecting; } catch (Exception e) { throw new AssertionError(e); } });
            }
            if (k == 3) {
                // Book details recommend other books from the server.
                AppRun.waitFor("recommendations", () -> details.findViewById(R.id.id_ll_recommend_book).getVisibility() == View.VISIBLE);
                assertTrue(rows(details.findViewById(R.id.id_ll_recommend_book)) > 1);
            }
            // Each section starts again from a fresh launch in openNewest.
            AppRun.finishAll();
        }
    }

    @Test
    public void aRefusedDownloadOffersTheSingleItemPurchase() throws Exception {
        // A patent with no purchase behind it, so the buyer cannot download it.
        AppRun.call(SELLER, "/industryInformation/addPatent", "title", "需购买的专利");
        AppRun.savedLogin(BUYER);
        SharedPreferencesHelper.saveRegistrationId(true);
        Activity details = openNewest("行业专利", "需购买的专利");
        afterTheTapGuard();
        // Patents download from a text view, while the other sections use a layout.
        details.findViewById(R.id.id_tv_download).performClick();
        AppRun.waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该资料需开通会员（单条购买）后查看"));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "单条购买");
        Intent buy = shadowOf(details).getNextStartedActivity();
        assertEquals(OpenMemberSingleActivity.class.getName(), buy.getComponent().getClassName());
        // The purchase screen gets the same code that buySinglePurchase uses for patents.
        assertEquals("1528", buy.getStringExtra("memberTypeCode"));
        // foreignId "3" is the seller's user number, as buySinglePurchase also sends it.
        assertEquals("3", buy.getStringExtra("foreignId"));
    }

    /** Mine → the entry with this id → the screen it opens. */
    private Activity openFromMine(int entry) throws Exception {
        MainActivity main = (MainActivity) AppRun.launch();
        ((View) main.mTvMine.getParent()).performClick();
        AppRun.idle(300);
        // Fragment 3 is the Mine tab, shown once mTvMine's parent is clicked.
        main.fragmentArrayList.get(3).getView().findViewById(entry).performClick();
        return follow(main);
    }

    @Test
    public void myCollectionListsWhatTheUserCollectedInEachSection() throws Exception {
        // Supply and purchase are added through /supply/add with the supplyType at indices 5 and
        // 6; the four sections reuse their SECTIONS entries.
        String[][] tabs = {{"供应", "/supply/add", "title", "/supply", "supplyId", "supplyType", "2"},
                {"采购", "/supply/add", "title", "/supply", "supplyId", "supplyType", "4"},
                SECTIONS[0], SECTIONS[1], SECTIONS[2], SECTIONS[3]};
        for (String[] t : tabs) {
            for (String which : new String[]{"甲", "乙", "未收藏"}) {
                // Each add returns the new id in data; for the supply entries, length > 5 picks
                // the supplyType pair, and the sections send content "-" instead.
                String id = AppRun.call(SELLER, t[1], t[2], t[0] + which, t.length > 5 ? t[5] : "content", t.length > 5 ? t[6] : "-")
                        .getString("data");
                // Two of the three items are collected, and 未收藏 is left out to show that the list
                // filters.
                if (!which.equals("未收藏")) {
                    AppRun.call(BUYER, t[3] + "/collect/add", t[4], id);
                }
            }
        }
        AppRun.savedLogin(BUYER);
        SharedPreferencesHelper.saveRegistrationId(true);
        FragmentActivity mine = (FragmentActivity) openFromMine(R.id.id_rl_mine_collection);
        for (String[] t : tabs) {
            View page = tab(mine, R.id.id_tab_classification, t[0]);
            // Exactly two texts match 甲 or 乙, so a duplicated row would also fail the wait.
            AppRun.waitFor(t[0] + " collected", () -> AppRun.texts(page).stream().filter(x -> x.contains(t[0] + "甲") || x.contains(t[0] + "乙")).count() == 2);
            assertFalse(AppRun.texts(page).toString(), AppRun.texts(page).stream().anyMatch(x -> x.contains(t[0] + "未收藏")));
        }
    }

    /**
     * On a list of more than a page: a load-more that fails (the server can't be reached) and a
     * pull-down refresh leave the first page once; a load-more that fails and is tried again
     * brings the next page.
     */
    private static void pagesAfterAFailedLoadMore(String what, View page) throws Exception {
        SmartRefreshLayout layout = AppRun.first(page, SmartRefreshLayout.class);
        AppRun.waitFor(what + " first page", () -> rows(page) == 15);
        // The reachable address, restored after each failed load.
        String server = System.getProperty("fan.baseUrl");
        String unreachable;
        // Binding to port 0 takes a free loopback port; once try closes the socket, that port
        // refuses connections.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            unreachable = "http://127.0.0.1:" + closed.getLocalPort() + "/app_api/";
        }
        // With false, a failed load-more followed by a pull-down refresh has to leave exactly
        // fifteen rows, with no repeated page. With true, a failed load-more tried again has to
        // bring more than fifteen rows, so no page is skipped.
        for (boolean retry : new boolean[]{false, true}) {
            // The app is pointed at the closed port only for this one load-more.
            System.setProperty("fan.baseUrl", unreachable);
            layout.autoLoadMore();
            // Loading stops once the failure has been handled.
            AppRun.waitFor(what + " failed load-more", () -> !layout.isLoading());
            System.setProperty("fan.baseUrl", server);
            if (retry) {
                layout.autoLoadMore();
            } else {
                layout.autoRefresh();
            }
            // Waits for both the retried load and the refresh to finish.
            AppRun.waitFor(what + " reload", () -> !layout.isLoading() && !layout.isRefreshing());
            assertTrue(what + " " + rows(page), retry ? rows(page) > 15 : rows(page) == 15);
        }
    }

    @Test
    public void aFailedLoadMoreNeitherSkipsNorRepeatsAPage() throws Exception {
        for (int k = 0; k < SECTIONS.length; k++) {
            String[] s = SECTIONS[k];
            // Sixteen items per section, each collected by the buyer, so every list runs past one
            // page in all three screens.
            for (int i = 1; i <= 16; i++) {
                AppRun.call(BUYER, s[3] + "/collect/add", s[4],
                        AppRun.call(SELLER, s[1], s[2], s[0] + "第" + i + "份").getString("data"));
            }
            // Buys each section's single purchase, so its items also appear under bought.
            buySinglePurchase(new String[]{"1428", "1528", "1628", "1728"}[k], String.valueOf(8 + k));
        }
        MainActivity main = launchAs(BUYER);
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_industry_information).performClick();
        FragmentActivity data = (FragmentActivity) follow(main);
        for (String[] s : SECTIONS) {
            pagesAfterAFailedLoadMore("data " + s[0], tab(data, R.id.id_tab_industry_data, s[0]));
        }
        FragmentActivity collected = (FragmentActivity) openFromMine(R.id.id_rl_mine_collection);
        for (String[] s : SECTIONS) {
            pagesAfterAFailedLoadMore("collected " + s[0], tab(collected, R.id.id_tab_classification, s[0]));
        }
        FragmentActivity bought = (FragmentActivity) openFromMine(R.id.id_rl_mine_purchase);
        for (String[] s : SECTIONS) {
            pagesAfterAFailedLoadMore("bought " + s[0], tab(bought, R.id.id_tab_industry_data, s[0]));
        }
    }

    /** The seller uploads a file (as the upload screens do); the reply is its address. */
    private static String upload(String name, byte[] bytes) throws Exception {
        AppRun.startBackend();
        // A multipart form like the app's upload screens send: a projectName field and a file part
        // typed application/pdf.
        okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("projectName", "industry")
                .addFormDataPart("file", name, okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/pdf"), bytes))
                .build();
        String reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AppRun.server.url() + "uploadFile").post(body).build()).execute().body().string();
        // The file's address is the first entry of the reply's url.https array.
        return JSON.parseObject(reply).getJSONObject("url").getJSONArray("https").getString(0);
    }

    /** The buyer orders the single purchase of the seller's files; the test pays it in the payment channel's place. */
    private static void buySinglePurchase(String memberType, String modelId) throws Exception {
        // Orders through /member/apply, then marks the order named in the reply as paid, so no
        // payment screen is involved.
        AppRun.server.markPaid(AppRun.call(BUYER, "/member/apply", "memberType", memberType, "foreignId", "3",
                "modelId", modelId, "duration", "12", "times", "0", "payWay", "1").getString("data"));
    }

    @Test
    public void boughtFilesDownloadIntoTheAppsFilesAndOpen() throws Exception {
        // Per section: what the screens call the item, the single purchase (type, package), download button.
        String[][] kinds = {{"图纸", "1428", "8"}, {"专利", "1528", "9"}, {"概述", "1628", "10"}, {"书籍", "1728", "11"}};
        // Download control ids in SECTIONS order.
        int[] download = {R.id.id_ll_download, R.id.id_tv_download, R.id.id_ll_download, R.id.id_ll_download};
        // Storage permissions are granted before any download starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppRun.savedLogin(BUYER);
        SharedPreferencesHelper.saveRegistrationId(true);
        for (int k = 0; k < SECTIONS.length; k++) {
            String[] s = SECTIONS[k];
            String kind = kinds[k][0];
            // A few bytes with a PDF header and the kind's name, in UTF-8; they are compared byte
            // for byte after the download.
            byte[] pdf = ("%PDF-1.4 风机" + kind).getBytes("UTF-8");
            // sourceFile is the address the upload returned.
            AppRun.call(SELLER, s[1], s[2], "可下载的" + kind, "sourceFile", upload(kind + ".pdf", pdf));
            buySinglePurchase(kinds[k][1], kinds[k][2]);
            Activity details = openNewest(s[0], "可下载的" + kind);
            afterTheTapGuard();
            details.findViewById(download[k]).performClick();
            // The offer dialog names the kind.
            AppRun.waitFor("download offer", () -> ShadowDialog.getLatestDialog() != null
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否下载" + kind + "！"));
            AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
            // Polls the latest dialog until the download reports that it is complete.
            AppRun.waitFor(kind + " download", () -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(kind + "下载完成！"));
            // The progress dialog showed the whole file arriving.
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
                // Searches every dialog shown, since the finished dialog may have replaced the
                // progress dialog.
                View bar = AppRun.first(d.getWindow().getDecorView(), com.tellalin.fan.view.HorizontalProgressBarWithNumber.class);
                return bar != null && ((com.tellalin.fan.view.HorizontalProgressBarWithNumber) bar).getProgress() == 100;
            }));
            // The file is saved under the app's external files dir, in 风机圈, then the kind, then
            // the title with .pdf.
            java.io.File saved = new java.io.File(details.getExternalFilesDir(""), "风机圈/" + kind + "/可下载的" + kind + ".pdf");
            assertTrue(saved.toString(), java.util.Arrays.equals(pdf, java.nio.file.Files.readAllBytes(saved.toPath())));

            AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开文件");
            Intent open = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            // The open intent carries a FileProvider content Uri with this authority, not a file
            // path.
            assertEquals(androidx.core.content.FileProvider.getUriForFile(details, "com.tellalin.fan.fileprovider", saved), open.getData());
            // Finishes the screens before the next section launches the app again.
            AppRun.finishAll();
        }
    }

    @Test
    public void dataPurchaseListsTheItemsTheUsersSinglePurchaseOpens() throws Exception {
        AppRun.call(SELLER, "/drawing/add", "title", "已购图纸一");
        AppRun.call(SELLER, "/drawing/add", "title", "已购图纸二");
        // Buys only the drawing single purchase.
        buySinglePurchase("1428", "8");
        AppRun.savedLogin(BUYER);
        SharedPreferencesHelper.saveRegistrationId(true);
        FragmentActivity bought = (FragmentActivity) openFromMine(R.id.id_rl_mine_purchase);
        View drawings = tab(bought, R.id.id_tab_industry_data, "风机图纸");
        AppRun.waitFor("bought drawings", () -> AppRun.texts(drawings).containsAll(List.of("已购图纸一", "已购图纸二")));
        // Another uploader's drawing (the seed's, user 1) is not opened by this purchase.
        assertFalse(AppRun.texts(drawings).contains("4-72离心风机外形尺寸图"));
        View patents = tab(bought, R.id.id_tab_industry_data, "行业专利");
        AppRun.idle(500);
        // No patent purchase was made, so after a wait the patent list stays empty.
        assertEquals(0, rows(patents));
    }
}
