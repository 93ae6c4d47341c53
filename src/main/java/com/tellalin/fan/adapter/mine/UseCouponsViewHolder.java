/*
 * Binds one selectable coupon row. The amount appears both as the price and inside a discount
 * sentence, and an icon marks whether the coupon is selected.
 */
package com.tellalin.fan.adapter.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.mine.CouponsBean;

public class UseCouponsViewHolder extends BaseRecyclerViewHolder<CouponsBean> {

    TextView mTvPrice;
    TextView mTvExpirationTime;
    ImageView mIvSelect;

    public UseCouponsViewHolder(View view) {
        super(view);
        mTvPrice = view.findViewById(R.id.id_tv_price);
        mTvExpirationTime = view.findViewById(R.id.id_tv_expiration_time);
        mIvSelect = view.findViewById(R.id.id_iv_select);
    }

    @Override
    public void setEntityView(CouponsBean bean) {
        bean.getTermOfValidity();
        // For an amount of 10 this reads 购买会员立减10元.
        mTvExpirationTime.setText("购买会员立减" + bean.getAmountOfMoney() + "元");
        mTvPrice.setText("" + bean.getAmountOfMoney());
        // The icon is set in both branches so a recycled row never keeps another coupon's
        // selection mark; changing the selection and rebinding flips it.
        if (bean.getSelection()) {
            mIvSelect.setImageResource(R.mipmap.icon_report_use);
        } else {
            mIvSelect.setImageResource(R.mipmap.icon_report_white);
        }
    }
}
