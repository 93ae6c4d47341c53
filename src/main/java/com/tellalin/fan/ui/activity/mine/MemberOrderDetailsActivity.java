/*
 * Shows one member order from data the caller has already fetched, and lets an unconfirmed order
 * be confirmed. initBundle must run before initView, because initView reads the orderBean, orderId
 * and type that initBundle stores. setConfirmView first sets the button from confirmTime. It is
 * called again with true once the server accepts a confirmation, so the page updates without
 * reloading. The type extra picks both the name that is shown and the confirm endpoint that is
 * posted to.
 */
package com.tellalin.fan.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.mine.OrderBean;
import com.tellalin.fan.entity.mine.OrderDetailsBean;
import com.tellalin.fan.utlis.DateUtils;
import com.tellalin.fan.view.TitleBuilderView;

import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 会员订单详情。MemberOrderListActivity 传入 "orderDetailsBean"（已取到的详情）、"orderId" 和
 * "type"（"order" 普通会员订单，"fuseOrder" 拼团订单）；未确认的订单可在此确认，按 type 请求
 * /mine/order/confirm 或 /mine/fuseOrder/confirm。
 */
public class MemberOrderDetailsActivity extends MyBaseActivity {

    @BindView(R.id.id_tv_order_details_name)
    TextView mTvName;
    @BindView(R.id.id_tv_order_details_number)
    TextView mTvNumber;
    @BindView(R.id.id_tv_order_details_user_name)
    TextView mTvUserName;
    @BindView(R.id.id_tv_order_details_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_order_details_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_order_details_price_disc)
    TextView mTvPriceDisc;
    @BindView(R.id.id_tv_order_details_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.id_tv_order_details_paid_price)
    TextView mTvPaidPrice;
    @BindView(R.id.id_tv_order_details_confirm)
    TextView mTvConfirm;

    private OrderBean orderBean;
    private String orderId;
    private String type;

    @Override
    protected int initLayout() {
        return R.layout.activity_member_order_details;
    }

    @Override
    protected void initBundle() {
        // The orderDetailsBean extra must be present; without it the cast yields null and getData
        // throws a NullPointerException.
        OrderDetailsBean orderDetailsBean = (OrderDetailsBean) getIntent().getSerializableExtra("orderDetailsBean");
        orderBean = orderDetailsBean.getData();
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initView() {
        // #0.00 always gives two decimals and at least one integer digit: 0.5 shows as 0.50, and
        // 12 as 12.00.
        DecimalFormat fnum = new DecimalFormat("#0.00");
        // 拼团订单显示拼团套餐名称，普通订单显示会员类型
        mTvName.setText("fuseOrder".equals(type) ? orderBean.getMemberFuseName() : orderBean.getMemberTypeDesc());
        mTvNumber.setText("订单编号：" + orderId);
        mTvUserName.setText("用户名：" + orderBean.getUserName());
        mTvPhone.setText("电话：" + orderBean.getUserPhone());
        // startTime is shown as year-month-day with 24-hour time to the second.
        mTvTime.setText("开始时间：" + DateUtils.convertToString(orderBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        mTvPriceDisc.setText("总价：￥" + fnum.format(orderBean.getPriceDisc()));
        mTvCouponPrice.setText("优惠券：-￥" + fnum.format(orderBean.getCouponPrice()));
        // The coupon line is hidden unless a coupon reduced the price, that is, when couponPrice
        // is 0 or less.
        mTvCouponPrice.setVisibility(orderBean.getCouponPrice() > 0 ? View.VISIBLE : View.GONE);
        mTvPaidPrice.setText("实付：￥" + fnum.format(orderBean.getPaidPrice()));
        // A non-empty confirmTime is the only sign of confirmation; a null or empty value leaves
        // the button active.
        setConfirmView(StringUtils.isNotEmpty(orderBean.getConfirmTime()));
    }

    /**
     * Disabling the button once the order is confirmed stops further taps from posting confirm
     * again.
     */
    private void setConfirmView(boolean confirmed) {
        if (confirmed) {
            mTvConfirm.setText("已确认");
            mTvConfirm.setBackground(getDrawable(R.drawable.shape_bg_gray_3));
            mTvConfirm.setEnabled(false);
        } else {
            mTvConfirm.setText("确认订单");
            mTvConfirm.setBackground(getDrawable(R.drawable.shape_bg_color_primary_3));
            mTvConfirm.setEnabled(true);
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("订单详情")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_tv_order_details_confirm)
    public void onViewClicked() {
        // Repeated quick taps are dropped, so one press sends one request.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Any type other than "fuseOrder", null included, posts to the ordinary order endpoint.
        String url = "fuseOrder".equals(type) ? InterfaceUrl.MINE_FUSE_ORDER_CONFIRM : InterfaceUrl.MINE_ORDER_CONFIRM;
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is sent only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(url))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A failed request leaves the button enabled, so the user can try again.
                        ToastUtil.showShort(mActivity, "确认失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The server's message is shown for success and failure alike; only code
                        // "000" switches the button to its confirmed state.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        if ("000".equals(bean.getCode())) {
                            // 返回列表时列表在 onResume 中重新加载
                            setConfirmView(true);
                        }
                    }
                });
    }
}
