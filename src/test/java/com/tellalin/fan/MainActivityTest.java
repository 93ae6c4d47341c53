/*
 * Drives MainActivity under Robolectric against the backend that AppRun starts, covering the
 * start-up config load, the consent dialog, the bottom tabs and the release panel with its login
 * gate. Every test goes through launch, which starts the backend, stores the consent flag and only
 * then launches the app, so the first screen already sees both. Tabs are switched through tap,
 * which clicks the label's parent and then idles briefly. Shared state lives in JGApplication's
 * static getters and in SharedPreferencesHelper, so tests that need a clean profile clear the user
 * type bean before launching.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.elvaza.framelibrary.widget.VerifyCodeView;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.supply.SupplyDemandReleaseActivity;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.utlis.SharedPreferencesHelper;
import com.tellalin.fan.view.dialog.ReceiveCouponsDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The start, the consent gate, the bottom tabs and the release panel of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // Finishes every activity after each test, so the next launch builds a new MainActivity
        // and its dialogs instead of reusing one left open.
        AppRun.finishAll();
    }

    /**
     * The backend is started before the launch so the start-up requests have a server to reach.
     * Passing true stores the consent as already given, so no dialog appears. Passing false makes
     * MainActivity show myDialog, which the gate tests depend on.
     */
    private MainActivity launch(boolean consent) throws Exception {
        AppRun.startBackend();
        SharedPreferencesHelper.saveRegistrationId(consent);
        return (MainActivity) AppRun.launch();
    }

    /**
     * The click goes to the label's parent, which holds the tab's click handling, not to the
     * TextView. The 100 ms idle lets the pager switch before the caller reads getCurrentItem.
     */
    private void tap(View tabLabel) {
        ((View) tabLabel.getParent()).performClick();
        AppRun.idle(100);
    }

    @Test
    public void launcherOpensHomeAndLoadsStartUpConfig() throws Exception {
        MainActivity activity = launch(true);
        // Both beans come back from the start-up requests, and the preferences checked below are
        // derived from them, so asserting earlier could compare against null.
        AppRun.waitFor("start-up config", () -> JGApplication.getConfigSystem() != null
                && JGApplication.getMemberShowBean() != null);
        assertEquals(0, activity.mVpFragment.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), activity.mTvHomePage.getCurrentTextColor());
        assertEquals(JGApplication.getConfigSystem().getData().getUploadAddress(), SharedPreferencesHelper.getUploadAddress());
        // The stored upload address must be based on the test server: its URL with the "/app_api/"
        // segment removed has to be a prefix of the address.
        assertTrue(SharedPreferencesHelper.getUploadAddress().startsWith(AppRun.server.url().replace("/app_api/", "")));
        // The membership flag is kept as the string form of a boolean, so a member bean with
        // isSupdemMember true must produce "true".
        assertEquals(String.valueOf(JGApplication.getMemberShowBean().getData().isSupdemMember()),
                JGApplication.getMemberSupplyDemand());
    }

    @Test
    public void consentDialogGatesTabsUntilAccepted() throws Exception {
        MainActivity activity = launch(false);
        assertTrue(activity.myDialog.isShowing());
        // While the consent dialog is showing, a tab tap must leave the pager on page 0.
        tap(activity.mTvSupply);
        assertEquals(0, activity.mVpFragment.getCurrentItem());

        activity.myDialog.findViewById(R.id.btn_pos).performClick();
        // The version-check request is the sign that accepting the dialog let the start-up
        // continue, so the checks below wait for it.
        AppRun.waitFor("update check", () -> AppRun.server.requests().contains("/config/getNewVersion"));
        assertTrue(SharedPreferencesHelper.getRegistrationID());
        assertFalse(activity.myDialog.isShowing());
        // A push device id is expected only once consent has been given.
        assertNotNull(PushServiceFactory.getCloudPushService().getDeviceId());
        tap(activity.mTvSupply);
        assertEquals(1, activity.mVpFragment.getCurrentItem());
    }

    @Test
    public void declineKeepsAskingAndExitClosesTheApp() throws Exception {
        MainActivity activity = launch(false);
        // Declining hides the dialog, but the next tab tap brings it back and the pager stays on
        // home.
        activity.myDialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(activity.myDialog.isShowing());
        tap(activity.mTvMine);
        assertTrue(activity.myDialog.isShowing());
        assertEquals(0, activity.mVpFragment.getCurrentItem());

        // The exit button finishes the activity and leaves the stored consent false.
        activity.myDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferencesHelper.getRegistrationID());
    }

    @Test
    public void tabsSwitchThePagerAndTheCentreButtonOpensTheReleasePanel() throws Exception {
        MainActivity activity = launch(true);
        TextView[] labels = {activity.mTvSupply, activity.mTvDemand, activity.mTvMine, activity.mTvHomePage};
        // Page indexes parallel to labels: supply 1, demand 2, mine 3, home 0. Home comes last so
        // the test also covers switching back from another page.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < labels.length; i++) {
            tap(labels[i]);
            assertEquals(pages[i], activity.mVpFragment.getCurrentItem());
            assertEquals(activity.getResources().getColor(R.color.colorPrimary), labels[i].getCurrentTextColor());
        }
        assertEquals(View.GONE, activity.mRlMain.getVisibility());
        activity.findViewById(R.id.id_rb_release).performClick();
        assertEquals(View.VISIBLE, activity.mRlMain.getVisibility());
        // With the release panel open, back only hides the panel and must not finish the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.mRlMain.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void releaseButtonsAskForLoginThenOpenTheirOwnReleaseForm() throws Exception {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.id_rb_release).performClick();
        activity.findViewById(R.id.id_ll_release_supply).performClick();
        AppRun.idle(100);
        // With no saved login, the release button starts no activity and shows a dialog instead,
        // which offers the way to LoginActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录");
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login screen is built from the intent it was started with. The captcha is copied
        // from the VerifyCodeView itself, so the typed code always matches.
        LoginActivity login = AppRun.build(LoginActivity.class, toLogin).get();
        ((EditText) login.findViewById(R.id.id_et_login_psd_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.id_et_login_psd_password)).setText("123456");
        VerifyCodeView code = login.findViewById(R.id.id_vc_login_psd_code);
        ((EditText) login.findViewById(R.id.id_et_login_psd_code)).setText(code.getCodeText());
        ((CheckBox) login.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        login.findViewById(R.id.id_btn_login_psd).performClick();
        // A successful login finishes LoginActivity, and that is the signal that the token is in
        // place for the release buttons.
        AppRun.waitFor("login", login::isFinishing);

        // Titles parallel to buttons: each release button must start SupplyDemandReleaseActivity
        // with its own "titleName" extra.
        String[] titles = {"供应发布", "采购发布"};
        int[] buttons = {R.id.id_ll_release_supply, R.id.id_ll_release_demand};
        for (int i = 0; i < buttons.length; i++) {
            // The panel is reopened on every round, because pressing a release button leaves the
            // panel.
            activity.findViewById(R.id.id_rb_release).performClick();
            AppRun.idle(100);
            activity.findViewById(buttons[i]).performClick();
            Intent release = shadowOf(activity).getNextStartedActivity();
            assertEquals(SupplyDemandReleaseActivity.class.getName(), release.getComponent().getClassName());
            assertEquals(titles[i], release.getExtras().getString("titleName"));
            AppRun.idle(600);
        }
    }

    @Test
    public void mineTabAfterARestartShowsTheSavedUserAndTheAdminEntry() throws Exception {
        // Clearing the user type bean forces the profile to be read again from the saved login, so
        // nothing is left over from an earlier test.
        JGApplication.setUserTypeBean(null);
        AppRun.savedLogin("13800000005");
        MainActivity activity = launch(true);
        tap(activity.mTvMine);
        View mine = activity.fragmentArrayList.get(3).getView();
        // The profile arrives asynchronously, so the test waits for the administrator label before
        // checking that the admin row is visible.
        AppRun.waitFor("profile", () -> AppRun.texts(mine).contains("平台管理员"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.id_rl_my_administrators).getVisibility());
    }

    @Test
    public void staleTokenIsRenewedAndUnseenCouponsAreOfferedOnce() throws Exception {
        AppRun.savedLogin("13800000004");
        String saved = JGApplication.getAccess_token();
        // The saved token is replaced with one the server rejects. After launch the app must hold
        // a new token that is neither the rejected one nor the saved one.
        JGApplication.setAccess_token("stale-token");
        JGApplication.setUserTypeBean(null);
        MainActivity activity = launch(true);
        AppRun.waitFor("coupon dialog", () -> ShadowDialog.getLatestDialog() instanceof ReceiveCouponsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("stale-token", JGApplication.getAccess_token());
        assertNotEquals(saved, JGApplication.getAccess_token());
        ShadowDialog.getLatestDialog().dismiss();

        // Coupon requests are counted before the pause and resume, so the wait only ends on a
        // request made by the resume. The dialog must stay closed because these coupons were
        // already offered.
        int asked = Collections.frequency(AppRun.server.requests(), "/mine/getCouponNotViewedList");
        AppRun.last().pause().resume();
        AppRun.waitFor("second coupon check",
                () -> Collections.frequency(AppRun.server.requests(), "/mine/getCouponNotViewedList") > asked);
        AppRun.idle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
