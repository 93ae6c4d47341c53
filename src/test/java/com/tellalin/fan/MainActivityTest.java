package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.utlis.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, the consent gate, the bottom tabs and the release panel of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    private MainActivity launch(boolean consent) throws Exception {
        AppRun.startBackend();
        SharedPreferencesHelper.saveRegistrationId(consent);
        return (MainActivity) AppRun.launch();
    }

    private void tap(View tabLabel) {
        ((View) tabLabel.getParent()).performClick();
        AppRun.idle(100);
    }

    @Test
    public void launcherOpensHomeAndLoadsStartUpConfig() throws Exception {
        MainActivity activity = launch(true);
        AppRun.waitFor("start-up config", () -> JGApplication.getConfigSystem() != null
                && JGApplication.getMemberShowBean() != null);
        assertEquals(0, activity.mVpFragment.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), activity.mTvHomePage.getCurrentTextColor());
        assertEquals(JGApplication.getConfigSystem().getData().getUploadAddress(), SharedPreferencesHelper.getUploadAddress());
        assertTrue(SharedPreferencesHelper.getUploadAddress().startsWith(AppRun.server.url().replace("/app_api/", "")));
        assertEquals(String.valueOf(JGApplication.getMemberShowBean().getData().isSupdemMember()),
                JGApplication.getMemberSupplyDemand());
    }

    @Test
    public void consentDialogGatesTabsUntilAccepted() throws Exception {
        MainActivity activity = launch(false);
        assertTrue(activity.myDialog.isShowing());
        tap(activity.mTvSupply);
        assertEquals(0, activity.mVpFragment.getCurrentItem());

        activity.myDialog.findViewById(R.id.btn_pos).performClick();
        AppRun.waitFor("update check", () -> AppRun.server.requests().contains("/config/getNewVersion"));
        assertTrue(SharedPreferencesHelper.getRegistrationID());
        assertFalse(activity.myDialog.isShowing());
        assertNotNull(PushServiceFactory.getCloudPushService().getDeviceId());
        tap(activity.mTvSupply);
        assertEquals(1, activity.mVpFragment.getCurrentItem());
    }

    @Test
    public void exitFromConsentClosesTheApp() throws Exception {
        MainActivity activity = launch(false);
        activity.myDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferencesHelper.getRegistrationID());
    }

    @Test
    public void tabsSwitchThePagerAndTheCentreButtonOpensTheReleasePanel() throws Exception {
        MainActivity activity = launch(true);
        TextView[] labels = {activity.mTvSupply, activity.mTvDemand, activity.mTvMine, activity.mTvHomePage};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < labels.length; i++) {
            tap(labels[i]);
            assertEquals(pages[i], activity.mVpFragment.getCurrentItem());
            assertEquals(activity.getResources().getColor(R.color.colorPrimary), labels[i].getCurrentTextColor());
        }
        assertEquals(View.GONE, activity.mRlMain.getVisibility());
        activity.findViewById(R.id.id_rb_release).performClick();
        assertEquals(View.VISIBLE, activity.mRlMain.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mRlMain.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
