/*
 * Lets a logged-in user buy or renew the membership with type code 321. It fills the header with
 * the user's avatar, name and masked phone, and loads the price options into a horizontal
 * single-select list. On the open button it posts an order, then a prepay request, then hands off
 * to the WeChat or Alipay SDK depending on the checked radio button. The chosen option lives in
 * memberListBean, which loadData and item taps set and openMember reads; orderNo comes from the
 * order response and is later copied into WXCallBack. Each network step continues only on the
 * response code "000"; any other code or a network error just logs or ends the chain.
 */
package com.tellalin.fan.ui.activity.member;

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
import android.widget.RadioButton;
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
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.ui.activity.other.MyWebActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;
import com.tellalin.fan.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OpenMemberCompanyActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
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
    /**
     * Order number returned by the server when the order is created; it is copied into
     * WXCallBack.outTradeNo for the payment callback.
     */
    String orderNo;
    /**
     * The same list object is handed to the adapter, and loadData clears and refills it in place
     * before calling notifyDataSetChanged.
     */
    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    TitleBuilderView titleBuilderView;
    /**
     * Currently selected price option; it is null until loadData succeeds with at least one entry,
     * and openMember does nothing while it is null.
     */
    private MemberListBean memberListBean;
    private SaveAlipayOrderBean alipayOrderBean;

    @Override
    protected int initLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return R.layout.activity_open_member_company;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        // These extras decide the flow: moduleType "2" means renewal (title and /member/renew),
        // memberNo is sent only on renewal, and foreignId is sent only when non-empty.
        type = getIntent().getStringExtra("moduleType");
        foreignId = getIntent().getStringExtra("foreignId");
        memberNo = getIntent().getStringExtra("memberNo");

        //实例化布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);

        setUserInformation();
    }

    /**
     * 设置用户信息
     */
    private void setUserInformation() {
        LogUtils.i(JGApplication.getUserTypeBean().toString());

        // 头像， 姓名，电话，
        UserDetailsBean.DataBean dataBean = JGApplication.getUserTypeBean().getData();

        // Falls back to a bundled logo when the user has no avatar URL.
        if (StringUtils.isNotEmpty(dataBean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity,
                    dataBean.getAvatarUrl(),
                    mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity,
                    R.mipmap.icon_share_logo,
                    mIvHeadPortrait, 250);
        }

        mTvName.setText("姓名：" + dataBean.getName());

        // Keeps the first three characters and everything from index 7 on, putting four asterisks
        // in between, so 12345678901 shows as 123****8901. A number shorter than 7 characters
        // makes substring throw, and the catch leaves just the label; an empty phone leaves the
        // view untouched.
        try {
            String phoneStr = dataBean.getPhone();

            if (StringUtils.isNotEmpty(phoneStr)) {
                String acquireLeft = phoneStr.substring(0, 3);

                String acquireRight = phoneStr.substring(7);
                String s = acquireLeft + "****" + acquireRight;

                mTvPhone.setText("电话：" + s);
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }

    }

    @Override
    protected void initTitle() {
        // Only the literal "2" selects the renewal title; null or any other value gives the open
        // title.
        if ("2".equals(type)) {
            titleBuilderView = new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this)
                    .setMiddleTitleText("续费名片会员");
        } else {
            titleBuilderView = new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this)
                    .setMiddleTitleText("开通名片会员");
        }

        titleBuilderView.getMiddle_textview().setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {

        // WeChat is the default; openMember treats anything other than a checked Alipay button as
        // WeChat.
        mRbWeChat.setChecked(true);
        setMemberPriceRecyclerAdapter();

        loadData();
    }

    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Keeps exactly one option selected: every flag is cleared before the tapped item is set,
        // and the whole list is redrawn so the old highlight goes away.
        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (MemberListBean memberListBean : memberListBeanList) {
                memberListBean.setSelection(false);
            }

            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();

            // 设置备注
            mTvRemark.setText(memberListBean.getDesc());
        });
    }

    /**
     * Fetches the price options by GET; as in every request here, the bearer header is added only
     * when a token is present.
     */
    private void loadData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("category", "1");
        // 名片会员-321
        params.put("memberTypeCode", "321");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(params)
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

                        String code = memberPriceListBean.getCode();
                        // Only a "000" code replaces the list; with any other code the previous
                        // options stay on screen.
                        if ("000".equals(code)) {
                            memberListBeanList.clear();
                            memberListBeanList.addAll(memberPriceListBean.getData().getContent());

                            // The first option is preselected so the open button works without a
                            // tap; with an empty list memberListBean keeps its previous value,
                            // which is null on the first load.
                            if (memberListBeanList.size() > 0) {
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);

                                // remark is stored only here; later taps update the text view but
                                // not this field.
                                remark = memberListBean.getDesc();
                                mTvRemark.setText(remark);
                                memberPriceRecyclerAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Tapping either row checks its radio button, so the whole row acts as the toggle.
        findViewById(R.id.id_ll_we_chat).setOnClickListener(v -> mRbWeChat.setChecked(true));
        findViewById(R.id.id_ll_alipay).setOnClickListener(v -> mRbAlipay.setChecked(true));

        // 请您阅读并同意《会员服务协议》
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请您阅读并同意《会员服务协议》");

        // The prompt is 15 characters long, and indices 7 to 15 cover its last eight, the
        // bracketed agreement title 《会员服务协议》, so only that part is clickable and blue.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Ignores a quick repeat tap so the agreement page is not opened twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name","会员服务协议")
                        .putExtra("url", "https://member.example/api//membershipServiceAgreement.html"));
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it the span
        // would be drawn but never fire.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(spannableStringBuilder);

    }

    @Override
    public void onClick(View view) {
        // Any click delivered here closes the screen; in the shown code only the title's left
        // control registers this listener.
        finish();
    }

    @OnClick(R.id.id_btn_open_member)
    public void onViewClicked() {
        // The agreement checkbox gates every purchase: while it is unchecked, the prompt is shown
        // and nothing is sent.
        if (!mCbPermissionSetting.isChecked()) {
            ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
            return;
        }

        openMember();
    }

    private String payWay;
    private String remark;
    /**
     * Copied from the moduleType extra; "2" selects renewal in both initTitle and openMember.
     */
    private String type;
    /**
     * Sent only with renewal requests.
     */
    private String memberNo;

    /**
     * 开通会员
     */
    private void openMember() {
        {
            // Returns when no option is selected, that is, when prices never loaded. After this
            // point, the option's description, name and discounted price are written into
            // WXCallBack's static fields before the login and double-click checks, so those fields
            // change even when a check stops the purchase.
            if (memberListBean == null) {
                return;
            }
            // 如果 没有登录/注册  弹出登录/注册对话框
            WXCallBack.memberIntroduce = memberListBean.getDesc();
            WXCallBack.memberName = "名片会员";
            WXCallBack.memberPrice = memberListBean.getPriceDisc();

            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
                return;
            }
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

        }


        HashMap<String, String> params = new HashMap<>();
        // The Alipay button decides; any other state, including neither button checked, is sent as
        // WeChat.
        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }

        params.put("categoryId", "1");
        params.put("duration", memberListBean.getDuration() + "");
        // 名片会员-321
        params.put("memberType", "321");
        params.put("modelId", memberListBean.getId() + "");
        params.put("payWay", payWay);
        params.put("priceDisc", memberListBean.getPriceDisc() + "");
        params.put("priceOrig", memberListBean.getPriceOrig() + "");
        params.put("times", memberListBean.getTimes() + "");

        if (StringUtils.isNotEmpty(foreignId)) {
            params.put("foreignId", foreignId);
        }

        LogUtils.i(params.toString());

        String url;

        // Renewal posts to /member/renew and adds memberNo from the intent; every other type posts
        // to /member/apply.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            params.put("memberNo", memberNo);

        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url)
                .params(params)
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
                            // On "000" the data field is the new order number. It is kept in
                            // orderNo for the payment steps and passed to the prepay for whichever
                            // method is checked when the response arrives.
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
     * 支付宝 预下单
     */
    private void payZfbPrepay(String payData) {
        // Asks the server to prepare an Alipay payment for the order; on "000" the data field is
        // passed as the order string to alipay().
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", payData);
        params.put("memberWay", "1");

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .params(params)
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
     * 微信 预下单
     *
     * @param payData
     */
    private void payWxPrepay(String payData) {
        // Same request shape as the Alipay prepay but sent to /pay/wx/prepay; on "000" the data
        // field is a JSON string that wxPay parses into WxPayBean.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", payData);
        params.put("memberWay", "1");

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .params(params)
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
     * 微信支付
     *
     * @param payData
     */
    private void wxPay(String payData) {

        IWXAPI api = WXAPIFactory.createWXAPI(this, null);

        WxPayBean wxPayBean = JSON.parseObject(payData, WxPayBean.class);

        // outTradeNo and mark are set before the request is sent because this activity finishes
        // straight after handing it to WeChat.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";

        PayReq payReq = new PayReq();
        // 应用程序开放ID
        payReq.appId = wxPayBean.getAppid();
        //商户号
        payReq.partnerId = wxPayBean.getMch_id();
        //预支付订单
        payReq.prepayId = wxPayBean.getPrepay_id();
        //二次签名的 随机字符串
        payReq.nonceStr = wxPayBean.getNonce_str();
        //二次签名的 时间戳
        payReq.timeStamp = wxPayBean.getTimestamp();
        //二次签名的 扩展字符串
        payReq.packageValue = "Sign=WXPay";
        //二次签名的 参数签名
        payReq.sign = wxPayBean.getSign();

        // 调用 微信支付
        api.sendReq(payReq);
        // Closes this screen as soon as the request is handed over, without waiting for the
        // payment outcome.
        OpenMemberCompanyActivity.this.finish();
    }

    /**
     * 支付宝 支付**********************************************************
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built with the no-argument constructor on the thread that creates the activity, so the
     * result posted from the Alipay worker thread is handled on that thread, where toasts and
     * navigation are allowed; messages are told apart by what equal to SDK_PAY_FLAG.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    WXCallBack.mark = "0";
                    // On success it broadcasts LoginInBus(1) on EventBus, closes this screen and
                    // opens WXPayEntryActivity; every other status shows the failure toast and
                    // calls dealFailOrder. mark is reset to "0" in both cases, as in wxPay.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new LoginInBus(1));
                        OpenMemberCompanyActivity.this.finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));

                    } else {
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

    /**
     * 支付失败后，调用的代码
     */
    public void dealFailOrder() {

    }


    /**
     * 支付宝支付
     */
    private void alipay(final String response) {
        // A null order string skips payment without any message.
        if (response != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 blocks until the Alipay flow returns, which is why it runs on a
                        // new thread; the true argument asks the SDK to show its loading
                        // indicator.
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(response, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // orderNo is copied into WXCallBack on the worker thread, before the
                        // result message is posted.
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);

                        LogUtils.e("支付宝支付1--------" + result);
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
     * Optional id from the intent, sent with the order only when non-empty.
     */
    private String foreignId;

}
