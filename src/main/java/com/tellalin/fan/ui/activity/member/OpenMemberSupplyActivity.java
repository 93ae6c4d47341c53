/*
 * Runs the screen where a logged-in user buys or renews a supply membership and pays with WeChat
 * or Alipay. initData loads the price templates and selects the first one. Each template selection
 * reloads the coupons that template accepts. Each template or coupon change recomputes the
 * displayed price through setPrice. On the open button, the chosen template and coupon are posted
 * as an order. The returned order number is then sent to a prepay endpoint, and the prepay reply
 * is handed to the WeChat or Alipay SDK. The selected template, coupon, coupon id and order number
 * live in fields shared by these steps, and several values are copied into static WXCallBack
 * fields for use after this activity closes.
 */
package com.tellalin.fan.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
 * Also serves as the click listener for the title bar's back icon, which initTitle registers with
 * `this`.
 */
public class OpenMemberSupplyActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_recycler_view_coupon)
    RecyclerView mRecyclerViewCoupon;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.id_ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.id_rl_coupon_price)
    RelativeLayout mRlCouponPrice;
    @BindView(R.id.id_tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;

    @Override
    protected int initLayout() {
        // The translucent status-bar flag is added to the window before the layout id is handed
        // back for inflation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_price;
    }

    /**
     * Backing list shared by reference with memberPriceRecyclerAdapter. It is cleared and refilled
     * in place, never replaced, so the adapter keeps seeing the current items.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    private String foreignId; // 关联对象id
    /**
     * Compared against "2" in initTitle and openMember: "2" selects the renew title and endpoint,
     * and any other value, including null, selects the open-membership ones.
     */
    private String type; // 是续费还是开通会员
    /**
     * Sent only with a renewal request, where it is added to the form as memberNo.
     */
    private String memberNo;

    @Override
    protected void initView() {
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");

        // Templates and coupons both scroll horizontally. The coupon row uses
        // WrapContentLinearLayoutManager instead of the plain manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewCoupon.setLayoutManager(wrapContentLinearLayoutManager);

        setUserInformation();
    }

    // 设置用户的头像，姓名与电话
    private void setUserInformation() {
        LogUtils.i(JGApplication.getUserTypeBean().toString());
        UserDetailsBean.DataBean data = JGApplication.getUserTypeBean().getData();
        // With no avatar URL, the bundled logo is loaded as the round head portrait instead, using
        // the same radius argument of 250.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, Integer.valueOf(R.mipmap.icon_share_logo), mIvHeadPortrait, 250);
        }

        mTvName.setText("姓名：" + data.getName());

        try {
            String phone = data.getPhone();
            if (StringUtils.isNotEmpty(phone)) {
                // Masks the middle of the number by keeping the first three characters and
                // everything from index 7. For example, "13812345678" becomes "138****5678". A
                // number shorter than seven characters makes substring throw, and the catch below
                // then shows the bare label.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + phone);
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    // 加载数据
    private void loadData() {
        // The template list query is fixed to category "1" and member type code "211", the same
        // values openMember later posts as categoryId and memberType.
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("category", "1");
        objectMap.put("memberTypeCode", "211");

        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is only added when a token exists. Otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList")).params(objectMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response);
                MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                // Only a reply whose code equals "000" changes the list. Any other code, or a
                // transport error, leaves the previous templates on screen and only logs.
                if ("000".equals(memberPriceListBean.getCode())) {
                    memberListBeanList.clear();
                    memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                    if (memberListBeanList.size() > 0) {  // 默认选中第一个
                        // Auto-selects the first template, then does the same work an item click
                        // does: remark text, adapter refresh, memberModelId, and a coupon reload.
                        // If the list is empty, nothing is selected and memberListBean stays null,
                        // so openMember later does nothing.
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        memberPriceRecyclerAdapter.notifyDataSetChanged();
                        memberModelId = memberListBean.getId();
                        availableCoupon();// 加载优惠券
                    }
                }
            }
        });
    }

    // 设置价格
    private void setPrice() {
        // Posted through runOnUiThread so it can be called from any thread. The total and coupon
        // labels are only rewritten when their object is present, so a label can keep its last
        // text after its object is cleared.
        runOnUiThread(() -> {
            double priceDisc = 0.0;
            if (memberListBean != null) {
                priceDisc = memberListBean.getPriceDisc();
                mTvTotalPrice.setText("￥" + priceDisc);
            }

            double couponPrice = 0.0; // 优惠券金额
            if (myCouponsBean != null) {
                couponPrice = myCouponsBean.getAmountOfMoney();
                mTvCouponPrice.setText("-￥" + couponPrice);
            }

            // The payable amount is CalcUtils.sub applied to the template's discounted price and
            // the coupon amount. Each of these stays 0.0 when nothing is selected, so with no
            // coupon the real price equals priceDisc.
            Double realPrice = CalcUtils.sub(priceDisc, couponPrice);
            LogUtils.i("" + realPrice);
            mTvRealPrice.setText("￥" + realPrice);

            // Stored statically for code outside this activity. openMember overwrites this value
            // with the template's priceDisc before ordering.
            WXCallBack.memberPrice = realPrice;
        });
    }

    /**
     * Created lazily by setUseCouponsRecyclerAdapter and shared with that adapter. It stays null
     * until the first non-empty coupon reply arrives.
     */
    List<CouponsBean> couponsBeanArrayList;//内部adapter的数据
    /**
     * Set from the selected template and sent as the coupon query's filter. It is empty until a
     * template is chosen.
     */
    private String memberModelId = "";

    /**
     * Fetches the coupons usable with the template in memberModelId, asking for page 0 with up to
     * 100 entries.
     */
    private void availableCoupon() {
        // Any previously chosen coupon is dropped before the request, and the price is redrawn
        // without it. This way a coupon from another template is never carried into the new order.
        myCouponsBean = null;
        couponId = "";
        setPrice();
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("memberModelId", memberModelId);
        objectMap.put("page", "0");
        objectMap.put("size", "100");
        LogUtils.i(objectMap.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/coupon/getSingleMemberAvailableCoupons")).params(objectMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("可用的优惠券" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("可用的优惠券" + response);
                CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                // A reply that cannot be parsed, or that has no data, leaves the coupon row
                // exactly as it was.
                if (couponsListBean == null || couponsListBean.getData() == null) return;
                List<CouponsBean> content = couponsListBean.getData().getContent();
                if (content.size() > 0) {
                    mLlCoupon.setVisibility(View.VISIBLE);
                    // The coupon adapter is built on the first non-empty result only. Later
                    // results reuse it and refill its shared list in place.
                    if (useCouponsRecyclerAdapter == null) {
                        setUseCouponsRecyclerAdapter();
                    }
                    couponsBeanArrayList.clear();
                    couponsBeanArrayList.addAll(content);
                    useCouponsRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // An empty coupon list hides both the coupon row and the coupon-discount line.
                    mLlCoupon.setVisibility(View.GONE);
                    mRlCouponPrice.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Null until the first non-empty coupon reply. availableCoupon uses this null check to decide
     * whether to build the adapter.
     */
    UseCouponsRecyclerAdapter useCouponsRecyclerAdapter; //加载数据的Adapter

    // 设置可使用的优惠券的Adapter
    private void setUseCouponsRecyclerAdapter() {
        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = new ArrayList<>();
        }
        useCouponsRecyclerAdapter = new UseCouponsRecyclerAdapter(mActivity, couponsBeanArrayList);
        mRecyclerViewCoupon.setAdapter(useCouponsRecyclerAdapter);
        // Keeps at most one coupon selected. Tapping the selected coupon deselects it and clears
        // couponId. Tapping another coupon clears every flag, selects that one, and records it as
        // myCouponsBean and couponId. Either way the price is redrawn and the list refreshed.
        useCouponsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            CouponsBean couponsBean = couponsBeanArrayList.get(position);
            if (couponsBean.getSelection()) {
                couponsBean.setSelection(!couponsBean.getSelection());
                myCouponsBean = null;
                couponId = "";
                mRlCouponPrice.setVisibility(View.GONE);
            } else {
                mRlCouponPrice.setVisibility(View.VISIBLE);
                for (CouponsBean item : couponsBeanArrayList) {
                    item.setSelection(false);
                }
                couponsBean.setSelection(true);
                myCouponsBean = couponsBean;
                couponId = couponsBean.getId();
            }
            setPrice();
            useCouponsRecyclerAdapter.notifyDataSetChanged();
        });
    }


    TitleBuilderView titleBuilderView;

    @Override
    protected void initTitle() {
        // The title text and the endpoint in openMember both follow the same type check, so the
        // two stay consistent.
        if ("2".equals(type)) {
            titleBuilderView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this).setMiddleTitleText("续费供应会员");
        } else {
            titleBuilderView = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this).setMiddleTitleText("开通供应会员");
        }
        // getColor(int) on a Context needs API level 23 or higher.
        titleBuilderView.getMiddle_textview().setTextColor(getColor(R.color.white));
    }


    @Override
    protected void initBundle() {

    }

    // 会员模板的Adapter
    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;


    @Override
    protected void initData() {
        // WeChat is the default payment choice. The template adapter is attached before loadData
        // because the load reply calls notifyDataSetChanged on it.
        mRbWeChat.setChecked(true);
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    // 设置会员的Adapter
    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // A tap makes the tapped template the only selected one. It then updates the remark and
        // memberModelId and reloads coupons, and that reload also resets any chosen coupon.
        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (MemberListBean item : memberListBeanList) {
                item.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();

            mTvRemark.setText(memberListBean.getDesc());
            memberModelId = memberListBean.getId();
            availableCoupon();  // 加载优惠券
        });
    }


    /**
     * Set in openMember from the checked radio button. It is posted as the literal "支付宝" or "微信".
     */
    private String payWay; // 支付方式
    private MemberListBean memberListBean; // 当前选中的会员对象
    /**
     * Empty string means no coupon. That empty value is still posted as couponId.
     */
    private String couponId = ""; // 优惠券的ID
    CouponsBean myCouponsBean; // 当前选中的优惠券的对象
    private String remark;  // 备注

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // The order only starts once the service-agreement box is ticked. Otherwise a toast asks
        // the user to accept it.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }
        openMember();
    }

    private void openMember() {
        // Returns quietly when no template was loaded or selected.
        if (memberListBean == null) {
            return;
        }
        // These static WXCallBack fields are filled before the login and double-click checks, so
        // they are updated even when those checks stop the order.
        WXCallBack.memberIntroduce = memberListBean.getDesc();
        WXCallBack.memberName = "供应会员";
        WXCallBack.memberPrice = memberListBean.getPriceDisc();

        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }

        // NoDoubleClickUtils drops a repeated tap, so a second order is not posted while the first
        // is starting.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        Map<String, String> objectMap = new HashMap<>();
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        objectMap.put("categoryId", "1");
        objectMap.put("couponId", couponId);
        // Duration, id, both prices and times are copied from the selected template and turned
        // into strings by concatenating with "".
        objectMap.put("duration", memberListBean.getDuration() + "");
        objectMap.put("memberType", "211");
        objectMap.put("modelId", memberListBean.getId() + "");
        objectMap.put("payWay", payWay);
        objectMap.put("priceDisc", memberListBean.getPriceDisc() + "");
        objectMap.put("priceOrig", memberListBean.getPriceOrig() + "");
        objectMap.put("times", memberListBean.getTimes() + "");
        // foreignId is only sent when the launching intent supplied a non-empty value.
        if (StringUtils.isNotEmpty(foreignId))
            objectMap.put("foreignId", foreignId);
        LogUtils.i(objectMap.toString());


        String interfaceUrl;
        // Renewal posts to /member/renew and adds memberNo. Any other type posts to /member/apply
        // without it.
        if ("2".equals(type)) { // 续费会员
            interfaceUrl = InterfaceUrl.getInterfaceUrl("/member/renew");
            objectMap.put("memberNo", memberNo);
        } else {
            interfaceUrl = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.url(interfaceUrl).params(objectMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                try {
                    // On code "000", the reply's data is taken as the order number and kept in
                    // orderNo. The radio buttons are read again at this moment, so the prepay path
                    // follows the choice at reply time, not at tap time.
                    if ("000".equals(baseBean.getCode())) {
                        orderNo = baseBean.getData();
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
     * Declared but not read or written in this class.
     */
    private SaveAlipayOrderBean alipayOrderBean;

    // 支付宝预支付
    private void payZfbPrepay(String data) {
        Map<String, String> objectMap = new HashMap<>();
        // The Alipay and WeChat prepay calls send the same two fields, the order number and
        // memberWay "1", and differ only in endpoint and in the SDK they hand the reply to.
        objectMap.put("orderNo", data);
        objectMap.put("memberWay", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay")).params(objectMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                // With code "000", the reply's data is passed straight to PayTask as the order
                // string. Other codes and request errors only log.
                if ("000".equals(baseBean.getCode())) {
                    alipay(baseBean.getData());
                }
            }
        });
    }

    // 微信预支付
    private void payWxPrepay(String data) {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("orderNo", data);
        objectMap.put("memberWay", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay")).params(objectMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                // With code "000", the reply's data is parsed as a WxPayBean JSON string in wxPay.
                if ("000".equals(baseBean.getCode())) {
                    wxPay(baseBean.getData());
                }
            }
        });
    }


    private void wxPay(String data) {
        // The PayReq fields are copied from the prepay reply, and packageValue is the fixed
        // "Sign=WXPay" value that WeChat app payment uses. The activity finishes right after
        // sendReq, so nothing here waits for the payment outcome. The order number is left in
        // WXCallBack.outTradeNo.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        api.sendReq(req);
        finish();
    }

    // （下单）支付宝返回数据进行支付
    private void alipay(final String response) {
        // A null order string starts nothing.
        if (response != null) {
            try {
                final String orderInfo = response;   // 订单信息
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                        // thread. Its result map is passed to mHandler tagged with SDK_PAY_FLAG.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                // 在子线程中发起支付
                Thread payThread = new Thread(payRunnable);
                // Any exception thrown inside the payment thread escapes this try. Only failures
                // while creating or starting the thread are caught here.
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message code that tags Alipay results for mHandler. Any other code is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The handler is created by a field initializer while the activity is being constructed, so it
     * is bound to that thread's looper. Payment results posted from the worker thread are
     * therefore handled on that thread.
     */
    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The raw result map is wrapped in PayResult, and only its resultStatus
                    // decides the outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, LoginInBus(1) is posted on the default EventBus. The
                        // activity is then finished and the success screen started.
                        EventBus.getDefault().post(new LoginInBus(1));
                        // 进入支付成功界面
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        // Any status other than "9000", including a cancelled payment, shows the
                        // failure toast and calls dealFailOrder.
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds the order number returned by /member/apply or /member/renew. Both payment paths copy
     * it into WXCallBack.outTradeNo.
     */
    String orderNo;

    public void dealFailOrder() {

    }

    @Override
    protected void initListener() {
        // Tapping either payment row checks its radio button. openMember decides between Alipay
        // and WeChat by mRbAlipay alone.
        findViewById(R.id.id_ll_we_chat).setOnClickListener(view -> mRbWeChat.setChecked(true));
        findViewById(R.id.id_ll_alipay).setOnClickListener(view -> mRbAlipay.setChecked(true));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "会员服务协议")
                        .putExtra("url", "https://app-service.example/api//membershipServiceAgreement.html"));
            }
        };
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("请您阅读并同意《会员服务协议》");
        // Characters 7 to 15 of the 15-character sentence are 《会员服务协议》, brackets included. Both
        // the click span and the blue color cover exactly that title, and both spans must change
        // if the sentence text changes.
        sb.setSpan(clickableSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2B82FF"));
        sb.setSpan(colorSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the TextView forward touches to the ClickableSpan. Without it,
        // tapping the agreement title would not open the web page.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(sb);
    }


    @Override
    public void onClick(View view) {
        // Used only as the title bar's back listener, so any tap that reaches it closes the
        // screen.
        finish();
    }
}
