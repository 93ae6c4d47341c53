/*
 * Binds one coupon row: the expiry timestamp is shown as a year-month-day date after a fixed
 * label, and the amount goes into the price field.
 */
package com.tellalin.fan.adapter.mine;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.mine.CouponsBean;
import com.tellalin.fan.utlis.DateUtils;

public class CouponsViewHolder extends BaseRecyclerViewHolder<CouponsBean> {

    TextView mTvPrice;
    TextView mTvExpirationTime;

    public CouponsViewHolder(View view) {
        super(view);
        mTvPrice = view.findViewById(R.id.id_tv_price);
        mTvExpirationTime = view.findViewById(R.id.id_tv_expiration_time);
    }

    @Override
    public void setEntityView(CouponsBean bean) {
        long termOfValidity = bean.getTermOfValidity();
        // The long timestamp is passed to DateUtils with the pattern yyyy-MM-dd, so the time of
        // day is not shown.
        mTvExpirationTime.setText("有效期至："+DateUtils.convertToString(termOfValidity, "yyyy-MM-dd"));
        // Concatenating with an empty string hands the amount to setText as text rather than as a
        // raw number.
        mTvPrice.setText(""+bean.getAmountOfMoney());
    }
}
