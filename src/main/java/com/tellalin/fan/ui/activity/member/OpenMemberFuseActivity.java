/*
 * Lets a user buy or renew a fused membership. It loads the price options for the memberFuseId
 * passed in the intent, selects the first one, fetches the coupons valid for that option, and
 * shows the option price, the coupon amount and the payable price. Picking another option reloads
 * the coupons and clears any coupon choice, while picking a coupon only recomputes the price.
 * Checkout is a chain of requests: an order call (apply or renew, chosen by the moduleType extra)
 * returns an order number, a prepay call for that number returns payment data, and the WeChat or
 * Alipay SDK is started with that data. The current choices live in the fuseMemberListBean,
 * myCouponsBean, customizeMemberFuseId and couponId fields, and static WXCallBack fields carry the
 * price, name, order number and mark out of the activity.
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
import com.elvaza.framelibrary.utils.SPUtils;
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
import com.tellalin.fan.adapter.member.FuseMemberPriceRecyclerAdapter;
import com.tellalin.fan.adapter.mine.UseCouponsRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.IntentTypeBus;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.PayResult;
import com.tellalin.fan.entity.SaveAlipayOrderBean;
import com.tellalin.fan.entity.WxPayBean;
import com.tellalin.fan.entity.member.FuseMemberListBean;
import com.tellalin.fan.entity.member.FuseMemberPriceListBean;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通会员
 */

