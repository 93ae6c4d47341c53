/*
 * Robolectric tests that drive the business-card, enterprise and customer-service screens against
 * the test server behind AppRun. Each test checks both what the screens show and what the server
 * stored. launchAs primes the saved login and starts MainActivity. The helpers find list rows,
 * popup entries and clickable parents by their shown text, and afterGuard sleeps past the app's
 * one-second tap guard before guarded taps. Server state is read back with plain OkHttp calls
 * (profile, cardAtServer, fetch) that run outside the app's own client.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.framelibrary.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellalin.fan.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.tellalin.fan.ui.activity.businesscard.BusinessCardListActivity;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.businesscard.EditEnterpriseInformationActivity;
import com.tellalin.fan.ui.activity.businesscard.ManufactorListActivity;
import com.tellalin.fan.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.tellalin.fan.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.tellalin.fan.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.fan.utlis.SharedPreferencesHelper;
import com.tellalin.fan.view.ViewPagerForScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Business cards, the user's own card and customer service, reached from the home and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /** Logs in as a user of the seed, as a previous run of the app would have left it. */
    static MainActivity launchAs(String phone, String userId) throws Exception {
        // savedLogin runs first, because profile() below authenticates with JGApplication's
        // current access token.
        AppRun.savedLogin(phone);
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", userId);
        SPUtils.put(RuntimeEnvironment.getApplication(), "phone", phone);
        JSONObject user = profile();
        // Copies name, userType and district from the server's profile into SPUtils under the same
        // keys, so the stored values are exactly the account's.
        for (String field : new String[]{"name", "userType", "district"}) {
            SPUtils.put(RuntimeEnvironment.getApplication(), field, user.getString(field));
        }
        SharedPreferencesHelper.saveRegistrationId(true);
        return (MainActivity) AppRun.launch();
    }

    /** The logged-in user's profile as the server holds it. */
    static JSONObject profile() throws java.io.IOException {
        // Sends the token as an Authorization header and returns the data object of the JSON
        // reply. execute() runs synchronously on the test thread, so the answer reflects the
        // server when the method returns.
        return JSON.parseObject(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AppRun.server.url() + "user/userInfo/get")
                .header("Authorization", "bearer" + JGApplication.getAccess_token()).build())
                .execute().body().string()).getJSONObject("data");
    }

    /** Lets the app's one-second double-tap guard pass. */
    static void afterGuard() throws InterruptedException {
        // Sleeps in real time, 50 ms past one second, so the next tap is not swallowed as a double
        // tap.
        Thread.sleep(1050);
    }

    /**
     * Searches only the RecyclerView's attached children, so the row must be laid out. The first
     * row with a shown text equal to the given text is clicked, then the looper idles 100 ms so
     * the click's effects run.
     */
    static void clickRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                AppRun.idle(100);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppRun.texts(list));
    }

    /** Picks the item of the list (by id) in the popup shown last. */
    static void pick(int listId, String item) {
        // Only the most recently shown popup is searched, and it must still be showing. Items are
        // matched with equals, so the adapter must hold plain strings. performItemClick gets no
        // row view and the position doubles as the id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                AppRun.idle(100);
                return;
            }
        }
        throw new AssertionError("no \"" + item + "\" in the popup");
    }

    /** The card of a user as the server serves it to anyone. */
    static JSONObject cardAtServer(String userId) throws java.io.IOException {
        // Sent with no Authorization header, so it returns what any caller receives, not only the
        // owner.
        return JSON.parseObject(fetch(AppRun.server.url() + "card/getDetail?userId=" + userId)).getJSONObject("data");
    }

    static String fetch(String url) throws java.io.IOException {
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
    }

    /** Taps the row (nearest clickable parent) of the shown text. */
    static void tapRowOf(View root, String text) {
        View view = AppRun.find(root, text);
        // Climbs from the view holding the text to its first clickable ancestor, so tapping a
        // label inside a row fires the row's own listener.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("no row with \"" + text + "\" in " + AppRun.texts(root));
        }
        view.performClick();
        AppRun.idle(100);
    }

    /**
     * Idles first so that adapter updates still queued are bound before the row texts are read.
     */
    private static List<String> shown(RecyclerView list) {
        AppRun.idle(100);
        return AppRun.texts(list);
    }

    @Test
    public void cardListFiltersAndOpensTheCardWithItsThreePages() throws Exception {
        // Adds 20 posts for user 13800000003, with the kind set by parity: odd i gives supplyType
        // 4 and even i gives 2, so there are ten of each. This user owns the card opened later,
        // whose posts page shows these 20 first and the two seed posts only after load more.
        for (int i = 1; i <= 20; i++) {
            AppRun.call("13800000003", "/supply/add", "supplyType", i % 2 == 0 ? "2" : "4", "title", "名片新品第" + i + "条");
        }
        // User 4 browses other users' cards. Fragment 0 is the home tab that holds the
        // business-card entry.
        MainActivity main = launchAs("13800000004", "4");
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_business_card).performClick();
        BusinessCardListActivity list = AppRun.open(main, BusinessCardListActivity.class);
        RecyclerView cards = list.findViewById(R.id.id_recycler_view_business_card);
        // With no filter there are three cards, and every reset below must bring the count back to
        // three.
        AppRun.waitFor("cards", () -> cards.getAdapter().getItemCount() == 3);

        // Identity filter: the user types come from the server.
        afterGuard();
        // The identity popup's six user types arrive from the server, so the test waits for all of
        // them before picking one.
        list.findViewById(R.id.id_rl_select_identity).performClick();
        AppRun.waitFor("user types", () -> ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_lv_identity)).getAdapter().getCount() == 6);
        pick(R.id.id_lv_identity, "经销商");
        AppRun.waitFor("dealers", () -> cards.getAdapter().getItemCount() == 1);
        assertTrue(shown(cards).contains("南方示例通风设备商行"));

        // Reset, then filter by area (province, then city).
        AppRun.click(list.getWindow().getDecorView(), "重置");
        // Reset is found by its shown text in the whole window and clears one filter before the
        // next is tried.
        AppRun.waitFor("all cards", () -> cards.getAdapter().getItemCount() == 3);
        afterGuard();
        list.findViewById(R.id.id_rl_select_area).performClick();
        // Both lists are read from the latest popup, province first and then city. This leaves one
        // card.
        pick(com.tellalin.arealibrary.R.id.area_lv_province, "山东省");
        pick(com.tellalin.arealibrary.R.id.area_lv_city, "济南市");
        AppRun.waitFor("Jinan", () -> cards.getAdapter().getItemCount() == 1);
        assertTrue(shown(cards).contains("北方示例鼓风机厂"));

        // Reset, then search by keyword.
        AppRun.click(list.getWindow().getDecorView(), "重置");
        AppRun.waitFor("all cards", () -> cards.getAdapter().getItemCount() == 3);
        ((EditText) list.findViewById(R.id.id_et_search)).setText("鼓风");
        // The keyword is typed before the guarded tap on search, and one card matches it.
        afterGuard();
        list.findViewById(R.id.id_tv_search).performClick();
        AppRun.waitFor("search", () -> cards.getAdapter().getItemCount() == 1);
        assertTrue(shown(cards).contains("北方示例鼓风机厂"));
        ((EditText) list.findViewById(R.id.id_et_search)).setText("");
        // Clearing the field, with no tap on search, is expected to bring all three cards back.
        AppRun.waitFor("all cards", () -> cards.getAdapter().getItemCount() == 3);

        afterGuard();
        // The tap guard has run just before, so this row tap opens the card's details.
        clickRow(cards, "南方示例通风设备商行");
        BusinessCardDetailsActivity details = AppRun.openWhenStarted(list, BusinessCardDetailsActivity.class);
        List<String> texts = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("南方示例通风设备商行"));
        assertTrue(texts.toString(), texts.contains("身份：经销商"));
        // The edit-profile button stays hidden because user 4 is viewing another user's card.
        assertFalse("not the user's own card", texts.contains("编辑资料"));
        // There are three tabs, one for each page checked below: profile web page, posts, and
        // product pictures.
        assertEquals(3, ((TabLayout) details.findViewById(R.id.id_tab_card)).getTabCount());

        // The first page shows the company profile page the server builds for the card.
        String profilePage = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL the WebView last loaded is fetched directly, and that page must contain this
        // card's profile text.
        assertTrue(fetch(profilePage).contains("通风设备批发零售。"));

        ViewPagerForScrollView pages = details.findViewById(R.id.id_view_pager_card);
        // Page index 1 holds the owner's posts. Its adapter may not exist until the page is set
        // up, hence the null check in the wait.
        pages.setCurrentItem(1);
        RecyclerView posts = pages.findViewById(R.id.id_recycler_view_card);
        AppRun.waitFor("the owner's newest posts", () -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 20);
        // The owner's two older posts come with the next page.
        ((SmartRefreshLayout) pages.findViewById(R.id.id_smart_refresh_layout)).autoLoadMore();
        // 22 is the 20 posts added above plus the two seed posts, which arrive only with the load
        // more triggered just before.
        AppRun.waitFor("the owner's posts", () -> posts.getAdapter().getItemCount() == 22
                && AppRun.texts(pages).stream().anyMatch(t -> t.contains("家用新风系统整机"))
                && AppRun.texts(pages).stream().anyMatch(t -> t.contains("求购轴流风机 50台")));
        // Two product pictures without captions still show.
        pages.setCurrentItem(2);
        // Idling lets page 2 bind its picture list before the count is read.
        AppRun.idle(200);
        RecyclerView pictures = details.findViewById(R.id.id_recycler_view_product_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());

        // Turning the phone rebuilds the card and its pages from the saved state.
        AppRun.last().recreate();
        // After the recreate call the activity is taken again from AppRun.last(), so every later
        // check runs against the rebuilt views and not the old details instance.
        AppRun.idle(200);
        Activity turned = AppRun.last().get();
        assertTrue(AppRun.texts(turned.getWindow().getDecorView()).contains("南方示例通风设备商行"));
        assertEquals(profilePage, shadowOf((WebView) turned.findViewById(R.id.webview)).getLastLoadedUrl());
        ViewPagerForScrollView turnedPages = turned.findViewById(R.id.id_view_pager_card);
        turnedPages.setCurrentItem(1);
        AppRun.waitFor("the owner's posts again", () -> AppRun.texts(turnedPages).stream().anyMatch(t -> t.contains("名片新品第20条")));
        // The rebuilt posts page must not show this other post, so it still lists this card's
        // posts only.
        assertTrue(AppRun.texts(turnedPages).stream().noneMatch(t -> t.contains("三叶罗茨鼓风机")));
        // The product pictures come back on their page too.
        turnedPages.setCurrentItem(2);
        AppRun.idle(200);
        assertEquals(2, ((RecyclerView) turned.findViewById(R.id.id_recycler_view_product_pic)).getAdapter().getItemCount());
    }

    @Test
    public void ownCardFromMineIsEditedAndSavedAtTheServer() throws Exception {
        // User 1 owns a card. The mine tab is opened by tapping the clickable parent of its label,
        // and fragment 3 is that tab's page.
        MainActivity main = launchAs("13800000001", "1");
        ((View) main.mTvMine.getParent()).performClick();
        AppRun.idle(300);
        afterGuard();
        // The head portrait opens the user's own card. Unlike another user's card, it offers the
        // edit-profile button tapped next.
        main.fragmentArrayList.get(3).getView().findViewById(R.id.id_iv_head_portrait).performClick();
        BusinessCardDetailsActivity card = AppRun.openWhenStarted(main, BusinessCardDetailsActivity.class);
        assertTrue(AppRun.texts(card.getWindow().getDecorView()).contains("华东示例风机有限公司"));

        AppRun.click(card.getWindow().getDecorView(), "编辑资料");
        EditEnterpriseInformationActivity edit = AppRun.open(card, EditEnterpriseInformationActivity.class);
        EditText name = edit.findViewById(R.id.id_et_enterprise_company_name);
        // Waits until the form is filled from the server, so the edits below replace the loaded
        // values instead of racing the load.
        AppRun.waitFor("profile", () -> "华东示例风机有限公司".contentEquals(name.getText()));

        // An empty company name is refused before anything is sent.
        name.setText("");
        afterGuard();
        AppRun.click(edit.getWindow().getDecorView(), "保存");
        assertEquals("企业名称不能为空!", ShadowToast.getTextOfLatestToast());
        // The server's recorded request paths show the update was never sent, so the empty name is
        // caught in the app.
        assertFalse(AppRun.server.requests().contains("/user/userInfo/update"));

        name.setText("华东新风机集团");
        ((EditText) edit.findViewById(R.id.id_et_enterprise_main_products)).setText("离心风机,高压风机");
        afterGuard();
        AppRun.click(edit.getWindow().getDecorView(), "保存");
        // The edit screen finishing is taken as the sign that the save succeeded. The stored card
        // is then read back as any caller would see it.
        AppRun.waitFor("saved", edit::isFinishing);
        JSONObject stored = cardAtServer("1");
        assertEquals("华东新风机集团", stored.getString("companyName"));
        assertEquals("离心风机,高压风机", stored.getString("mainProducts"));
        // The profile page URL returned for the updated card serves the new company name.
        assertTrue(fetch(stored.getString("companyProfileDetailsUrl")).contains("华东新风机集团"));
    }

    @Test
    public void powerfulEnterprisesOpenManufacturerDetailsAndTakeAnApplication() throws Exception {
        MainActivity main = launchAs("13800000004", "4");
        // The home tab's more-cards entry opens the recommended enterprise list, which has two
        // entries.
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_more_business_card).performClick();
        PowerfulEnterpriseActivity list = AppRun.open(main, PowerfulEnterpriseActivity.class);
        RecyclerView cards = list.findViewById(R.id.id_recycler_view_home_business_car);
        AppRun.waitFor("recommended enterprises", () -> cards.getAdapter().getItemCount() == 2);
        assertTrue(shown(cards).containsAll(Arrays.asList("北方示例鼓风机厂", "南方示例通风设备商行")));

        // An empty search is refused with a message.
        afterGuard();
        // Searching with an empty field shows a prompt toast instead of querying.
        list.findViewById(R.id.id_tv_search).performClick();
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());

        afterGuard();
        clickRow(cards, "北方示例鼓风机厂");
        ManufacturerDetailsActivity details = AppRun.openWhenStarted(list, ManufacturerDetailsActivity.class);
        List<String> texts = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("北方示例鼓风机厂", "电话：13800000002")));
        // The manufacturer screen's WebView must load a page with this enterprise's profile text,
        // which is fetched here directly.
        String profilePage = shadowOf((WebView) details.findViewById(R.id.id_web_view)).getLastLoadedUrl();
        assertTrue(fetch(profilePage).contains("罗茨鼓风机制造与维修。"));

        // After applying, the edit form opens and the user's profile at the server carries the
        // powerfulEnterpriseApply flag.
        AppRun.click(list.getWindow().getDecorView(), "申请加入");
        AppRun.openWhenStarted(list, EditEnterpriseInformationActivity.class);
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("编辑资料"));
        assertTrue(profile().getBooleanValue("powerfulEnterpriseApply"));
    }

    @Test
    public void fanTypeButtonsListTheManufacturersOfThatType() throws Exception {
        MainActivity main = launchAs("13800000004", "4");
        // buttons[i] pairs with expected[i], which holds the fan type shown on the list and that
        // type's only manufacturer. For example, i = 1 is the centrifugal-fan button and expects
        // user 1's company.
        int[] buttons = {R.id.id_btn_roots_blower, R.id.id_btn_centrifugal_fan};
        String[][] expected = {{"罗茨风机", "北方示例鼓风机厂"}, {"离心风机", "华东示例风机有限公司"}};
        for (int i = 0; i < buttons.length; i++) {
            main.fragmentArrayList.get(0).getView().findViewById(buttons[i]).performClick();
            ManufactorListActivity list = AppRun.open(main, ManufactorListActivity.class);
            RecyclerView makers = list.findViewById(R.id.id_recycler_view_manufactor);
            // Waiting for any row before asserting exactly one keeps a half-loaded list from
            // passing or failing by timing.
            AppRun.waitFor("manufacturers", () -> makers.getAdapter().getItemCount() > 0);
            assertEquals(1, makers.getAdapter().getItemCount());
            assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains(expected[i][0]));
            assertTrue(shown(makers).contains(expected[i][1]));
        }
    }

    @Test
    public void customerServiceShowsTheConfiguredContactsAndDialsThem() throws Exception {
        MainActivity main = launchAs("13800000004", "4");
        // The contact names and numbers come from JGApplication's start-up config, so the screen
        // is opened only once that config is present.
        AppRun.waitFor("start-up config", () -> JGApplication.getConfigSystem() != null);
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_customer_service).performClick();
        CustomerServiceActivity service = AppRun.open(main, CustomerServiceActivity.class);
        List<String> texts = AppRun.texts(service.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "客服小风", "400-000-0000", "同行开发", "400-000-0001", "加入我们", "400-000-0002")));
        afterGuard();
        // Tapping the number's row starts a dialer intent, not a call: ACTION_DIAL with a tel: URI
        // of the shown number.
        tapRowOf(service.getWindow().getDecorView(), "400-000-0001");
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0001", dial.getDataString());

        ((View) main.mTvMine.getParent()).performClick();
        AppRun.idle(300);
        // The same customer-service screen also opens from the mine tab's cooperation row.
        main.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_my_cooperate).performClick();
        AppRun.open(main, CustomerServiceActivity.class);
    }
}
