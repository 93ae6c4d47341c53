/*
 * Shows a list of orders with OrderViewHolder. It inflates the same order row layout as the fuse
 * order list, with one row type for every item.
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
 * 会员办理列表
 */
public class OrderRecyclerAdapter extends BaseRecyclerViewAdapter<OrderViewHolder, OrderBean> {

    public OrderRecyclerAdapter(Context context, List<OrderBean> list) {
        super(context, list);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted because all rows look alike.
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_order_list, parent, false);
        return new OrderViewHolder(view);
    }
}
