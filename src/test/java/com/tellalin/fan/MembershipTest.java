/*
 * Exercises the membership flows reached from MainActivity under Robolectric: member lists,
 * purchase and renewal screens, coupons, WeChat and Alipay results, order confirmation, the trial
 * notice and the contact gate on posts. Before each test the backend is started fresh, consent is
 * given and the static user type bean is cleared. mineTab can therefore wait for this test's own
 * profile. Screens are chained by follow, which builds each activity from the intent its
 * predecessor started, because nothing starts activities on its own here. Checks read both the
 * screen text, through texts, and the server's stored orders and memberships, through AppRun.send
 * with the current access token.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberCompanyActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberDemandActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberFuseActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyActivity;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.industry.patent.PatentBean;
import com.tellalin.fan.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.fan.ui.activity.member.OpenMemberSingleActivity;
import com.tellalin.fan.ui.activity.member.OpenMemberSupplyDemandActivity;
import com.tellalin.fan.ui.activity.mine.CouponsListActivity;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.dialog.PurchaseMemberDialog;
import com.tellalin.fan.ui.activity.mine.MemberOrderDetailsActivity;
import com.tellalin.fan.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.fan.view.dialog.OrderConfirmationDialog;
import com.tellalin.fan.view.dialog.TrialMemberDialog;
import com.tellalin.fan.utlis.SharedPreferencesHelper;
import com.tellalin.fan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Memberships from the Mine tab: lists, purchase screens, payment, orders, coupons, trial. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    /**
     * One day in milliseconds, 86,400,000; used to turn SEEDED_END minus now into whole days and
     * to measure a one-year extension.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** End of the seeded memberships: noon (UTC) of 2100-01-01, the same day in every time zone. */
    private static final long SEEDED_END = 4102488000000L;

    /**
     * Order matters: the fresh backend gives order numbers from a clean store (the tests read
     * order "1"). The cleared bean lets mineTab's wait see only the profile loaded in this test.
     */
    @Before
    public void freshBackend() {
        AppRun.startBackend();
        SharedPreferencesHelper.saveRegistrationId(true);
        JGApplication.setUserTypeBean(null);
    }

    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /** Launches the app as the seed user with this phone and opens the Mine tab. */
    private MainActivity mineTab(String phone) throws Exception {
        // The saved login must exist before launch so the start-up uses it. The wait relies on
        // @Before having set the user type bean to null, or it would pass at once.
        AppRun.savedLogin(phone);
        MainActivity activity = (MainActivity) AppRun.launch();
        AppRun.touch((View) activity.mTvMine.getParent());
        AppRun.waitFor("profile", () -> JGApplication.getUserTypeBean() != null);
        return activity;
    }

    /** Starts the activity that {@code from} asked for, as the system would. */
    private static Activity follow(Activity from, Class<?> expected) {
        // Takes the intent the shadow recorded, checks the target class, then builds that activity
        // with the same intent. The 200 ms idle lets its first requests and layout run before the
        // caller reads it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity next = AppRun.build(expected.asSubclass(Activity.class), intent).get();
        AppRun.idle(200);
        return next;
    }

    private static String texts(Activity activity) {
        // Flattens every text in the window into one list string, so contains matches a substring
        // anywhere on screen, even across neighbouring views.
        return AppRun.texts(activity.getWindow().getDecorView()).toString();
    }

    /** An order of the logged-in user as the server stores it. */
    private static JSONObject order(String orderNo) throws Exception {
        // Reads the stored order through the API with the logged-in token and returns its data
        // object, so assertions check what the server kept, not what the screen shows.
        return AppRun.send("mine/getOrderDetail?orderId=" + orderNo, JGApplication.getAccess_token()).getJSONObject("data");
    }

    @Test
    public void mineTabShowsTheMembershipAndItsListLeadsToRenewalOrPurchase() throws Exception {
        MainActivity activity = mineTab("13800000001");
        View mine = activity.fragmentArrayList.get(3).getView();
        // The card text loads after the profile, so the test waits for the membership name, then
        // checks its end date, which is SEEDED_END's day.
        AppRun.waitFor("membership card", () -> AppRun.texts(mine).contains("供应会员"));
        assertTrue(AppRun.texts(mine).contains("结束时间：2100-01-01"));

        mine.findViewById(R.id.id_ll_open).performClick();
        Activity list = follow(activity, MyMoreMemberListActivity.class);
        // Computed the same way as the screen's remaining-days label: whole days by integer
        // division of the milliseconds left, so a part day is dropped.
        long daysLeft = (SEEDED_END - System.currentTimeMillis()) / DAY;
        AppRun.waitFor("member list", () -> AppRun.texts(list.getWindow().getDecorView()).contains("剩余" + daysLeft + "天"));
        ListView rows = list.findViewById(R.id.id_list_view_member);
        // The seed user's list has four rows, one for each membership type, whether open or not.
        assertEquals(4, rows.getAdapter().getCount());

        // The first row's membership is held, so its button renews: the intent names the module
        // type "2" and member number "1". The third row is not held, so its button opens a
        // purchase, with no moduleType extra.
        AppRun.click(rows.getChildAt(0), "会员续费");
        Intent renew = shadowOf(list).getNextStartedActivity();
        assertEquals(OpenMemberSupplyActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals("2", renew.getStringExtra("moduleType"));
        assertEquals("1", renew.getStringExtra("memberNo"));
        AppRun.click(rows.getChildAt(2), "开通会员");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OpenMemberDemandActivity.class.getName(), open.getComponent().getClassName());
        assertNull(open.getStringExtra("moduleType"));
    }

    @Test
    public void purchaseWithACouponPaysLessAndAnUnpaidWeChatResultLeavesTheMembershipAsItWas() throws Exception {
        MainActivity activity = mineTab("13800000003");
        View mine = activity.fragmentArrayList.get(3).getView();
        mine.findViewById(R.id.id_rl_member_open).performClick();
        Activity types = follow(activity, OpenMemberActivity.class);
        AppRun.waitFor("member types", () -> texts(types).contains("供需会员"));
        ListView typeRows = types.findViewById(R.id.id_list_view_member);
        assertEquals("供应会员", ((TextView) typeRows.getChildAt(0).findViewById(R.id.id_tv_open_member)).getText().toString());
        typeRows.getChildAt(0).findViewById(R.id.id_relative_layout).performClick();
        Activity buy = follow(types, OpenMemberSupplyActivity.class);
        RecyclerView coupons = buy.findViewById(R.id.id_recycler_view_coupon);
        // The package text and exactly one coupon row are both needed before the coupon can be
        // tapped. The adapter null check keeps getChildCount from being read before the list is
        // bound.
        AppRun.waitFor("packages and coupons", () -> texts(buy).contains("供应会员 季度")
                && coupons.getAdapter() != null && coupons.getChildCount() == 1);
        coupons.getChildAt(0).performClick();
        AppRun.idle(100);
        // Choosing the coupon lowers the package price of 199.0 by the coupon's 20.0 to 179.0. The
        // order read below confirms these two stored amounts.
        assertEquals("￥179.0", ((TextView) buy.findViewById(R.id.id_tv_real_price)).getText().toString());

        buy.findViewById(R.id.id_btn_open_member).performClick();
        assertEquals("请您阅读并同意《会员服务协议》", ShadowToast.getTextOfLatestToast());
        AppRun.idle(300);
        // Without the agreement box checked, the pay tap only shows the toast and no order request
        // reaches the server.
        assertFalse(AppRun.server.requests().contains("/member/apply"));

        ((CheckBox) buy.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        Thread.sleep(1000); // taps within a second of the last one are ignored
        buy.findViewById(R.id.id_btn_open_member).performClick();
        // The WeChat prepay request and the purchase screen finishing together show the order was
        // placed and handed to payment.
        AppRun.waitFor("WeChat prepay", () -> AppRun.server.requests().contains("/pay/wx/prepay") && buy.isFinishing());
        // Order "1" is the only order placed against this fresh backend. The stored price is the
        // undiscounted 199.0 with the coupon's 20.0 kept apart, and payStatus "0" means unpaid.
        JSONObject order = order("1");
        assertEquals("211", order.getString("memberType"));
        assertEquals(199.0, order.getDoubleValue("priceDisc"), 0);
        assertEquals(20.0, order.getDoubleValue("couponPrice"), 0);
        assertEquals("0", order.getString("payStatus"));

        // WeChat hands the channel's answer back to WXPayEntryActivity: not paid.
        WXPayEntryActivity result = AppRun.build(WXPayEntryActivity.class, null).get();
        // A failed result is built by hand and passed straight to onResp, standing in for WeChat's
        // callback. It must show the failure toast and close the screen.
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_COMM;
        result.onResp(resp);
        assertEquals("微信支付结果：失败", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        JSONArray members = AppRun.send("mine/getMemberList", JGApplication.getAccess_token()).getJSONArray("data");
        // After the failed payment, the first membership keeps openStatus "2" and the order stays
        // unpaid, so a failed result changes nothing on the server.
        assertEquals("2", members.getJSONObject(0).getString("openStatus"));
        assertEquals("0", order("1").getString("payStatus"));
    }

    @Test
    public void aPaidOrderIsOfferedForConfirmationListedAndConfirmed() throws Exception {
        AppRun.savedLogin("13800000003");
        // Both orders are placed and marked paid directly through the API, without the purchase
        // screens. The app's start must then offer them in OrderConfirmationDialog.
        String orderNo = AppRun.send("member/apply", JGApplication.getAccess_token(), "categoryId", "1", "memberType", "411", "modelId", "3", "duration", "12",
                "times", "0", "priceOrig", "600.0", "priceDisc", "399.0", "payWay", "微信", "couponId", "2").getString("data");
        AppRun.server.markPaid(orderNo);
        AppRun.server.markPaid(AppRun.send("member/applyMemberFuse", JGApplication.getAccess_token(), "customizeMemberFuseId", "21", "couponId", "",
                "payWay", "微信", "priceDisc", "1999.0", "priceOrig", "3000.0").getString("data"));
        MainActivity activity = (MainActivity) AppRun.launch();
        AppRun.waitFor("order dialog", () -> ShadowDialog.getLatestDialog() instanceof OrderConfirmationDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_order_confirmation_sure).performClick();
        Activity orders = follow(activity, MemberOrderListActivity.class);
        AppRun.waitFor("order lists", () -> texts(orders).contains("采购会员") && texts(orders).contains("厂家会员"));
        // The paid order shows 399.0 minus coupon 2's 20.0, that is 379.0. The full screen text is
        // the failure message, for diagnosis.
        assertTrue(texts(orders), texts(orders).contains("实付：379.0"));
        assertTrue(texts(orders).contains("优惠券：-20.0"));

        ((RecyclerView) orders.findViewById(R.id.id_recycler_view_order)).getChildAt(0).performClick();
        // The row click starts the details screen only after a delay, so the test waits for the
        // started intent before following it.
        AppRun.waitFor("order details", () -> shadowOf(orders).peekNextStartedActivity() != null);
        Activity details = follow(orders, MemberOrderDetailsActivity.class);
        assertTrue(texts(details).contains("订单编号：" + orderNo));
        AppRun.click(details.getWindow().getDecorView(), "确认订单");
        AppRun.waitFor("confirmed", () -> texts(details).contains("已确认"));
        // Confirming must record a non-empty confirmTime on the stored order, not just change the
        // label on screen.
        assertTrue(order(orderNo).getString("confirmTime").length() > 0);
        // The bought membership is open on the server.
        assertEquals("1", AppRun.send("mine/getMemberList", JGApplication.getAccess_token()).getJSONArray("data").getJSONObject(2).getString("openStatus"));
    }

    @Test
    public void couponsListShowsTheUsersCoupons() throws Exception {
        MainActivity activity = mineTab("13800000003");
        activity.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_mine_coupon).performClick();
        Activity coupons = follow(activity, CouponsListActivity.class);
        // Both seeded coupon amounts must appear, and the expiry line shows the seeded end date.
        AppRun.waitFor("coupons", () -> texts(coupons).contains("20.0") && texts(coupons).contains("50.0"));
        assertTrue(texts(coupons).contains("有效期至：2100-01-01"));
    }

    @Test
    public void trialMembershipIsAnnouncedOnce() throws Exception {
        // This seed user has a trial membership, so the start shows TrialMemberDialog. Its confirm
        // button closes it.
        AppRun.savedLogin("13800000006");
        AppRun.launch();
        AppRun.waitFor("trial dialog", () -> ShadowDialog.getLatestDialog() instanceof TrialMemberDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_trial_member_sure).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRun.finishAll(); // the app is closed and started again
        AppRun.launch();
        // Each start asks for the fused member list once, so a count of two marks the second
        // start. The 300 ms idle then gives the dialog time to appear if it wrongly came back.
        AppRun.waitFor("fused members asked twice", () -> java.util.Collections.frequency(
                AppRun.server.requests(), "/mine/getMemberFuseList") >= 2);
        AppRun.idle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fusedMembershipIsBoughtFromTheMemberListThroughAlipay() throws Exception {
        MainActivity activity = mineTab("13800000006");
        View mine = activity.fragmentArrayList.get(3).getView();
        // The card shows the trial membership, and the list offers the fused membership as not yet
        // open.
        AppRun.waitFor("trial card", () -> AppRun.texts(mine).contains("体验会员"));
        mine.findViewById(R.id.id_ll_open).performClick();
        Activity list = follow(activity, MyMoreMemberListActivity.class);
        AppRun.waitFor("fused list", () -> texts(list).contains("厂家会员"));
        AppRun.click(list.getWindow().getDecorView(), "开通会员");
        Activity buy = follow(list, OpenMemberFuseActivity.class);
        AppRun.waitFor("package", () -> texts(buy).contains("厂家会员 年度：供应、采购、名片全开"));
        // The fused package's price of 1999.0 is shown with no coupon applied.
        assertEquals("￥1999.0", ((TextView) buy.findViewById(R.id.id_tv_real_price)).getText().toString());
        // Alipay is chosen before paying, so the prepay request below must go to the zfb endpoint,
        // and the order must record that channel.
        buy.findViewById(R.id.id_ll_alipay).performClick();
        ((CheckBox) buy.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        Thread.sleep(1000); // the pay button drops a tap within a second of the last one
        buy.findViewById(R.id.id_btn_open_member).performClick();
        AppRun.waitFor("Alipay prepay", () -> AppRun.server.requests().contains("/pay/zfb/prepay"));
        JSONObject order = order("1");
        assertEquals("厂家会员", order.getString("memberFuseName"));
        assertEquals("支付宝", order.getString("payChannel"));
        // The Alipay result arrives later as a failure toast, and the order still shows payStatus
        // "0".
        AppRun.waitFor("payment result", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", order("1").getString("payStatus"));
    }

    @Test
    public void contactGateOffersTheMembershipOrASinglePurchaseThatThenOpensIt() throws Exception {
        // A saved login, the Mine tab not opened: the start loads the profile the purchase screens read.
        AppRun.savedLogin("13800000003");
        MainActivity activity = (MainActivity) AppRun.launch();
        // The purchase screens read the supply-and-demand member flag, which only the start-up
        // load sets. The wait makes sure it is "true" before the post is opened.
        AppRun.waitFor("member settings", () -> "true".equals(JGApplication.getMemberSupplyDemand()));
        ((View) activity.mTvSupply.getParent()).performClick();
        View supply = activity.fragmentArrayList.get(1).getView();
        RecyclerView posts = supply.findViewById(R.id.id_recycler_view_demand_supply);
        AppRun.waitFor("supply list", () -> AppRun.texts(posts).contains("【供应】4-72型离心风机现货"));
        // Tapping the first post opens its details. The contact area is covered, and tapping the
        // cover opens PurchaseMemberDialog.
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = follow(activity, SupplyDemandDetailsActivity.class);
        AppRun.waitFor("supply details", () -> texts(details).contains("4-72型离心风机现货"));
        details.findViewById(R.id.id_iv_shelter_contact).performClick();
        AppRun.waitFor("gate", () -> ShadowDialog.getLatestDialog() instanceof PurchaseMemberDialog);
        View gate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(gate).contains("开通供求会员或单条购买后可查看联系方式"));
        AppRun.click(gate, "单条购买");
        Activity single = follow(details, OpenMemberSingleActivity.class);
        // The single purchase is tied to this post: its intent carries member type code "328" and
        // the post's foreignId, and its screen shows the 9.9 package and a masked phone number.
        assertEquals("328", single.getIntent().getStringExtra("memberTypeCode"));
        AppRun.waitFor("single package", () -> texts(single).contains("￥9.9"));
        assertTrue(texts(single).contains("电话：138****0003"));

        // The single purchase is ordered and marked paid through the API with the same foreignId.
        // After that, a second tap on the cover must reveal the full contact number instead of the
        // gate.
        String orderNo = AppRun.send("member/apply", JGApplication.getAccess_token(), "categoryId", "1", "memberType", "328", "modelId", "6", "duration", "1",
                "times", "1", "priceOrig", "20.0", "priceDisc", "9.9", "payWay", "微信", "couponId", "",
                "foreignId", single.getIntent().getStringExtra("foreignId")).getString("data");
        AppRun.server.markPaid(orderNo);
        // A second tap is needed because the purchase screen was only opened, not used. The
        // contact is requested again on that tap.
        Thread.sleep(1000); // taps within a second of the last one are ignored
        details.findViewById(R.id.id_iv_shelter_contact).performClick();
        AppRun.waitFor("contact", () -> texts(details).contains("联系电话：13800000001"));
    }

    @Test
    public void eachRefusalCodeOffersItsOwnWayOut() throws Exception {
        AppRun.savedLogin("13800000003");
        Activity activity = AppRun.launch();
        AppRun.waitFor("member settings", () -> "true".equals(JGApplication.getMemberSupplyDemand()));
        // A minimal post, supply type "2" owned by user "1", is enough for the dialog utility to
        // build the gate without a details screen.
        SupplyDemandDetailsBean.DataBean post = new SupplyDemandDetailsBean.DataBean();
        post.setSupplyType("2");
        post.setUserId("1");
        // The buttons shown depend on the refusal code: 800 shows four, 801 drops the single
        // purchase, 700 keeps only the first two. The online purchase button always opens
        // OpenMemberSupplyDemandActivity.
        String[][] cases = {
                // code, buttons shown, what "在线购买" opens
                {"800", "[联系客服, 在线购买, 分享查看, 单条购买]", OpenMemberSupplyDemandActivity.class.getName()},
                {"801", "[联系客服, 在线购买, 分享查看]", OpenMemberSupplyDemandActivity.class.getName()},
                {"700", "[联系客服, 在线购买]", OpenMemberSupplyDemandActivity.class.getName()}};
        for (String[] c : cases) {
            BaseBean refusal = new BaseBean();
            refusal.setCode(c[0]);
            refusal.setMessage("refused " + c[0]);
            new SetViewPermissionDialogUtils(activity).setSupplyDemandDetailsContactInformation(post, refusal);
            View gate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            java.util.List<String> shown = AppRun.texts(gate);
            // The refusal message is used as an anchor: every text after it in the dialog is taken
            // as the button row and compared, in order, with the expected list's string form. The
            // code doubles as the assertion message.
            assertEquals(c[0], c[1], shown.subList(shown.indexOf("refused " + c[0]) + 1, shown.size()).toString());
            AppRun.click(gate, "在线购买");
            assertEquals(c[2], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Industry files refused with 700 sell a single purchase of the uploader's files.
        PatentBean patent = new PatentBean();
        // The patent's userId "2" becomes the single purchase's foreignId, and the code "1528"
        // selects the file package.
        patent.setUserId("2");
        BaseBean refusal = new BaseBean();
        refusal.setCode("700");
        refusal.setMessage("refused");
        new SetViewPermissionDialogUtils(activity).setPatentDetailsViewPermissionDialog(patent, refusal);
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "单条购买");
        Intent single = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberSingleActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("1528", single.getStringExtra("memberTypeCode"));
        assertEquals("2", single.getStringExtra("foreignId"));
    }

    @Test
    public void eachMemberTypeOpensItsPurchaseScreenWithItsPackages() throws Exception {
        MainActivity activity = mineTab("13800000003");
        activity.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_member_open).performClick();
        Activity types = follow(activity, OpenMemberActivity.class);
        ListView rows = types.findViewById(R.id.id_list_view_member);
        // Waiting for four rows ensures every child view exists before getChildAt is used.
        AppRun.waitFor("member types", () -> rows.getChildCount() == 4);
        String[][] screens = {
                {OpenMemberCompanyActivity.class.getName(), "名片查看 100次", "￥299.0"},
                {OpenMemberDemandActivity.class.getName(), "采购会员 年度", "￥399.0"},
                {OpenMemberSupplyDemandActivity.class.getName(), "供需会员 年度", "￥999.0"}};
        for (int i = 0; i < screens.length; i++) {
            // Rows 1 to 3 are checked here; row 0, the supply membership, is covered by the coupon
            // purchase test. Each screen is built from its intent and must show its own package
            // name and price.
            rows.getChildAt(i + 1).findViewById(R.id.id_relative_layout).performClick();
            Intent intent = shadowOf(types).getNextStartedActivity();
            assertEquals(screens[i][0], intent.getComponent().getClassName());
            Activity buy = AppRun.build(Class.forName(screens[i][0]).asSubclass(Activity.class), intent).get();
            String[] expected = screens[i];
            AppRun.waitFor(expected[1], () -> texts(buy).contains(expected[1]));
            AppRun.waitFor(expected[2], () -> texts(buy).contains(expected[2]));
        }
    }

    @Test
    public void aPayTapWhenThePackagesFailedToLoadOrdersNothing() throws Exception {
        MainActivity activity = mineTab("13800000003");
        activity.fragmentArrayList.get(3).getView().findViewById(R.id.id_rl_member_open).performClick();
        Activity types = follow(activity, OpenMemberActivity.class);
        ListView rows = types.findViewById(R.id.id_list_view_member);
        AppRun.waitFor("member types", () -> rows.getChildCount() == 4);
        // The server stops after the type list has loaded, so every purchase screen opens but
        // cannot load its packages.
        AppRun.server.stop(); // the network is gone
        for (int i = 0; i < 4; i++) {
            rows.getChildAt(i).findViewById(R.id.id_relative_layout).performClick();
            Intent intent = shadowOf(types).getNextStartedActivity();
            Activity buy = AppRun.build(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
            AppRun.idle(300);
            // An empty remark means no package was loaded. A pay tap with the agreement checked
            // must then leave the screen open, which is the sign that no order was placed.
            assertEquals("", ((TextView) buy.findViewById(R.id.id_tv_remark)).getText().toString());
            ((CheckBox) buy.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
            buy.findViewById(R.id.id_btn_open_member).performClick();
            AppRun.idle(100);
            assertFalse(buy.isFinishing());
        }
    }

    @Test
    public void renewalIsOrderedForTheMembershipAndExtendsItOnlyOncePaid() throws Exception {
        MainActivity activity = mineTab("13800000001");
        activity.fragmentArrayList.get(3).getView().findViewById(R.id.id_ll_open).performClick();
        Activity list = follow(activity, MyMoreMemberListActivity.class);
        AppRun.waitFor("member list", () -> texts(list).contains("会员续费"));
        AppRun.click(list.getWindow().getDecorView(), "会员续费");
        Activity renew = follow(list, OpenMemberSupplyActivity.class);
        // Opened through the renewal button, the screen shows the renewal title for this
        // membership, not the purchase title.
        assertTrue(texts(renew).contains("续费供应会员"));
        RecyclerView packages = renew.findViewById(R.id.id_recycler_view_order_style);
        // Two packages are offered. Picking the second sets the price to 699.0 before Alipay is
        // chosen.
        AppRun.waitFor("packages", () -> packages.getChildCount() == 2);
        packages.getChildAt(1).performClick();
        AppRun.idle(100);
        assertEquals("￥699.0", ((TextView) renew.findViewById(R.id.id_tv_real_price)).getText().toString());
        renew.findViewById(R.id.id_ll_alipay).performClick();
        ((CheckBox) renew.findViewById(R.id.id_cb_permission_setting)).setChecked(true);
        Thread.sleep(1000); // taps within a second of the last one are ignored
        renew.findViewById(R.id.id_btn_open_member).performClick();
        AppRun.waitFor("Alipay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order goes through the renewal endpoint and stores member number "1" and a duration
        // of "12". The membership's expiry stays at SEEDED_END while the order is unpaid.
        assertTrue(AppRun.server.requests().contains("/member/renew"));
        JSONObject order = order("1");
        assertEquals("1", order.getString("memberNo"));
        assertEquals("12", order.getString("duration"));
        long expiry = AppRun.send("mine/getMemberList", JGApplication.getAccess_token()).getJSONArray("data").getJSONObject(0).getLongValue("expireTime");
        assertEquals(SEEDED_END, expiry);

        AppRun.server.markPaid("1");
        expiry = AppRun.send("mine/getMemberList", JGApplication.getAccess_token()).getJSONArray("data").getJSONObject(0).getLongValue("expireTime");
        // Once order "1" is marked paid, the expiry must move at least 365 days, 31,536,000,000
        // ms, past SEEDED_END, matching the twelve-month duration.
        assertTrue(expiry - SEEDED_END >= 365 * DAY);
    }
}
