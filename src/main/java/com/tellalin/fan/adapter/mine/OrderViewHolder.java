/*
 * Binds one order row with the member type description as its title, the user name and phone, the
 * start time, three price lines and a confirm button. A DecimalFormat built on each bind formats
 * the headline price to two decimals. The total, coupon and paid lines use default string
 * conversion, and both the coupon line and the button switch state per order.
 */
package com.tellalin.fan.adapter.mine;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.mine.OrderBean;
import com.tellalin.fan.utlis.DateUtils;

import java.text.DecimalFormat;

public class OrderViewHolder extends BaseRecyclerViewHolder<OrderBean> {

    TextView mTvPriceDisc;
    //优惠券
    TextView mTvCouponPrice;
    TextView mTvPaidPrice;
    TextView mTvName;
    TextView mTvContactsName;
    TextView mTvTelephone;
    TextView mTvTime;
    TextView mTvPrice;
    TextView mTvConfirmOrder;

    public OrderViewHolder(View view) {
        super(view);
        mTvPriceDisc = view.findViewById(R.id.id_tv_price_disc);
        mTvCouponPrice = view.findViewById(R.id.id_tv_coupon_price);
        mTvPaidPrice = view.findViewById(R.id.id_tv_paid_price);
        mTvName = view.findViewById(R.id.id_tv_name);
        mTvContactsName = view.findViewById(R.id.id_tv_contacts_name);
        mTvTelephone = view.findViewById(R.id.id_tv_telephone);
        mTvTime = view.findViewById(R.id.id_tv_time);
        mTvPrice = view.findViewById(R.id.id_tv_price);
        mTvConfirmOrder = view.findViewById(R.id.id_tv_confirm_order);
    }

    @Override
    public void setEntityView(OrderBean bean) {
        DecimalFormat fnum  =   new  DecimalFormat("#0.00");
        // The title comes from the member type description, where the fuse order row uses a
        // different field.
        mTvName.setText(bean.getMemberTypeDesc());
        mTvContactsName.setText("用户名："+bean.getUserName());
        mTvTelephone.setText("电话："+bean.getUserPhone());
        mTvTime.setText(DateUtils.convertToString(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
        LogUtils.i(""+bean.getPriceDisc());
        // With #0.00, a price of 8 prints ￥8.00 and 3.456 prints ￥3.46, while the total line below
        // prints the raw value.
        mTvPrice.setText("￥"+fnum.format(bean.getPriceDisc()));
        mTvPriceDisc.setText("总价："+bean.getPriceDisc());
        mTvCouponPrice.setText("优惠券：-"+ bean.getCouponPrice());
        mTvPaidPrice.setText("实付："+ bean.getPaidPrice());
        // A coupon price above 0 shows the coupon line; anything else hides it with GONE so it
        // takes no space. Both cases are set because rows are recycled.
        if(bean.getCouponPrice() > 0){
            mTvCouponPrice.setVisibility(View.VISIBLE);
        }else{
            mTvCouponPrice.setVisibility(View.GONE);
        }
        // An empty confirm time means the order still awaits confirmation and gets the
        // primary-colour background. A set time shows the gray confirmed style.
        if (StringUtils.isEmpty(bean.getConfirmTime())) {
            mTvConfirmOrder.setText("确认订单");
            mTvConfirmOrder.setBackground(itemView.getContext().getDrawable(R.drawable.shape_bg_color_primary_3));
        } else {
            //已确认
            mTvConfirmOrder.setText("已确认");
            mTvConfirmOrder.setBackground(itemView.getContext().getDrawable(R.drawable.shape_bg_gray_3));
        }
    }
}
