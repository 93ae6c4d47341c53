/*
 * Shows a list of orders, inflating the same row layout for every item and handing it to
 * FuseOrderViewHolder, which fills it from each OrderBean.
 */
package com.tellalin.fan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.mine.OrderBean;

import java.util.List;

/**
 * 订单列表
 */
public class FuseOrderRecyclerAdapter extends BaseRecyclerViewAdapter<FuseOrderViewHolder, OrderBean> {

    public FuseOrderRecyclerAdapter(Context context, List<OrderBean> list) {
        super(context, list);
    }

    @Override
    public FuseOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_order_list, parent, false);
        return new FuseOrderViewHolder(view);
    }
}
