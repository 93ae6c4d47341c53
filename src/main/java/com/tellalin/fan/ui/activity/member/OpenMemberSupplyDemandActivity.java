/*
 * Sells a supply-and-demand membership: it loads price templates from the server, shows the
 * selected template's description and the coupons usable with it, and recomputes the payable
 * amount whenever the template or coupon changes. Pressing the open button, once the agreement box
 * is ticked, posts an apply or renew order, then asks the server for a prepay payload and hands it
 * to the WeChat or Alipay SDK. The selected template, selected coupon and their ids live in fields
 * shared by the click listeners, the network callbacks and the price display. Payment details are
 * copied into static WXCallBack fields because the activity finishes once payment starts or
 * succeeds.
 */
package com.tellalin.fan.ui.activity.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.member.MemberPriceRecyclerAdapter;
import com.tellalin.fan.adapter.mine.UseCouponsRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.PayResult;
import com.tellalin.fan.entity.SaveAlipayOrderBean;
import com.tellalin.fan.entity.WxPayBean;
import com.tellalin.fan.entity.member.MemberListBean;
import com.tellalin.fan.entity.member.MemberPriceListBean;
import com.tellalin.fan.entity.mine.CouponsBean;
import com.tellalin.fan.entity.mine.CouponsListBean;
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.ui.activity.other.MyWebActivity;
import com.tellalin.fan.utlis.CalcUtils;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.WrapContentLinearLayoutManager;
import com.tellalin.fan.wxapi.WXCallBack;
import com.tellalin.fan.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener only so the title bar's back image can close the screen.
 */
public class OpenMemberSupplyDemandActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.id_tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_recycler_view_coupon)
    RecyclerView mRecyclerViewCoupon;
    @BindView(R.id.id_rl_coupon_price)
    RelativeLayout mRlCouponPrice;
    @BindView(R.id.id_ll_coupon)
    LinearLayout mLlCoupon;

    TitleBuilderView titleBuilderView;
    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;
    /**
     * Backing list for the price adapter; it is cleared and refilled in place so the adapter keeps
     * the same list instance.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    private String remark;
    /**
     * Currently selected price template; it stays null until the first list loads, and openMember
     * does nothing while it is null.
     */
    private MemberListBean memberListBean;

    /**
     * Empty string means no coupon; it is sent as-is in the order form, so it must never be null.
     */
    private String couponId = "";
    /**
     * Id of the selected template, sent when asking for available coupons.
     */
    private String memberModelId = "";
    /**
     * Optional id from the intent; it is added to the order only when not empty.
     */
    private String foreignId;
    /**
     * Value of the moduleType extra; "2" switches the title, the endpoint and the memberNo
     * parameter to renewal.
     */
    private String type;
    private String memberNo;
    private String payWay;
    /**
     * Order number from the apply/renew response; wxPay and the Alipay worker read this field
     * rather than a parameter.
     */
    String orderNo;
    /**
     * Created lazily in setUseCouponsRecyclerAdapter and shared with the coupon adapter, so it is
     * filled in place.
     */
    List<CouponsBean> couponsBeanArrayList;
    UseCouponsRecyclerAdapter useCouponsRecyclerAdapter;
    /**
     * Selected coupon, or null; setPrice subtracts its amount only when it is non-null.
     */
    CouponsBean myCouponsBean;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * 支付宝支付结果消息
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        // The translucent status flag is added here, before the layout id is returned, so the
        // window is configured before content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_price;
    }


    @Override
    protected void initView() {
        // All three extras may be absent; foreignId and memberNo are then null and handled where
        // they are used.
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Both lists scroll horizontally; the coupon list uses the wrap-content manager so its
        // height follows its items.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);

        WrapContentLinearLayoutManager linearLayoutManager4 = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewCoupon.setLayoutManager(linearLayoutManager4);
        setUserInformation();
    }

    /**
     * Fills the user card from the cached user details; it falls back to the app logo when there
     * is no avatar URL.
     */
    private void setUserInformation() {
        LogUtils.i(JGApplication.getUserTypeBean().toString());
        UserDetailsBean.DataBean data = JGApplication.getUserTypeBean().getData();
        String avatarUrl = data.getAvatarUrl();
        if (StringUtils.isNotEmpty(avatarUrl)) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mTvName.setText("姓名：" + data.getName());
        // The masked phone keeps the first three characters and everything from index 7, so an
        // 11-digit number shows three digits, four stars and the last four digits. A number
        // shorter than 7 characters throws inside substring and is caught, leaving only the label.
        try {
            String phone = data.getPhone();
            if (StringUtils.isNotEmpty(phone)) {
                String start = phone.substring(0, 3);
                String end = phone.substring(7, phone.length());
                String masked = start + "****" + end;
                mTvPhone.setText("电话：" + masked);
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    /**
     * 价格模板 - 获取列表
     */
    private void loadData() {
        // Category "1" and member type "611" are the same values openMember sends as categoryId
        // and memberType, so the listed templates match the order form.
        HashMap<String, String> map = new HashMap<>();
        map.put("category", "1");
        map.put("memberTypeCode", "611");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The bearer header is attached only when a token is stored; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response);
                        MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                        // Only code "000" is treated as success; any other code leaves the
                        // previous list and selection untouched.
                        if ("000".equals(memberPriceListBean.getCode())) {
                            memberListBeanList.clear();
                            memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                            // The first template is preselected so a price and description show at
                            // once. With an empty list nothing is selected, and the open button
                            // stays inert.
                            if (memberListBeanList.size() > 0) {
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                remark = memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                memberPriceRecyclerAdapter.notifyDataSetChanged();
                                memberModelId = memberListBean.getId();
                                // Loading coupons also resets any coupon choice and recomputes the
                                // price for the new template.
                                availableCoupon();
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the UI thread because it is called from network callbacks as well as from click
     * handlers. The real price is the template's discounted price passed through CalcUtils.sub
     * with the coupon amount, which is 0.00 when no coupon is selected.
     */
    private void setPrice() {
        runOnUiThread(() -> {
            double totalPrice = 0.00;
            double couponsPrice = 0.00;
            if (memberListBean != null) {
                totalPrice = memberListBean.getPriceDisc();
                mTvTotalPrice.setText("￥" + totalPrice);
            }
            // The coupon text is written only when a coupon exists; when there is none, its row is
            // hidden instead of cleared.
            if (myCouponsBean != null) {
                couponsPrice = myCouponsBean.getAmountOfMoney();
                mTvCouponPrice.setText("-￥" + couponsPrice);
            }
            Double realPrice = CalcUtils.sub(totalPrice, couponsPrice);
            LogUtils.i(realPrice + "");
            mTvRealPrice.setText("￥" + realPrice);
            // The payable amount is stored in the static WXCallBack.memberPrice so it outlives
            // this activity; openMember first sets it to the undiscounted price, and setPrice
            // replaces it.
            WXCallBack.memberPrice = realPrice;
        });
    }

    /**
     * 获取当前会员模板可用的优惠券
     * 参数：memberModelId
     * /coupon/getSingleMemberAvailableCoupons
     */
    private void availableCoupon() {
        // The coupon choice is cleared and the price redrawn before the request, so a coupon
        // picked for the previous template can never be applied to the new one.
        myCouponsBean = null;
        couponId = "";
        setPrice();
        HashMap<String, String> map = new HashMap<>();
        map.put("memberModelId", memberModelId);
        map.put("page", "0");
        map.put("size", "100");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/coupon/getSingleMemberAvailableCoupons"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("可用的优惠券" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("可用的优惠券" + response);
                        CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        // A missing body or data field leaves the current coupon list as it is.
                        if (couponsListBean == null || couponsListBean.getData() == null) return;
                        List<CouponsBean> content = couponsListBean.getData().getContent();

                        // With coupons, the coupon section is shown and the adapter is created on
                        // first use. With none, both the list and the coupon price row are hidden.
                        if (content.size() > 0) {
                            mLlCoupon.setVisibility(View.VISIBLE);
                            if (useCouponsRecyclerAdapter == null) {
                                setUseCouponsRecyclerAdapter();
                            }
                            couponsBeanArrayList.clear();
                            couponsBeanArrayList.addAll(content);
                            useCouponsRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            mLlCoupon.setVisibility(View.GONE);
                            mRlCouponPrice.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the coupon adapter once. Clicking the selected coupon unselects it; clicking another
     * one unselects all the others first, so at most one coupon is ever selected.
     */
    private void setUseCouponsRecyclerAdapter() {
        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = new ArrayList<>();
        }
        useCouponsRecyclerAdapter = new UseCouponsRecyclerAdapter(mActivity, couponsBeanArrayList);
        mRecyclerViewCoupon.setAdapter(useCouponsRecyclerAdapter);

        useCouponsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            CouponsBean couponsBean = couponsBeanArrayList.get(position);
            // Deselect: clears the selected coupon and its id and hides the discount row.
            if (couponsBean.getSelection()) {
                couponsBean.setSelection(!couponsBean.getSelection());
                myCouponsBean = null;
                couponId = "";
                mRlCouponPrice.setVisibility(View.GONE);
            } else {
                // Select: shows the discount row and stores this coupon's id for the order form.
                mRlCouponPrice.setVisibility(View.VISIBLE);
                for (CouponsBean data : couponsBeanArrayList) {
                    data.setSelection(false);
                }
                couponsBean.setSelection(true);
                myCouponsBean = couponsBean;
                couponId = couponsBean.getId();
            }

            // The price is recomputed before the adapter is refreshed, so the totals already
            // reflect the new selection.
            setPrice();
            useCouponsRecyclerAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initTitle() {
        // Only the title differs between renewing ("2") and opening a membership.
        if ("2".equals(type)) {
            titleBuilderView = new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this)
                    .setMiddleTitleText("续费供求会员");
        } else {
            titleBuilderView = new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this)
                    .setMiddleTitleText("开通供求会员");
        }
        titleBuilderView.getMiddle_textview().setTextColor(getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // WeChat is checked by default; openMember treats anything other than a checked Alipay
        // button as WeChat.
        mRbWeChat.setChecked(true);
        // The adapter is attached before loadData, so the success callback always has an adapter
        // to notify.
        setMemberPriceRecyclerAdapter();
        loadData();
    }


    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);

        // Single selection: every template is cleared before the tapped one is marked. The
        // description, model id and coupon list are then refreshed for the new template.
        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (MemberListBean member : memberListBeanList) {
                member.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            memberModelId = memberListBean.getId();
            availableCoupon();

        });
    }


    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // The order is blocked until the agreement checkbox is ticked.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    private void openMember() {
        // Nothing is ordered until a template has loaded and been selected.
        if (memberListBean == null) {
            return;
        }
        // The static WXCallBack fields are written before the login check, so they hold this
        // template even if login stops the order.
        WXCallBack.memberIntroduce = memberListBean.getDesc();
        WXCallBack.memberName = "供求会员";
        WXCallBack.memberPrice = memberListBean.getPriceDisc();
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }
        // A rapid second tap is dropped so that the same order is not submitted twice.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // payWay is sent to the server as a label; the payment branch after the response checks
        // the radio button again rather than this field.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        map.put("categoryId", "1");
        // couponId is sent even when empty, meaning no coupon.
        map.put("couponId", couponId);
        map.put("duration", memberListBean.getDuration() + "");
        map.put("memberType", "611");
        map.put("modelId", memberListBean.getId() + "");
        map.put("payWay", payWay);
        map.put("priceDisc", memberListBean.getPriceDisc() + "");
        map.put("priceOrig", memberListBean.getPriceOrig() + "");
        map.put("times", memberListBean.getTimes() + "");
        if (StringUtils.isNotEmpty(foreignId)) {
            map.put("foreignId", foreignId);
        }
        LogUtils.i(map.toString());
        String urlInterface = "";
        // Renewal goes to /member/renew and must carry the memberNo extra; anything else applies
        // through /member/apply.
        if ("2".equals(type)) {
            urlInterface = InterfaceUrl.getInterfaceUrl("/member/renew");
            map.put("memberNo", memberNo);
        } else {
            urlInterface = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(urlInterface)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            if ("000".equals(baseBean.getCode())) {
                                // The response data is the order number; it is kept in the field
                                // because wxPay and the Alipay worker read it later.
                                orderNo = baseBean.getData();
                                // The payment channel is decided by the Alipay radio button as it
                                // stands when the response arrives.
                                if (mRbAlipay.isChecked()) {//支付宝
                                    payZfbPrepay(baseBean.getData());
                                } else {//微信
                                    payWxPrepay(baseBean.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Exchanges the order number for an Alipay order string and passes it to alipay when the code
     * is "000". The parameter shadows the orderNo field but has the same value.
     */
    private void payZfbPrepay(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            alipay(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * Exchanges the order number for a WeChat prepay payload and passes it to wxPay when the code
     * is "000".
     */
    private void payWxPrepay(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");
        PostFormBuilder postBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            wxPay(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * Parses the prepay JSON into a PayReq and sends it through the WeChat SDK, then finishes this
     * screen; the payment result is handled outside this activity.
     */
    private void wxPay(String data) {
        IWXAPI api = null;
        api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        // The order number and mark are kept in static WXCallBack fields, since this activity
        // closes right after sending the request.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        // Sign=WXPay is the fixed package value the WeChat SDK expects in an app PayReq.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        api.sendReq(request);
        finish();
    }

    /**
     * Alipay's payV2 blocks while its payment UI runs, so it is called on a new thread. The result
     * map is then handed to mHandler to reach the main thread.
     */
    private void alipay(String data) {
        if (data != null) {
            try {
                final String orderInfo = data;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(mActivity);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        // The message carries the raw result map; SDK_PAY_FLAG lets the handler
                        // tell it apart from other messages.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                // 在子线程中调用支付接口
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initListener() {
        // Tapping anywhere on a payment row checks its radio button.
        findViewById(R.id.id_ll_we_chat).setOnClickListener(v -> mRbWeChat.setChecked(true));

        findViewById(R.id.id_ll_alipay).setOnClickListener(v -> mRbAlipay.setChecked(true));
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("请您阅读并同意《会员服务协议》");
        // Only characters 7 to 15 of the sentence, 《会员服务协议》 including its brackets, are clickable
        // and open the agreement page in MyWebActivity.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://service.example/api//membershipServiceAgreement.html"));
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same 7 to 15 range is colored so the link matches its clickable area.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(style);
    }

    /**
     * Created during field initialization, so it is bound to the thread that builds the activity
     * and runs the Alipay result there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                WXCallBack.mark = "0";
                // Status 9000 is success: an event with value 1 is posted on EventBus, this screen
                // closes and the shared result screen opens. Any other status shows a failure
                // toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    EventBus.getDefault().post(new LoginInBus(1));
                    finish();
                    startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                } else {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    dealFailOrder();
                }
            }
        }
    };

    public void dealFailOrder() {

    }

    /**
     * Only the title's back image is registered with this listener, so any call simply closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }


}