public class OpenMemberFuseActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_recycler_view_coupon)
    RecyclerView mRecyclerViewCoupon;
    @BindView(R.id.id_rb_we_chat)
    RadioButton mRbWeChat;
    @BindView(R.id.id_rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_btn_open_member)
    TextView mPaymentBt;
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.id_tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;
    /**
     * Backing list handed to the price adapter. loadData refills it with clear/addAll rather than
     * replacing it, so the adapter keeps seeing the same instance and notifyDataSetChanged shows
     * the new rows.
     */
    List<FuseMemberListBean> fuseMemberListBeans = new ArrayList<>();
    FuseMemberPriceRecyclerAdapter fuseMemberPriceRecyclerAdapter;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    /**
     * The currently selected price option. It stays null until loadData gets a non-empty list, and
     * openMember does nothing while it is null.
     */
    private FuseMemberListBean fuseMemberListBean;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;

    /**
     * Backing list for the coupon adapter. It is created lazily in setUseCouponsRecyclerAdapter on
     * the first non-empty coupon response, so it is null before that.
     */
    List<CouponsBean> couponsBeanArrayList;
    UseCouponsRecyclerAdapter useCouponsRecyclerAdapter;
    /**
     * The selected coupon, or null when none is chosen. setPrice subtracts its amount, and
     * availableCoupon resets it each time the option changes.
     */
    CouponsBean myCouponsBean;
    String size = "1";
    @BindView(R.id.id_ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.id_rl_coupon_price)
    RelativeLayout mRlCouponPrice;
    /**
     * Set in openMember from whichever radio button is checked, and sent as the payWay form field.
     */
    private String payWay;
    @BindView(R.id.id_ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.id_ll_we_chat)
    LinearLayout mLlWeChat;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * Order number taken from the order response. wxPay and the Alipay thread copy it into
     * WXCallBack.outTradeNo.
     */
    String orderNo;
    /**
     * The moduleType extra. When it equals "2", the renew title and URL are used and memberNo is
     * sent. Any other value, including null, takes the open path.
     */
    private String type;
    /**
     * 会员编号
     */
    private String memberNo;
    TitleBuilderView titleBuilderView;
    private String memberFuseId;
    /**
     * Id of the selected price option. It is sent both to the coupon query and to the order call,
     * and it stays empty until an option is selected.
     */
    private String customizeMemberFuseId = "";
    private String remark;
    /**
     * Id of the selected coupon. It is an empty string, not null, when no coupon is chosen, and it
     * is posted as is.
     */
    private String couponId="";
    /**
     * The what value used to route the Alipay result message to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String memberFuseName;
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Adds the translucent status bar flag to the window before handing back the layout id.
     */
    @Override
    protected int initLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_fuse;
    }

    @Override
    protected void initBundle() {
    }

    /**
     * Reads the four intent extras used later for requests and the title. It then gives both lists
     * horizontal layout managers and fills the user header.
     */
    @Override
    protected void initView() {
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        memberFuseId = getIntent().getStringExtra("memberFuseId");
        memberFuseName = getIntent().getStringExtra("memberFuseName");


        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(layoutManager);

        WrapContentLinearLayoutManager layoutManager1 = new WrapContentLinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewCoupon.setLayoutManager(layoutManager1);

        setUserInformation();
    }

    /**
     * Fills the header from JGApplication's cached user details. It falls back to a bundled logo
     * when the avatar URL is empty, and both images are loaded round with radius 250. The data
     * bean is used without a null check.
     */
    private void setUserInformation() {

        UserDetailsBean.DataBean data = JGApplication.getUserTypeBean().getData();
        //头像
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }

        //昵称
        mTvName.setText(data.getName());

        String phone = data.getPhone();
        mTvPhone.setText(phone);
    }

    /**
     * Fetches the price options for memberFuseId. On code "000" it refills the list and selects
     * the first option, marking it, showing its description and storing its id. It then calls
     * availableCoupon so the coupons and price match that option. An empty list, another code or a
     * network error leave nothing selected, and errors are only logged.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberFuseId", memberFuseId);

        GetBuilder getBuilder = OkHttpUtils
                .get();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/fuseModel/getFuseModelDetail"))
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
                        FuseMemberPriceListBean priceListBean = JSON.parseObject(response, FuseMemberPriceListBean.class);
                        if ("000".equals(priceListBean.getCode())) {
                            fuseMemberListBeans.clear();
                            fuseMemberListBeans.addAll(priceListBean.getData());
                            if(fuseMemberListBeans.size()>0){
                                fuseMemberListBean= fuseMemberListBeans.get(0);
                                fuseMemberListBean.setSelection(true);
                                remark=fuseMemberListBean.getDesc();
                                mTvRemark.setText(remark);
                                fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();

                                customizeMemberFuseId=fuseMemberListBean.getId();
                                availableCoupon();
                            }
                        }
                    }
                });
    }

    /**
     * Recomputes the displayed prices on the UI thread, so it can be called from any thread. It
     * shows the option's priceDisc and the coupon amount, then shows the value from
     * CalcUtils.sub(vipPrice, couponPrice) and stores it in WXCallBack.memberPrice. With no
     * coupon, couponPrice stays 0 and the coupon text is left unchanged. With no option, vipPrice
     * is also 0.
     */
    private void setPrice() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double vipPrice = 0;
                double couponPrice = 0;
                if (fuseMemberListBean != null) {
                    vipPrice = fuseMemberListBean.getPriceDisc();
                    mTvTotalPrice.setText("￥" + vipPrice);
                }
                if (myCouponsBean != null) {
                    couponPrice = myCouponsBean.getAmountOfMoney();
                    mTvCouponPrice.setText("-￥" + couponPrice);
                }
                Double aDouble = CalcUtils.sub(vipPrice, couponPrice);
                LogUtils.i(""+aDouble);
                mTvRealPrice.setText("￥" + aDouble);
                WXCallBack.memberPrice=aDouble;
            }
        });
    }

    /**
     * Clears the coupon choice and reprices before the request, so a coupon picked for the
     * previous option is never applied to the new one. It then asks for up to 100 coupons (page 0)
     * valid for customizeMemberFuseId.
     */
    private void availableCoupon(){
        myCouponsBean=null;
        couponId="";
        setPrice();

        Map<String, String> params = new HashMap<>();

        //当前选的会员id
        params.put("customizeMemberFuseId",customizeMemberFuseId);
        params.put("page", "0");
        params.put("size", "100");
        LogUtils.i(params.toString());

        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/coupon/getAvailableCoupons"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("可用的优惠券" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("可用的优惠券" + response);
                        CouponsListBean couponsListBean;
                        try {
                            couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // A response without a data object or content list is ignored.
                        if (couponsListBean == null || couponsListBean.getData() == null
                                || couponsListBean.getData().getContent() == null) {
                            return;
                        }
                        // A non-empty list shows the coupon strip and creates the adapter on first
                        // use. An empty list hides both the strip and the coupon price row. A
                        // parse failure or missing data returns early and leaves the strip as it
                        // was.
                        List<CouponsBean> content = couponsListBean.getData().getContent();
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
                })
        ;


    }

    /**
     * Builds the coupon adapter over couponsBeanArrayList and gives it single-choice toggling.
     * Tapping the selected coupon clears the choice and hides the discount row. Tapping another
     * coupon clears every mark, selects it, records it and its id, and shows the row. Both paths
     * then reprice and refresh the list.
     */
    private void setUseCouponsRecyclerAdapter() {

        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = new ArrayList<>();
        }

        /**
         *   设置优惠券适配器
         */
        useCouponsRecyclerAdapter = new UseCouponsRecyclerAdapter(mActivity, couponsBeanArrayList);
        mRecyclerViewCoupon.setAdapter(useCouponsRecyclerAdapter);
        useCouponsRecyclerAdapter.setOnItemClickListener((view, position) -> {

            CouponsBean couponsBean = couponsBeanArrayList.get(position);

            //如果是选中状态，就取消选中
            if (couponsBean.getSelection()) {
                couponsBean.setSelection(!couponsBean.getSelection());
                myCouponsBean=null;
                couponId="";
               mRlCouponPrice.setVisibility(View.GONE);
            } else {
                mRlCouponPrice.setVisibility(View.VISIBLE);
                //先取消所有选中
                for (CouponsBean bean : couponsBeanArrayList) {
                    bean.setSelection(false);
                }
                couponsBean.setSelection(true);
                myCouponsBean=couponsBean;
                couponId= couponsBean.getId();
            }
            setPrice();

            //通知数据改变
            useCouponsRecyclerAdapter.notifyDataSetChanged();
        });
    }
    /**
     * Builds the title bar with a back button wired to onClick. The prefix before memberFuseName
     * depends on whether type is "2".
     */
    @Override
    protected void initTitle() {
        if ("2".equals(type)) {
            titleBuilderView = new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this).setMiddleTitleText("续费" + memberFuseName);
        }else{
            titleBuilderView = new TitleBuilderView(mActivity)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setLeftTextOrImageListener(this).setMiddleTitleText("开通" + memberFuseName);
        }

        titleBuilderView.getMiddle_textview().setTextColor(getColor(R.color.white));
    }

    /**
     * WeChat is checked by default. The price adapter is set up before loadData starts, because
     * loadData's response handler calls notifyDataSetChanged on it.
     */
    @Override
    protected void initData() {
        mRbWeChat.setChecked(true);

        setMemberPriceRecyclerAdapter();
        loadData();
    }

    /**
     * Creates the price adapter over fuseMemberListBeans. A tap clears all marks, marks the tapped
     * option, makes it the current option, and reloads coupons for its id, which also resets any
     * coupon and reprices. It then refreshes the list and shows the option's description.
     */
    private void setMemberPriceRecyclerAdapter() {
        fuseMemberPriceRecyclerAdapter = new FuseMemberPriceRecyclerAdapter(mActivity, fuseMemberListBeans);
        mRecyclerViewOrderStyle.setAdapter(fuseMemberPriceRecyclerAdapter);
        fuseMemberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (FuseMemberListBean bean : fuseMemberListBeans) {
                bean.setSelection(false);
            }
            fuseMemberListBean = fuseMemberListBeans.get(position);
            fuseMemberListBean.setSelection(true);

            customizeMemberFuseId=fuseMemberListBean.getId();
            availableCoupon();

            fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();

            mTvRemark.setText(fuseMemberListBean.getDesc());
        });
    }

    /**
     * Checkout starts only when the agreement checkbox is ticked. Otherwise a toast asks the user
     * to read and agree.
     */
    @OnClick({R.id.id_btn_open_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_open_member:
                if (!mCbPermissionSetting.isChecked()) {
                    ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
                } else {
                    //开通会员
                    openMember();
                }
                break;
        }
    }

    private boolean isSelect() {
        boolean b = false;
        for (CouponsBean bean : couponsBeanArrayList) {
            LogUtils.i("" + bean.getSelection());
            if (bean.getSelection()) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Each guard returns silently: no option selected, login check failing, or a repeated click.
     * Before the login check it stores the option description and memberFuseName in WXCallBack.
     * The form carries the option id, couponId, payWay, both prices as text, and the user id, name
     * and phone read from SPUtils with empty-string defaults.
     */
    private void openMember() {
        // Nothing is ordered until a price option has been selected.
        if (fuseMemberListBean == null) {
            return;
        }
        WXCallBack.memberIntroduce=fuseMemberListBean.getDesc();
        WXCallBack.memberName=memberFuseName;
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }

        //防止连续点击
        if(NoDoubleClickUtils.isDoubleClick()){
            return;
        }

        Map<String, String> params = new HashMap<>();


        if (mRbAlipay.isChecked()) {
            payWay = "支付宝";
        } else {
            payWay = "微信";
        }
        params.put("customizeMemberFuseId", customizeMemberFuseId);
        params.put("couponId", couponId);
        params.put("payWay", payWay);
        params.put("priceDisc",fuseMemberListBean.getPriceDisc()+"");
        params.put("priceOrig", fuseMemberListBean.getPriceOrig()+"");
        params.put("userId", (String) SPUtils.get(mActivity, "userId", ""));
        params.put("userName", (String) SPUtils.get(mActivity, "name", ""));
        params.put("userPhone", (String) SPUtils.get(mActivity, "phone", ""));
        LogUtils.i(params.toString());

        String url; //1:开通Fuse模板，2,续费
        // Renewal posts to a different path and must also send memberNo, which came from the
        // intent.
        if ("2".equals(type)) {
            url="/member/renewFuse";
            params.put("memberNo",memberNo);
        }else{
            url="/member/applyMemberFuse";
        }

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl(url))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            // On code "000" the returned data is the order number. The prepay call
                            // is picked from the radio state at the moment the response arrives,
                            // not from payWay, and any exception in that step is caught and
                            // printed.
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
     * Asks the server to prepare an Alipay order for orderNo with memberWay "2". On code "000" the
     * returned data string is passed to alipay. Other codes and errors are only logged.
     */
    private void payZfbPrepay(String prepay_id) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", prepay_id);
        params.put("memberWay", "2");
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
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
     * Same request as payZfbPrepay, aimed at the WeChat prepay path. On code "000" the returned
     * data, a JSON string, is handed to wxPay.
     */
    private void payWxPrepay(String prepay_id) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", prepay_id);
        params.put("memberWay", "2");
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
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
     * Parses the prepay JSON into a WxPayBean and copies its app id, merchant id, prepay id,
     * nonce, timestamp and signature into a PayReq. packageValue is the fixed "Sign=WXPay" value
     * the WeChat SDK expects for app payment. Before sending, it stores orderNo and mark "0" in
     * WXCallBack.
     */
    private void wxPay(String data) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(data, WxPayBean.class);
        PayReq request = new PayReq();
        WXCallBack.outTradeNo=orderNo;
        WXCallBack.mark="0";
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr =wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        msgApi.sendReq(request);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is posted to mHandler as an SDK_PAY_FLAG message, so the outcome is handled on the main
     * thread. A null order string does nothing.
     */
    private void alipay(final String response) {
        if (response != null) {
            try {
                final Runnable payRunnable = new Runnable() {
                    @SuppressWarnings({"deprecation", "unchecked"})
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(response, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        // orderNo holds the order number returned by the order request.
                        WXCallBack.outTradeNo=orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created without a looper argument while the activity is built, so it handles messages on the
     * main thread. It wraps the Alipay result map in PayResult and resets WXCallBack.mark.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    WXCallBack.mark="0";
                    // Only status "9000" takes the success branch. It posts LoginInBus(1) and
                    // IntentTypeBus(1), and the latter is the type Event reacts to by finishing.
                    // It then opens WXPayEntryActivity. Any other status shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new LoginInBus(1));
                        EventBus.getDefault().post(new IntentTypeBus(1));
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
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
     * Tapping either payment row checks its radio button. The agreement line is built as a span so
     * that only the bracketed title opens the agreement page.
     */
    @Override
    protected void initListener() {
        findViewById(R.id.id_ll_we_chat).setOnClickListener(v -> mRbWeChat.setChecked(true));
        findViewById(R.id.id_ll_alipay).setOnClickListener(v -> mRbAlipay.setChecked(true));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请您阅读并同意《会员服务协议》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(NoDoubleClickUtils.isDoubleClick()){
                    return;
                }

                startActivity(new Intent(mActivity, MyWebActivity.class)
                        .putExtra("name", "会员服务协议")
                        .putExtra("url", "https://api.example/fan_api//membershipServiceAgreement.html")
                );
            }
        };

        // In the 15-character text "请您阅读并同意《会员服务协议》", index 7 is "《" and end 15 is just past "》".
        // So both the click span and the blue color cover exactly "《会员服务协议》".
        ssb.setSpan(clickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //第二个参数start  是起始位置，下标从0开始
        //第三个参数end  是终止位置的后一位
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //必须要设置这句话，否则点击事件无效
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(ssb);
    }

    /**
     * Only the title bar's back button is registered with this listener, so any click here closes
     * the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    public void dealFailOrder() {

    }

    /**
     * Closes the screen on an IntentTypeBus of type 1, including the one posted above after a
     * successful Alipay payment. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntentTypeBus loginBus) {
        if (loginBus.getType() == 1) {
            finish();
        }
    }
}
