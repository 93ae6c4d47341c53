/*
 * Fills a membership price row with a usage-count or duration description, the discounted price,
 * and the original price, which is struck through and shown only when it differs.
 */
package com.tellalin.fan.adapter.member;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.MemberListBean;

public class MemberPriceViewHolder extends BaseRecyclerViewHolder<MemberListBean> {

    TextView mTvDisplayTime;
    TextView mTvDiscountPrice;
    TextView mTvOriginalPrice;

    public MemberPriceViewHolder(View view) {
        super(view);
        mTvDisplayTime = (TextView) view.findViewById(R.id.id_tv_display_time);
        mTvDiscountPrice = (TextView) view.findViewById(R.id.id_tv_discount_price);
        mTvOriginalPrice = (TextView) view.findViewById(R.id.id_tv_original_price);
    }

    @Override
    public void setEntityView(MemberListBean entity) {
        // 321 类型按次数显示，其余按时长显示
        if (321 == entity.getMemberTypeCode()) {
            mTvDisplayTime.setText(entity.getTimesDesc());
        } else {
            mTvDisplayTime.setText(entity.getDurationDesc());
        }
        // A discounted price of 199 with an original of 299 shows "￥199" beside a struck "￥299";
        // equal prices hide the original label.
        mTvDiscountPrice.setText("￥" + entity.getPriceDisc());
        mTvOriginalPrice.setText("￥" + entity.getPriceOrig());
        // The strike-through is set on the label's paint, so it stays on this holder's
        // original-price text for every later bind.
        mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (entity.getPriceDisc() == entity.getPriceOrig()) {
            mTvOriginalPrice.setVisibility(View.GONE);
        } else {
            mTvOriginalPrice.setVisibility(View.VISIBLE);
        }

    }

}
