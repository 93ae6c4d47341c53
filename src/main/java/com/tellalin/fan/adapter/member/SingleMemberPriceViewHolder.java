/*
 * Holds one price-option row and fills it from a DataBean: the type description, the discount
 * price and the original price struck through.
 */
package com.tellalin.fan.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.SingleMemberPriceListBean;

public class SingleMemberPriceViewHolder extends BaseRecyclerViewHolder<SingleMemberPriceListBean.DataBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public SingleMemberPriceViewHolder(View itemView) {
        super(itemView);
        mTvDisplayTime = (TextView) itemView.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = (TextView) itemView.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = (TextView) itemView.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(SingleMemberPriceListBean.DataBean data) {
        mTvDisplayTime.setText(data.getMemberTypeDesc());
        // Both prices show as the ￥ sign followed by the value's string form.
        mTvDiscountPrice.setText("￥" + data.getPriceDisc());
        mTvOriginalPrice.setText("￥" + data.getPriceOrig());

        // setFlags replaces the paint's whole flag set with just the strike-through flag.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //删除线

        // When the two prices match, the struck-through original is hidden so the row shows one
        // price.
        if (data.getPriceDisc() == data.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }
    }
}
