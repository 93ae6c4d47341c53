/*
 * Shows the coupons a user can apply. It inflates one row layout for every item and binds it with
 * UseCouponsViewHolder, which also draws each coupon's selection mark.
 */
package com.tellalin.fan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.mine.CouponsBean;

import java.util.List;

/**
 * 用户可用优惠券列表
 */
public class UseCouponsRecyclerAdapter extends BaseRecyclerViewAdapter<UseCouponsViewHolder, CouponsBean> {

    public UseCouponsRecyclerAdapter(Context context, List<CouponsBean> list) {
        super(context, list);
    }

    @Override
    public UseCouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There are no per-item view types, so viewType is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_use_coupons, parent, false);
        return new UseCouponsViewHolder(view);
    }
}
