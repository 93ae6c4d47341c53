/*
 * Robolectric tests of the home tab. Each test launches MainActivity, waits until the home
 * fragment's banner, business cards and supply list are filled, and then checks their texts.
 * Others check that the circle entry reports a statistics request and opens the circle list, and
 * that closing the ad is remembered across launches. The last checks that the app still comes up
 * on its home tab when the server cannot be reached. Only that last test starts the backend
 * itself, and it temporarily points fan.baseUrl at a closed port.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tellalin.fan.ui.activity.circle.CircleListActivity;
import com.tellalin.fan.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The home tab shows what the backend holds (its seed: stubs/server/seed.json). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so the next launch does not find screens
        // left open.
        AppRun.finishAll();
    }

    @Test
    public void homeShowsAdsCardsManufacturersSupplyAndNotices() throws Exception {
        // Saved before the launch, as in every test here.
        SharedPreferencesHelper.saveRegistrationId(true);
        MainActivity activity = (MainActivity) AppRun.launch();
        View home = activity.fragmentArrayList.get(0).getView();
        // Polls until the banner pager has ads and both lists hold three items; getAdapter() stays
        // null until the banner gets its ads.
        AppRun.waitFor("home data", () -> {
            View banner = activity.fragmentArrayList.get(0).getView().findViewById(R.id.id_banner_view_home_page);
            ViewPager pages = AppRun.first(banner, ViewPager.class);
            RecyclerView cards = activity.fragmentArrayList.get(0).getView().findViewById(R.id.id_recycler_view_home_business_car);
            RecyclerView supply = activity.fragmentArrayList.get(0).getView().findViewById(R.id.id_recycler_view_supply);
            return pages != null && pages.getAdapter() != null && pages.getAdapter().getCount() > 0
                    && cards.getAdapter().getItemCount() == 3 && supply.getAdapter().getItemCount() == 3;
        });
        // Fetched again after the wait instead of reusing the view taken before it.
        home = activity.fragmentArrayList.get(0).getView();
        // Two of the seed's ads are at the home position 7.
        assertEquals(2, AppRun.first(home.findViewById(R.id.id_banner_view_home_page), ViewPager.class).getAdapter().getCount());
        // Gives the notice and the remaining rows time to bind before the texts are collected.
        AppRun.idle(500);
        List<String> texts = AppRun.texts(home);
        // One top manufacturer and two recommended cards.
        assertTrue(texts.toString(), texts.contains("华东示例风机有限公司"));
        assertTrue(texts.toString(), texts.contains("北方示例鼓风机厂"));
        assertTrue(texts.toString(), texts.contains("南方示例通风设备商行"));
        // The newest posts of type "4" and the notice of position 7.
        assertTrue(texts.toString(), texts.contains("【采购】求购锅炉引风机 2台"));
        // Matched as a substring, since the notice's view holds more text around it.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("欢迎使用风机圈，发布供求信息免费。")));
    }

    @Test
    public void circleEntryIsCountedAndOpensTheCircleList() throws Exception {
        SharedPreferencesHelper.saveRegistrationId(true);
        MainActivity activity = (MainActivity) AppRun.launch();
        activity.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_circle).performClick();
        // The statistics request is awaited before the started intent is checked.
        AppRun.waitFor("circle statistics", () -> AppRun.server.requests().contains("/circle/circleStatistics"));
        assertEquals(CircleListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheAdKeepsTheBannerHiddenOnTheNextStart() throws Exception {
        // The flag for this banner key is stored as false before launch, and the ad still appears
        // on this first launch.
        SharedPreferencesHelper.saveBannerView("7Position", false);
        SharedPreferencesHelper.saveRegistrationId(true);
        MainActivity activity = (MainActivity) AppRun.launch();
        AppRun.waitFor("banner", () -> {
            ViewPager pages = AppRun.first(activity.fragmentArrayList.get(0).getView().findViewById(R.id.id_banner_view_home_page), ViewPager.class);
            return pages.getAdapter() != null && pages.getAdapter().getCount() > 0;
        });
        View banner = activity.fragmentArrayList.get(0).getView().findViewById(R.id.id_banner_view_home_page);
        // The close mark asks in a dialog first, and only 确定 hides the banner.
        AppRun.click(banner, "✕");
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(View.GONE, banner.getVisibility());
        // Finishes the first launch before the app is launched again.
        AppRun.finishAll();

        MainActivity again = (MainActivity) AppRun.launch();
        // Waits on the lists, not on the banner, since the banner is expected to stay hidden.
        AppRun.waitFor("home lists", () -> AppRun.texts(again.fragmentArrayList.get(0).getView()).contains("华东示例风机有限公司"));
        View hidden = again.fragmentArrayList.get(0).getView().findViewById(R.id.id_banner_view_home_page);
        assertEquals(View.GONE, hidden.getVisibility());
        // A null adapter shows that no ads were bound after the close.
        assertNull(AppRun.first(hidden, ViewPager.class).getAdapter());
    }

    @Test
    public void withoutTheServerTheAppStillComesUpOnItsHomeTab() throws Exception {
        AppRun.startBackend();
        // Holds the address that is set once the backend has started, so finally can restore it.
        String reachable = System.getProperty("fan.baseUrl");
        try {
            // Port 1 on loopback normally has no listener, so every request fails.
            System.setProperty("fan.baseUrl", "http://127.0.0.1:1/app_api/");
            SharedPreferencesHelper.saveRegistrationId(true);
            MainActivity activity = (MainActivity) AppRun.launchHere();
            // Gives the failing requests 1.5 s to come back.
            AppRun.idle(1500);
            // Item 0 of the fragment pager is the home tab.
            assertEquals(0, activity.mVpFragment.getCurrentItem());
            View home = activity.fragmentArrayList.get(0).getView();
            // With no data, the supply section stays hidden.
            assertEquals(View.GONE, home.findViewById(R.id.id_ll_home_supply).getVisibility());
        } finally {
            // Restored in finally, so later tests reach the server even when an assertion above
            // fails.
            System.setProperty("fan.baseUrl", reachable);
        }
    }
}
