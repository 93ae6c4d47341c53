/*
 * Drives the app's supply and demand screens end to end under Robolectric against a backend that
 * AppRun starts, seeding posts and collections through direct backend calls and checking both the
 * rows on screen and what the server then returns. The helpers share one path: launch starts the
 * backend and the main activity, login signs in and waits for an id and a profile, tap switches
 * the bottom tabs, and open and follow click a row and build whichever activity that click
 * started. rows lays out a RecyclerView before reading it, and press spaces clicks a second apart.
 * Counts in the assertions rest on the seed data: three supply posts and three demand posts.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.net.Uri;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyDemandActivity;
import com.tellalin.fan.ui.activity.mine.MineShopActivity;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.view.dialog.PurchaseMemberDialog;
import com.tellalin.fan.utlis.LogInUtils;
import com.tellalin.fan.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Supply and demand posts: the two tabs, details, release, edit, report and the user's own lists. */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandTest {

    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    private static MainActivity launch() throws Exception {
        // The backend is started before the activity is built, and the registration flag is saved
        // before launch, so the launch can read it.
        AppRun.startBackend();
        // Saved before launch, so it is already stored when AppRun builds the main activity.
        SharedPreferencesHelper.saveRegistrationId(true);
        return (MainActivity) AppRun.launch();
    }

    /** Logs in through the app's own login (as the login screen does) and waits for the profile. */
    private static void login(MainActivity activity, String phone) {
        // Clearing the stored id first means the wait below can only end once this login writes a
        // new id; without it, a user left signed in by an earlier login would end the wait at
        // once.
        SPUtils.put(activity, "userId", "");
        JGApplication.setUserTypeBean(null); // an earlier test's user may still be held
        LogInUtils.login(activity, phone, "123456", 1);
        // Both conditions are needed because the id and the profile are checked separately, and
        // later screens read the profile held by JGApplication.
        AppRun.waitFor("login", () -> !SPUtils.get(activity, "userId", "").isEmpty()
                && JGApplication.getUserTypeBean() != null);
    }

    /** Taps row {@code position} of the page's list and launches the screen it asks for. */
    private static Activity open(Activity from, View page, int position) throws Exception {
        // Looks up the page's supply/demand list by id and passes it to the overload below.
        return open(from, page, list(page), position);
    }

    private static Activity open(Activity from, View page, RecyclerView list, int position) throws Exception {
        // A RecyclerView that was never measured and laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null; rows lays the list out first.
        rows(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row's click only records an intent with Robolectric, so follow builds the target
        // activity from it.
        return follow(from);
    }

    /** Launches the activity that {@code from} started last. */
    private static Activity follow(Activity from) throws Exception {
        // Robolectric's getNextStartedActivity removes the intent from the queue, so each intent
        // is followed once and a second call sees the next one, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // The class is loaded by name without being initialized, through the source activity's
        // class loader, and asSubclass throws ClassCastException if the target is not an Activity.
        ActivityController<?> c = AppRun.build(
                Class.forName(next.getComponent().getClassName(), false, from.getClassLoader()).asSubclass(Activity.class), next);
        // Lets the new screen's first requests and callbacks run before callers look at it.
        AppRun.idle(300);
        return (Activity) c.get();
    }

    /** Taps a view a second after the last tap (the app drops closer taps as doubles). */
    private static void press(View view) throws InterruptedException {
        // One second is the gap used between taps, so two presses in a row never fall inside the
        // window the app treats as a double tap.
        Thread.sleep(1000);
        view.performClick();
        // Lets the work started by the click run on the main looper before the caller checks its
        // effects.
        AppRun.idle(100);
    }

    private static void press(Activity on, int id) throws InterruptedException {
        press(on.findViewById(id));
    }

    /**
     * The click goes to the label's parent, so the label must sit directly inside the view that
     * carries the tab's click listener.
     */
    private static void tap(View tabLabel) {
        ((View) tabLabel.getParent()).performClick();
        AppRun.idle(100);
    }

    private static RecyclerView list(View page) {
        // Each supply/demand page uses this id for its list; the details screen's recommendation
        // list has the same id, which is why the details test reads its recommendations through
        // list as well.
        return page.findViewById(R.id.id_recycler_view_demand_supply);
    }

    private static List<String> rows(View page) {
        return rows(list(page));
    }

    private static List<String> rows(RecyclerView list) {
        // The exact width of 1080 and an AT_MOST height of 100000 let the list lay out nearly
        // every row at once instead of only one screen's worth, so rows on later pages are read
        // too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        // Layout uses the measured height, so the bounds match what the measure pass chose.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return AppRun.texts(list);
    }

    /** The view of the pager's page at {@code position}. */
    private static View pageAt(ViewPager pager, int position) {
        // The adapter's instantiateItem result is cast to a Fragment, so the pager must be backed
        // by a fragment adapter; the returned view is that fragment's root, which the callers
        // search by id.
        return ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The list's row texts that contain {@code marker}, sorted. */
    private static List<String> sortedRows(RecyclerView list, String marker) {
        List<String> shown = rows(list);
        // removeIf and sort change the list from rows in place; keeping only marked rows drops
        // seed posts, so only the rows each test added are compared.
        shown.removeIf(text -> !text.contains(marker));
        // Sorting makes the comparison independent of the order in which pages and rows arrived.
        Collections.sort(shown);
        return shown;
    }

    @Test
    public void tabsListPagesFilterByCategoryAndFindByKeyword() throws Exception {
        // Ten supply posts from user 2 are added before launch; with the three seed supply posts
        // that is 13, so the first page shows 10 and one load-more brings the count to 13.
        for (int i = 1; i <= 10; i++) {
            AppRun.call("13800000002", "/supply/add", "supplyType", "2", "categoryId", "3", "title", "罗茨鼓风机样机" + i,
                    "count", "1", "unit", "台", "district", "山东省/济南市/章丘区");
        }
        MainActivity activity = launch();
        tap(activity.mTvSupply);
        // The main activity's fragment list holds the supply page at index 1, the demand page at 2
        // and the mine page at 3.
        View supply = activity.fragmentArrayList.get(1).getView();
        AppRun.waitFor("supply list", () -> list(supply).getAdapter() != null && list(supply).getAdapter().getItemCount() == 10);
        // The first page holds a seed post and the tenth added post, and the next page holds the
        // first added post.
        assertTrue(rows(supply).containsAll(Arrays.asList("【供应】4-72型离心风机现货", "【供应】罗茨鼓风机样机10")));
        ((SmartRefreshLayout) supply.findViewById(R.id.id_smart_refresh_layout_demand_supply)).autoLoadMore();
        // 10 rows after the first page plus the remaining 3 on the second.
        AppRun.waitFor("second page", () -> list(supply).getAdapter().getItemCount() == 13);
        assertTrue(rows(supply).containsAll(Arrays.asList("【供应】罗茨鼓风机样机1", "【供应】家用新风系统整机")));

        TabLayout tabs = supply.findViewById(R.id.id_tab_supply_demand);
        assertEquals("离心风机", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // Tab 1 filters by its category; only one post in the data carries it.
        AppRun.waitFor("category", () -> list(supply).getAdapter().getItemCount() == 1);
        assertTrue(rows(supply).contains("【供应】4-72型离心风机现货"));
        tabs.getTabAt(0).select();
        // Returning to the first tab reloads from page one, so the count drops back to 10.
        AppRun.waitFor("all", () -> list(supply).getAdapter().getItemCount() == 10);
        press(supply.findViewById(R.id.id_tv_search));
        // An empty keyword is refused with a toast before any search is made.
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) supply.findViewById(R.id.id_et_search)).setText("新风");
        press(supply.findViewById(R.id.id_tv_search));
        AppRun.waitFor("keyword", () -> list(supply).getAdapter().getItemCount() == 1);
        assertTrue(rows(supply).contains("【供应】家用新风系统整机"));

        tap(activity.mTvDemand);
        View demand = activity.fragmentArrayList.get(2).getView();
        // The demand page loads its own list; it holds only the three seed demand posts, since the
        // posts added above are all supply posts.
        AppRun.waitFor("demand list", () -> list(demand).getAdapter() != null && list(demand).getAdapter().getItemCount() == 3);
        assertTrue(rows(demand).containsAll(Arrays.asList("【采购】求购锅炉引风机 2台", "【采购】求购轴流风机 50台")));
    }

    @Test
    public void detailsCollectRecommendGateShopAndTheOwnersPhoneAndRemove() throws Exception {
        MainActivity activity = launch();
        login(activity, "13800000004");
        // With personalized recommendations switched on, the details screen loads the
        // recommendation list that is awaited below.
        SPUtils.put(activity, "personalizedRecommendationStatus", true);
        tap(activity.mTvSupply);
        View supply = activity.fragmentArrayList.get(1).getView();
        AppRun.waitFor("supply list", () -> list(supply).getAdapter() != null && list(supply).getAdapter().getItemCount() == 3);
        // Row 0 is a seed post that user 4 does not own, so the edit buttons stay hidden.
        Activity details = open(activity, supply, 0);
        View screen = details.getWindow().getDecorView();
        AppRun.waitFor("details", () -> AppRun.texts(screen).contains("【供应】4-72型离心风机现货"));
        assertTrue(AppRun.texts(screen).containsAll(Arrays.asList("供应详情", "分类:离心风机", "功率(kw):5.5kW")));
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_supply_demand_edit_button).getVisibility());
        AppRun.waitFor("recommendations", () -> list(screen).getAdapter().getItemCount() == 3);

        press(details, R.id.id_ll_detail_collect);
        AppRun.waitFor("collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collection holds exactly the opened post, whose id is 1.
        assertEquals(1, collected("13800000004").size());
        assertEquals("1", collected("13800000004").getJSONObject(0).getString("id"));
        press(details, R.id.id_ll_detail_collect);
        // Tapping collect a second time asks for confirmation through a dialog instead of removing
        // the post at once.
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消收藏");
        AppRun.waitFor("uncollect", () -> collected("13800000004").isEmpty());

        // Not a supply/demand member: the server refuses the phone and the purchase dialog opens.
        press(details, R.id.id_iv_shelter_contact);
        AppRun.waitFor("gate", () -> ShadowDialog.getLatestDialog() instanceof PurchaseMemberDialog);
        View gate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(gate).contains("开通供求会员或单条购买后可查看联系方式"));
        AppRun.click(gate, "在线购买");
        // The purchase intent is only checked, not followed, so the details screen stays in front
        // for the shop tap.
        assertEquals(OpenMemberSupplyDemandActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_contact).getVisibility());

        press(details, R.id.id_ll_detail_shop);
        Activity shop = follow(details);
        AppRun.waitFor("shop", () -> AppRun.texts(shop.getWindow().getDecorView()).contains("【供应】4-72型离心风机现货"));

        // A supply member (seed: user 1) sees another poster's phone; the owner sees his own and
        // removes the post.
        login(activity, "13800000001");
        // Row 1 belongs to user 2, whose phone a supply member may see.
        Activity other = open(activity, supply, 1);
        AppRun.waitFor("details", () -> AppRun.texts(other.getWindow().getDecorView()).contains("【供应】三叶罗茨鼓风机 出厂价"));
        press(other, R.id.id_iv_shelter_contact);
        AppRun.waitFor("member phone", () -> AppRun.texts(other.getWindow().getDecorView()).contains("联系电话：13800000002"));
        // Row 0 is user 1's own post, so the edit and remove buttons are visible.
        Activity own = open(activity, supply, 0);
        AppRun.waitFor("edit buttons", () -> own.findViewById(R.id.id_ll_supply_demand_edit_button).getVisibility() == View.VISIBLE);
        press(own, R.id.id_iv_shelter_contact);
        AppRun.waitFor("phone", () -> AppRun.texts(own.getWindow().getDecorView()).contains("联系电话：13800000001"));
        press(own, R.id.id_ll_supply_demand_close);
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上删除");
        AppRun.waitFor("removed", own::isFinishing);
        // After removal the server answers a detail request for post 1 with code 404.
        assertEquals("404", AppRun.call("13800000001", "/supply/getDetail", "supplyId", "1").getString("code"));
    }

    private static JSONArray collected(String phone) {
        // Reads the content array from the data of the user's collection list.
        return AppRun.call(phone, "/supply/collect/mine").getJSONObject("data").getJSONArray("content");
    }

    /** Answers the picker that {@code on} started last with the given files. */
    private static void pick(Activity on, File... files) {
        // The pick must answer the latest picker request; the intent is consumed, and the
        // assertion fails if the request was not a GET_CONTENT.
        Intent asked = shadowOf(on).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The first file is set both as the data and in the clip, and any other files are appended
        // to the clip, so the app finds the files whether it reads the data or the clip.
        Intent picked = new Intent().setData(Uri.fromFile(files[0]));
        // files[0] must exist: calling pick with no files throws ArrayIndexOutOfBoundsException
        // here.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        picked.setClipData(clip);
        // Delivers the result to the activity as if the picker had returned RESULT_OK.
        shadowOf(on).receiveResult(asked, Activity.RESULT_OK, picked);
        AppRun.idle(100);
    }

    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Each file holds a text naming it, so a download from the server can be compared with the
        // file that was uploaded; an existing file with that name is overwritten.
        Files.write(f.toPath(), ("bytes of " + name).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void releaseSupplyWithEverythingAndDemandFromItsTab() throws Exception {
        MainActivity activity = launch();
        login(activity, "13800000003");
        // Granting the media permission up front lets the image and video pickers open without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(activity.mTvSupply);
        View supply = activity.fragmentArrayList.get(1).getView();
        AppRun.waitFor("supply list", () -> list(supply).getAdapter() != null && list(supply).getAdapter().getItemCount() == 3);
        supply.findViewById(R.id.title_right_textview).performClick();
        Activity release = follow(activity);
        // The unit label fills in once the units have loaded, so typing waits until the screen's
        // first load is done.
        AppRun.waitFor("units", () -> "台".contentEquals(((TextView) release.findViewById(R.id.id_tv_release_number_unit)).getText()));

        AppRun.type(release, R.id.id_et_title, "低噪声轴流风机");
        AppRun.type(release, R.id.id_et_number, "30");
        AppRun.type(release, R.id.id_et_total_price, "860");
        AppRun.type(release, R.id.id_et_supply_demand_details, "铝合金叶轮，低噪声。");
        press(release, R.id.id_tv_classification);
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_class_dialog);
        AppRun.waitFor("categories", () -> classes.getAdapter().getCount() == 6);
        // Category row 1 is stored as categoryId 2, as the assertion on the saved post shows.
        classes.performItemClick(null, 1, 1);
        press(release, R.id.id_tv_attribute);
        Activity att = follow(release);
        AppRun.type(att, R.id.id_att_flow, "8000");
        AppRun.type(att, R.id.id_att_power, "2.2");
        att.findViewById(R.id.title_right_textview).performClick();
        // Robolectric does not pass the attribute screen's result back by itself, so its result
        // code and intent are handed to the release screen by hand.
        shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivityForResult().intent,
                shadowOf(att).getResultCode(), shadowOf(att).getResultIntent());
        press(release, R.id.id_tv_release_number_unit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((RecyclerView) release.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        pick(release, file("a.png"), file("b.png"));
        press(release, R.id.id_iv_video_url);
        pick(release, file("clip.mp4"));
        press(release, R.id.id_btn_release);
        AppRun.waitFor("release", release::isFinishing);

        JSONObject post = AppRun.call("13800000003", "/mine/getSupplyList", "supplyType", "2").getJSONObject("data")
                .getJSONArray("content").getJSONObject(0);
        // District was never typed on this screen, yet the saved post carries one; the other
        // fields match what was typed and picked, with supplyType 2 for a supply post.
        assertEquals("低噪声轴流风机|2|2|30|套|8000|2.2|广东省/佛山市/顺德区", String.join("|", post.getString("title"),
                post.getString("supplyType"), post.getString("categoryId"), post.getString("count"), post.getString("unit"),
                post.getString("flow"), post.getString("power"), post.getString("district")));
        assertEquals(2, post.getString("pic").split(",").length);
        // Downloading the stored URLs returns the bytes that file wrote, which proves the files
        // themselves were uploaded.
        assertEquals("bytes of clip.mp4", http(post.getString("videoUrl")));
        assertEquals("bytes of b.png", http(post.getString("pic").split(",")[1]));
        // The supply list reloads after the release and now holds the three seed posts plus the
        // new one.
        AppRun.waitFor("own list", () -> list(supply).getAdapter().getItemCount() == 4);
        Activity details = open(activity, supply, 1);
        View screen = details.getWindow().getDecorView();
        AppRun.waitFor("details", () -> AppRun.texts(screen).contains("【供应】低噪声轴流风机"));
        ViewPager pages = AppRun.first(details.findViewById(R.id.id_banner_view_supply_demand), ViewPager.class);
        // The banner has three pages: the video first, then the two images.
        assertEquals(3, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(ImagePreActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the same order as the banner: the video URL, then the pictures.
        assertEquals(Arrays.asList(post.getString("videoUrl"), post.getString("pic").split(",")[0],
                post.getString("pic").split(",")[1]), preview.getStringArrayListExtra("imageList"));

        // A demand post from the demand tab: the empty title is refused first.
        tap(activity.mTvDemand);
        View demand = activity.fragmentArrayList.get(2).getView();
        AppRun.waitFor("demand list", () -> list(demand).getAdapter() != null && list(demand).getAdapter().getItemCount() == 3);
        demand.findViewById(R.id.title_right_textview).performClick();
        Activity buy = follow(activity);
        AppRun.waitFor("units", () -> "台".contentEquals(((TextView) buy.findViewById(R.id.id_tv_release_number_unit)).getText()));
        // The number of add requests is recorded so the refused attempts below can be shown to
        // send nothing.
        int adds = Collections.frequency(AppRun.server.requests(), "/supply/add");
        press(buy, R.id.id_btn_release);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        AppRun.type(buy, R.id.id_et_title, "求购屋顶排风机");
        // Twenty digits is more than the 19 a long can hold, so the quantity cannot be parsed as a
        // long.
        AppRun.type(buy, R.id.id_et_number, "99999999999999999999");
        press(buy, R.id.id_tv_classification);
        ListView buyClasses = ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_class_dialog);
        AppRun.waitFor("categories", () -> buyClasses.getAdapter().getCount() == 6);
        // Category row 4 is saved as categoryId 5.
        buyClasses.performItemClick(null, 4, 4);
        AppRun.idle(300);
        // Neither the empty-title press nor choosing a category sent an add request.
        assertEquals(adds, Collections.frequency(AppRun.server.requests(), "/supply/add"));
        // a quantity beyond the long range is refused with a message
        press(buy, R.id.id_btn_release);
        assertEquals("请重新输入采购量！", ShadowToast.getTextOfLatestToast());
        AppRun.type(buy, R.id.id_et_number, "6");
        press(buy, R.id.id_btn_release);
        AppRun.waitFor("demand release", buy::isFinishing);
        // The demand page refreshes after the release, from the three seed posts to four.
        AppRun.waitFor("demand list refreshed", () -> list(demand).getAdapter().getItemCount() == 4);
        assertTrue(rows(demand).contains("【采购】求购屋顶排风机"));
        // supplyType 4 marks demand posts.
        JSONObject bought = AppRun.call("13800000003", "/mine/getSupplyList", "supplyType", "4").getJSONObject("data")
                .getJSONArray("content").getJSONObject(0);
        assertEquals("求购屋顶排风机|4|5", String.join("|", bought.getString("title"), bought.getString("supplyType"),
                bought.getString("categoryId")));
    }

    @Test
    public void editFromTheDetailsKeepsTheUnitAndShowsTheChange() throws Exception {
        MainActivity activity = launch();
        login(activity, "13800000004");
        tap(activity.mTvDemand);
        View demand = activity.fragmentArrayList.get(2).getView();
        AppRun.waitFor("demand list", () -> list(demand).getAdapter() != null && list(demand).getAdapter().getItemCount() == 3);
        // Demand row 1 belongs to user 4, so the details screen shows the edit button.
        Activity details = open(activity, demand, 1);
        View screen = details.getWindow().getDecorView();
        AppRun.waitFor("details", () -> AppRun.texts(screen).contains("【采购】求购风机叶轮及轴承"));
        press(details, R.id.id_ll_supply_demand_edit);
        Activity edit = follow(details);
        // The edit screen's unit label is checked only after the unit list has been requested and
        // a short idle has passed, so a unit chosen by the load would already show.
        AppRun.waitFor("units", () -> AppRun.server.requests().contains("/supply/getUnit"));
        AppRun.idle(300);
        assertEquals("件", ((TextView) edit.findViewById(R.id.id_tv_release_number_unit)).getText().toString());

        // Clearing the title alone is enough to refuse the update.
        AppRun.type(edit, R.id.id_et_title, "");
        press(edit, R.id.id_btn_release);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        AppRun.type(edit, R.id.id_et_title, "求购不锈钢风机叶轮");
        AppRun.type(edit, R.id.id_et_number, "8");
        press(edit, R.id.id_tv_attribute);
        Activity att = follow(edit);
        AppRun.type(att, R.id.id_att_pressure, "3000");
        att.findViewById(R.id.title_right_textview).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                shadowOf(att).getResultCode(), shadowOf(att).getResultIntent());
        press(edit, R.id.id_btn_release);
        AppRun.waitFor("update", edit::isFinishing);
        AppRun.waitFor("details reloaded", () -> AppRun.texts(screen).contains("【采购】求购不锈钢风机叶轮"));
        // The details screen reloads after the edit and shows the new quantity and pressure.
        assertTrue(AppRun.texts(screen).containsAll(Arrays.asList("数量(台):8", "压力(Pa):3000")));
        press(details, R.id.id_ll_detail_share);
        // The share text is built from the category, the filled attributes and the details, each
        // followed by a comma, including the last.
        assertEquals("分类:风机配件,压力(Pa):3000,详情:型号面议。,",
                shadowOf(details).getNextStartedActivity().getStringExtra("shareDesc"));
        JSONObject post = AppRun.call("13800000004", "/supply/getDetail", "supplyId", "5").getJSONObject("data");
        // The update keeps the unit the post already had, and supplyType stays 4.
        assertEquals("求购不锈钢风机叶轮|8|件|3000|4", String.join("|", post.getString("title"), post.getString("count"),
                post.getString("unit"), post.getString("pressure"), post.getString("supplyType")));
    }

    @Test
    public void reportFromTheDetailsIsHeldByTheServer() throws Exception {
        MainActivity activity = launch();
        login(activity, "13800000002");
        tap(activity.mTvDemand);
        View demand = activity.fragmentArrayList.get(2).getView();
        AppRun.waitFor("demand list", () -> list(demand).getAdapter() != null && list(demand).getAdapter().getItemCount() == 3);
        Activity details = open(activity, demand, 0);
        AppRun.waitFor("details", () -> AppRun.texts(details.getWindow().getDecorView()).contains("【采购】求购锅炉引风机 2台"));
        press(details, R.id.title_right_textview);
        Activity report = follow(details);
        // Submitting with no reason chosen and no text is refused with a toast.
        press(report, R.id.id_btn_confirm_submission);
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        ListView reasons = report.findViewById(R.id.id_list_view_report);
        // Reason row 1 is stored as the complaint's reportType.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        AppRun.type(report, R.id.circle_release_content_et, "联系电话无人接听，疑似虚假信息。");
        press(report, R.id.id_btn_confirm_submission);
        AppRun.waitFor("report", report::isFinishing);
        List<JSONObject> held = AppRun.server.stored("complaints");
        assertEquals(1, held.size());
        assertEquals("谣言", held.get(0).getString("reportType"));
        // The complaint records the supply module, the id of the reported post (4) and the id of
        // the reporting user (2).
        assertEquals("supply|4|2|联系电话无人接听，疑似虚假信息。", String.join("|", held.get(0).getString("module"),
                held.get(0).getString("itemId"), held.get(0).getString("userId"), held.get(0).getString("content")));
    }

    @Test
    public void mineListsOnlyTheUsersOwnPostsAndOpensTheirDetails() throws Exception {
        // User 3 owns one seed supply post and one seed demand post.
        MainActivity activity = launch();
        login(activity, "13800000003");
        tap(activity.mTvMine);
        View mine = activity.fragmentArrayList.get(3).getView();
        press(mine.findViewById(R.id.id_rl_mine_supply));
        Activity supplies = follow(activity);
        RecyclerView supplyList = supplies.findViewById(R.id.id_recycler_view_supply);
        AppRun.waitFor("my supply", () -> supplyList.getAdapter().getItemCount() == 1);
        press(mine.findViewById(R.id.id_rl_mine_demand));
        Activity demands = follow(activity);
        RecyclerView demandList = demands.findViewById(R.id.id_recycler_view_my_demand);
        AppRun.waitFor("my demand", () -> demandList.getAdapter().getItemCount() == 1);
        // Both list activities stay open, so each row click is read from its own list activity,
        // with the list passed explicitly because these screens use their own list ids.
        Activity details = open(supplies, supplies.getWindow().getDecorView(), supplyList, 0);
        AppRun.waitFor("details", () -> AppRun.texts(details.getWindow().getDecorView()).contains("【供应】家用新风系统整机"));
        Activity other = open(demands, demands.getWindow().getDecorView(), demandList, 0);
        AppRun.waitFor("details", () -> AppRun.texts(other.getWindow().getDecorView()).contains("【采购】求购轴流风机 50台"));
    }

    @Test
    public void aPostRemovedWhileListedOpensDetailsWhoseButtonsDoNothing() throws Exception {
        MainActivity activity = launch();
        login(activity, "13800000004");
        tap(activity.mTvSupply);
        View supply = activity.fragmentArrayList.get(1).getView();
        AppRun.waitFor("supply list", () -> list(supply).getAdapter() != null && list(supply).getAdapter().getItemCount() == 3);
        // User 1 removes post 1 after user 4's list has loaded it, so the row still shows a post
        // the server no longer has.
        AppRun.call("13800000001", "/supply/remove", "ids", "1");
        Activity details = open(activity, supply, 0);
        // The wait ends on the one detail request, whose answer is a missing post, and the idle
        // lets that answer be handled.
        AppRun.waitFor("details", () -> Collections.frequency(AppRun.server.requests(), "/supply/getDetail") == 1);
        AppRun.idle(300);
        // Share, collect, report and shop are each pressed, and none of them may start an
        // activity.
        for (int id : new int[] {R.id.id_ll_detail_share, R.id.id_ll_detail_collect, R.id.title_right_textview, R.id.id_ll_detail_shop}) {
            press(details, id);
        }
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aTabChosenWhileTheLastTabsListLoadsShowsItsOwnList() throws Exception {
        MainActivity activity = launch();
        for (int i = 1; i <= 2; i++) {
            tap(i == 1 ? activity.mTvSupply : activity.mTvDemand);
            View page = activity.fragmentArrayList.get(i).getView();
            AppRun.waitFor("list", () -> list(page).getAdapter() != null && list(page).getAdapter().getItemCount() == 3);
            TabLayout tabs = page.findViewById(R.id.id_tab_supply_demand);
            // the first tab's reply comes back before the second tab is chosen
            tabs.getTabAt(1).select();
            // The waits let the reply for tab 1 arrive before tab 0 is chosen, so the last reply
            // to land is the one for the tab now selected.
            Thread.sleep(500);
            tabs.getTabAt(0).select();
            Thread.sleep(500);
            AppRun.idle(300);
            // The list shows the first tab's three posts, not the single post the other tab
            // filtered to.
            assertEquals(3, list(page).getAdapter().getItemCount());
        }
    }

    private static String http(String url) throws Exception {
        // A plain GET whose body is read as a string; it expects a response body to be present.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void myCollectionLoadsTheNextPageAfterARefreshBroughtMoreThanOne() throws Exception {
        // Each pair is a tab's label and its supplyType: 2 for supply, 4 for demand.
        String[][] tabs = {{"供应", "2"}, {"采购", "4"}};
        List<List<String>> expected = Arrays.asList(new ArrayList<>(), new ArrayList<>());
        MainActivity activity = launch();
        login(activity, "13800000004");
        tap(activity.mTvMine);
        View mine = activity.fragmentArrayList.get(3).getView();
        Activity collection = null;
        for (int i = 1; i <= 12; i++) {
            for (int k = 0; k < 2; k++) {
                String title = tabs[k][0] + "收藏第" + i + "条";
                // User 3 posts, and user 4 collects the new post through the id in the add reply's
                // data.
                AppRun.call("13800000004", "/supply/collect/add", "supplyId", AppRun.call("13800000003", "/supply/add",
                        "supplyType", tabs[k][1], "title", title).getString("data"));
                expected.get(k).add("【" + tabs[k][0] + "】" + title);
            }
            // After three rounds, each tab of the collection screen opens with three rows; nine
            // more posts per tab follow while the screen stays open.
            if (i == 3) {
                // The tabs open on one page of three, which the server reports as the last.
                press(mine.findViewById(R.id.id_rl_mine_collection));
                collection = follow(activity);
                ViewPager pager = collection.findViewById(R.id.id_view_pager);
                for (int k = 0; k < 2; k++) {
                    RecyclerView list = pageAt(pager, k).findViewById(R.id.id_recycler_view_collection);
                    AppRun.waitFor(tabs[k][0], () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
                }
            }
        }
        for (int k = 0; k < 2; k++) {
            ((TabLayout) collection.findViewById(R.id.id_tab_classification)).getTabAt(k).select();
            AppRun.idle(200);
            ViewPager pager = collection.findViewById(R.id.id_view_pager);
            View page = pageAt(pager, k);
            SmartRefreshLayout layout = page.findViewById(R.id.id_smart_refresh_layout);
            // The refresh reloads from the first page, and the load-more after it must fetch the
            // rows beyond that page, so every one of the twelve collected posts per tab ends up
            // shown.
            layout.autoRefresh();
            AppRun.waitFor(tabs[k][0] + " refresh", () -> !layout.isRefreshing());
            layout.autoLoadMore();
            AppRun.waitFor(tabs[k][0] + " load-more", () -> !layout.isLoading());
            Collections.sort(expected.get(k));
            // The marker filter leaves out any collection that was not made here.
            assertEquals(expected.get(k), sortedRows(page.findViewById(R.id.id_recycler_view_collection), "收藏第"));
        }
    }

    @Test
    public void shopLoadsThePostersNextPageAndShowsItAgainAfterATurn() throws Exception {
        List<String> expected = new ArrayList<>();
        String newest = null;
        for (int i = 1; i <= 21; i++) {
            // Twenty-one demand posts by user 3; newest keeps the id of the last one, which the
            // details screen is opened with.
            newest = AppRun.call("13800000003", "/supply/add", "supplyType", "4", "title", "店铺采购第" + i + "条").getString("data");
            expected.add("【采购】店铺采购第" + i + "条");
        }
        login(launch(), "13800000004");
        Activity details = AppRun.start(SupplyDemandDetailsActivity.class, new Intent().putExtra("supplyId", newest));
        AppRun.waitFor("details", () -> AppRun.texts(details.getWindow().getDecorView()).contains("【采购】店铺采购第21条"));
        press(details, R.id.id_ll_detail_shop);
        // The shop is built from a controller rather than through follow, so the same controller
        // can recreate it below.
        ActivityController<?> shop = AppRun.build(MineShopActivity.class, shadowOf(details).getNextStartedActivity());
        ((TabLayout) shop.get().findViewById(R.id.id_tab_classification)).getTabAt(1).select();
        ViewPager pager = shop.get().findViewById(R.id.id_view_pager);
        View page = pageAt(pager, 1);
        RecyclerView list = page.findViewById(R.id.id_recycler_view_card);
        // The first page holds 20 rows, so the 21st added post is left for the next page.
        AppRun.waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Its second page holds the first post and the poster's older one.
        SmartRefreshLayout layout = page.findViewById(R.id.id_smart_refresh_layout);
        layout.autoLoadMore();
        AppRun.waitFor("load-more", () -> !layout.isLoading());
        Collections.sort(expected);
        assertEquals(expected, sortedRows(list, "店铺采购第"));

        // Turning the phone rebuilds the pages from the saved state, still for the poster alone.
        shop.recreate();
        AppRun.idle(200);
        ViewPager turned = shop.get().findViewById(R.id.id_view_pager);
        RecyclerView supplies = pageAt(turned, 0).findViewById(R.id.id_recycler_view_card);
        // The supply page still lists only the poster's own posts: user 3's seed supply post
        // appears, and user 2's does not.
        AppRun.waitFor("the poster's supply", () -> rows(supplies).stream().anyMatch(t -> t.contains("家用新风系统整机")));
        assertTrue(rows(supplies).stream().noneMatch(t -> t.contains("三叶罗茨鼓风机")));
    }

}
