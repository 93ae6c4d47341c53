/*
 * Sells or renews a purchasing membership (type code 411) and pays for it with Alipay or WeChat.
 * The price templates load first and the first one is pre-selected. The coupons available for the
 * selected template are then fetched, and the payable price is shown as the template price minus
 * the chosen coupon. Paying posts an apply or renew order, sends the returned order number to the
 * matching prepay endpoint, and hands the result to the payment SDK. The selected template,
 * selected coupon, couponId and orderNo are fields shared by the callbacks, and the payment
 * details go into static WXCallBack fields.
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
 * 开通会员
 */

public class OpenMemberDemandActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Shows the description of the currently selected price template.
     */
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;
    /**
     * Agreement checkbox; onViewClicked refuses to start an order until it is checked.
     */
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_recycler_view_coupon)
    RecyclerView mRecyclerViewCoupon;
    /**
     * Shows the selected coupon amount as a negative value; its row, mRlCouponPrice, is visible
     * only while a coupon is selected.
     */
    @BindView(R.id.id_tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_rl_coupon_price)
    RelativeLayout mRlCouponPrice;
    /**
     * Coupon section, shown only when the coupon request returns at least one coupon.
     */
    @BindView(R.id.id_ll_coupon)
    LinearLayout mLlCoupon;

    private SaveAlipayOrderBean alipayOrderBean;
    TitleBuilderView titleBuilderView;
    UseCouponsRecyclerAdapter useCouponsRecyclerAdapter;
    List<CouponsBean> couponsBeanArrayList;
    CouponsBean myCouponsBean;//选择的卡券
    private String remark;
    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;
    /**
     * The same list instance is handed to memberPriceRecyclerAdapter, so it is refilled in place
     * rather than replaced.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    private MemberListBean memberListBean;//当前选择的会员信息
    /**
     * Order number returned by the apply or renew call; it is later copied into
     * WXCallBack.outTradeNo for either payment path.
     */
    String orderNo;
    private String payWay;
    /**
     * An empty string means no coupon is chosen, and it is sent as-is in the couponId form field.
     */
    private String couponId = "";
    private String foreignId;
    /**
     * The value "2" switches both the title and the order endpoint to renewal.
     */
    private String type;
    /**
     * Sent only on the renewal path.
     */
    private String memberNo;
    /**
     * Id of the selected template, used as the key for the available-coupon query.
     */
    private String memberModelId = "";

    @Override
    protected int initLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return R.layout.activity_open_member_price;
    }


    @Override
    protected void initView() {
        // These three extras can be absent; foreignId is sent only when non-empty, and memberNo is
        // sent only for renewals.
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");//2续费采购会员
        memberNo = getIntent().getStringExtra("memberNo");
        // Price templates scroll horizontally.
        LinearLayoutManager orderStyleLayoutManager = new LinearLayoutManager(mActivity);
        orderStyleLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(orderStyleLayoutManager);

        // The coupon list also scrolls horizontally, using the project's
        // WrapContentLinearLayoutManager.
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewCoupon.setLayoutManager(wrapContentLinearLayoutManager);

        setUserInformation();
    }

    /**
     * 设置用户信息
     */
    private void setUserInformation() {
        // Expects cached user details, because getData() is dereferenced without a check.
        LogUtils.i(JGApplication.getUserTypeBean().toString());
        UserDetailsBean.DataBean user = JGApplication.getUserTypeBean().getData();
        if (StringUtils.isNotEmpty(user.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, user.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }

        mTvName.setText("姓名：" + user.getName());
        try {
            String phone = user.getPhone();
            if (StringUtils.isNotEmpty(phone)) {
                // Keeps the first three and the last characters from index 7 on, so "12345678901"
                // becomes "123****8901".
                String phone2 = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + phone2);
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }

    }

    /**
     * Fetches the price templates for category 1 and member type 411, then selects the first one
     * and loads its coupons.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("category", "1");//	类别
        map.put("memberTypeCode", "411");//	会员 411  采购会员
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when an access token exists; the same pattern
        // repeats for every request here.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Failure is only logged, which leaves no template selected, so openMember returns
                // immediately.
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(" 价格模板-获取列表" + s);
                MemberPriceListBean memberPriceListBean = JSON.parseObject(s, MemberPriceListBean.class);
                // Only the code "000" is treated as success; any other code leaves the list and
                // the selection untouched.
                if ("000".equals(memberPriceListBean.getCode())) {
                    memberListBeanList.clear();
                    memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                    // An empty result selects nothing, so neither the coupon fetch nor the price
                    // display runs.
                    if (memberListBeanList.size() > 0) {
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        memberPriceRecyclerAdapter.notifyDataSetChanged();
                        memberModelId = memberListBean.getId();
                        // Also clears any previous coupon and redraws the price before the
                        // request.
                        availableCoupon();
                    }
                }
            }
        });

    }

    /**
     * 设置价格
     */
    private void setPrice() {
        // Posts to the UI thread so it can be called from any callback.
        runOnUiThread(() -> {
            double totalPrice = 0;
            // With no template, the total is 0 and the total label keeps its previous text.
            if (memberListBean != null) {
                totalPrice = memberListBean.getPriceDisc();
                mTvTotalPrice.setText("￥" + totalPrice);
            }
            double discPrice = 0;
            // With no coupon, the discount is 0 and the coupon label keeps its old text; its row
            // is hidden elsewhere.
            if (myCouponsBean != null) {
                discPrice = myCouponsBean.getAmountOfMoney();
                mTvCouponPrice.setText("-￥" + discPrice);
            }
            // The payable amount is derived from the template's discounted price and the coupon
            // amount.
            Double sub = CalcUtils.sub(totalPrice, discPrice);
            LogUtils.i(sub + "");
            mTvRealPrice.setText("￥" + sub);
            // openMember later overwrites this shared value with the template price that has no
            // coupon applied.
            WXCallBack.memberPrice = sub;

        });
    }

    /**
     * 获取可用卡券
     */
    private void availableCoupon() {
        // Resets the coupon before requesting, so a coupon chosen for a previous template is never
        // sent with the new one.
        myCouponsBean = null;
        couponId = "";
        setPrice();
        HashMap<String, String> map = new HashMap<>();
        map.put("memberModelId", memberModelId);
        // Requests only the first page, with up to 100 coupons.
        map.put("page", "0");
        map.put("size", "100");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/coupon/getSingleMemberAvailableCoupons"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("可用的优惠券" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("可用的优惠券" + s);
                CouponsListBean couponsListBean = JSON.parseObject(s, CouponsListBean.class);
                // A null body or null data returns without changing any coupon view.
                if (couponsListBean == null || couponsListBean.getData() == null) return;
                List<CouponsBean> content = couponsListBean.getData().getContent();
                // Expects content to be non-null whenever data is present.
                if (content.size() > 0) {
                    mLlCoupon.setVisibility(View.VISIBLE);
                    // The adapter and its backing list are created lazily on the first non-empty
                    // result.
                    if (useCouponsRecyclerAdapter == null) setUseCouponsRecyclerAdapter();
                    couponsBeanArrayList.clear();
                    couponsBeanArrayList.addAll(content);
                    useCouponsRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // With no coupons, both the list and the discount row are hidden.
                    mLlCoupon.setVisibility(View.GONE);
                    mRlCouponPrice.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Binds the coupon list and makes taps a single-choice toggle that drives myCouponsBean,
     * couponId and the price.
     */
    private void setUseCouponsRecyclerAdapter() {
        if (couponsBeanArrayList == null) couponsBeanArrayList = new ArrayList<>();
        useCouponsRecyclerAdapter = new UseCouponsRecyclerAdapter(mActivity, couponsBeanArrayList);
        mRecyclerViewCoupon.setAdapter(useCouponsRecyclerAdapter);
        useCouponsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            CouponsBean couponsBean = couponsBeanArrayList.get(position);
            // Tapping the already-selected coupon deselects it, so the order goes out without a
            // coupon.
            if (couponsBean.getSelection()) {
                //已选择
                couponsBean.setSelection(!couponsBean.getSelection());
                myCouponsBean = null;
                couponId = "";
                mRlCouponPrice.setVisibility(View.GONE);
            } else {
                mRlCouponPrice.setVisibility(View.VISIBLE);
                // Clears every selection first, so at most one coupon is marked.
                for (CouponsBean couponsBean1 : couponsBeanArrayList) {
                    couponsBean1.setSelection(false);
                }
                couponsBean.setSelection(true);
                myCouponsBean = couponsBean;
                couponId = couponsBean.getId();
            }
            // Recomputes the price after each tap, whether it selects or deselects.
            setPrice();
            useCouponsRecyclerAdapter.notifyDataSetChanged();
        });
    }


    @Override
    protected void initTitle() {
        // The value "2" means renewal, so the title changes while the rest of the screen stays the
        // same.
        if ("2".equals(type)) {
            titleBuilderView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).setMiddleTitleText("续费采购会员");
        } else {
            titleBuilderView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).setMiddleTitleText("开通采购会员");
        }
        // Context.getColor(int) requires API level 23 or later.
        titleBuilderView.getMiddle_textview().setTextColor(getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // WeChat is the default payment method.
        mRbWeChat.setChecked(true);
        // The adapter must exist before loadData, because the response callback notifies it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Selecting a template makes it the only selected one, shows its description, and reloads
        // coupons, which also drops the chosen coupon.
        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (MemberListBean memberListBean : memberListBeanList) {
                memberListBean.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();

            mTvRemark.setText(memberListBean.getDesc());
            memberModelId = memberListBean.getId();
            availableCoupon();
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        // Tapping either payment row checks its radio button; openMember reads only mRbAlipay to
        // choose the path.
        findViewById(R.id.id_ll_we_chat).setOnClickListener(v -> {
            mRbWeChat.setChecked(true);
        });
        findViewById(R.id.id_ll_alipay).setOnClickListener(v -> {
            mRbAlipay.setChecked(true);
        });
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请您阅读并同意《会员服务协议》");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Ignores rapid repeat taps, so the agreement page does not open twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://api.example/fanapi//membershipServiceAgreement.html"));
            }
        };
        // Indices 7 to 15 cover "《会员服务协议》" including both brackets, the last eight characters of
        // the 15-character text.
        spannableStringBuilder.setSpan(clickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2B82FF"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannableStringBuilder);
    }


    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // The agreement checkbox must be ticked before an order is created.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }


    private void openMember() {
        // Does nothing until a template has loaded.
        if (memberListBean == null) return;
        // These static fields are written before the login check, so they change even when the
        // purchase stops there.
        WXCallBack.memberIntroduce = memberListBean.getDesc();
        WXCallBack.memberName = "采购会员";
        WXCallBack.memberPrice = memberListBean.getPriceDisc();
        // Stops when CheckLoginDialog.againJudgeLogin returns false.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Anything other than Alipay counts as WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }

        map.put("categoryId", "1");//	商品种类
        // An empty couponId is still sent when no coupon is chosen.
        map.put("couponId", couponId);//	优惠券
        map.put("duration", "" + memberListBean.getDuration());//	时间
        map.put("memberType", "411");//	会员类型  411  采购会员
        map.put("modelId", "" + memberListBean.getId());//	会员模板id
        map.put("payWay", payWay);//	支付方式 微信 支付宝
        // Sends the template's prices, not the coupon-adjusted amount shown on screen.
        map.put("priceDisc", "" + memberListBean.getPriceDisc());//	打折后的实际金额
        map.put("priceOrig", "" + memberListBean.getPriceOrig());//	原金额
        map.put("times", "" + memberListBean.getTimes());
        if (StringUtils.isNotEmpty(foreignId)) map.put("foreignId", foreignId);//	外部id
        LogUtils.i(map.toString());
        String url = InterfaceUrl.getInterfaceUrl("/member/apply");
        // Renewal posts to a different endpoint and also sends memberNo.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            map.put("memberNo", memberNo);//	会员编号
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                // A null parse result throws inside this try and is caught, so nothing happens.
                try {
                    if ("000".equals(baseBean.getCode())) {
                        // On success, data holds the order number that both prepay calls use.
                        orderNo = baseBean.getData();
                        // The radio button is read when the response arrives, not when the order
                        // was sent.
                        if (mRbAlipay.isChecked()) {
                            payZfbPrepay(baseBean.getData());
                        } else {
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
     * 支付宝支付
     *
     * @param data
     */
    private void payZfbPrepay(String data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", data);//	订单号
        // The same memberWay value "1" is sent on the WeChat path.
        map.put("memberWay", "1");
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                // On success, data is the order string passed straight to the Alipay SDK.
                if ("000".equals(baseBean.getCode())) {
                    alipay(baseBean.getData());
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * @param data
     */
    private void payWxPrepay(String data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", data);//	订单号
        map.put("memberWay", "1");
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                // On success, data is a JSON string with the WeChat prepay fields.
                if ("000".equals(baseBean.getCode())) {
                    wxPay(baseBean.getData());
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay(String data) {
        // No app id is given here; it comes from the server's prepay response.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        // Shared static fields carry the order number and a mark for other classes to read.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        //微信APPID
        req.appId = wxPayBean.getAppid();
        //微信支付商户号
        req.partnerId = wxPayBean.getMch_id();
        //微信预付订单
        req.prepayId = wxPayBean.getPrepay_id();
        //随机字符串
        req.nonceStr = wxPayBean.getNonce_str();
        //时间戳
        req.timeStamp = wxPayBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat pay request uses.
        req.packageValue = "Sign=WXPay";
        //微信签名
        req.sign = wxPayBean.getSign();
        // The activity finishes right after sending the request, so the WeChat result is not
        // handled here.
        api.sendReq(req);
        finish();
    }

    private void alipay(String string) {
        // A null order string starts no payment.
        if (string != null) {
            try {
                final String orderInfo = string;   // 订单信息

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow ends, so it runs on a separate
                        // thread; true asks the SDK to show its loading view.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        // The result map goes back to the main thread through mHandler.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1" + "--------" + result);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The what code that marks an Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        EventBus.getDefault().post(new LoginInBus(1));
                        finish();
                        Intent intent = new Intent(mActivity, WXPayEntryActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other status, including a user cancel, shows a failure toast and
                        // calls dealFailOrder.
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    public void dealFailOrder() {
    }

    /**
     * Registered as the title bar's left listener, so the back icon closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
