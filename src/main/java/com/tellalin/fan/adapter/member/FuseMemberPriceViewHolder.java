/*
 * Fills a membership price row with the duration text, the discounted price and the struck-through
 * original price, hiding the original when no discount applies.
 */
package com.tellalin.fan.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.FuseMemberListBean;

public class FuseMemberPriceViewHolder extends BaseRecyclerViewHolder<FuseMemberListBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public FuseMemberPriceViewHolder(View view) {
        super(view);
        mTvDisplayTime = (TextView) view.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = (TextView) view.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = (TextView) view.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(FuseMemberListBean entity) {
        mTvDisplayTime.setText(entity.getDurationDesc());
        // Both prices get a yuan sign prefix, so a discounted price of 68 with an original of 98
        // shows "￥68" and a struck "￥98".
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // When the two prices are equal, the struck-through price would only repeat the discount,
        // so it is hidden.
        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }

    }

}
