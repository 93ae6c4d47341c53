/*
 * Supplies item views for a RecyclerView of price options, building one
 * SingleMemberPriceViewHolder per inflated row; the rest of the adapter's behaviour comes from
 * BaseRecyclerViewAdapter.
 */
package com.tellalin.fan.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.SingleMemberPriceListBean;

import java.util.List;

public class SingleMemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<SingleMemberPriceViewHolder,SingleMemberPriceListBean.DataBean> {
    public SingleMemberPriceRecyclerAdapter(Context context, List<SingleMemberPriceListBean.DataBean> data) {
        super(context, data);
    }

    @Override
    public SingleMemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches item views itself.
        View view= LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection,parent,false);
        return new SingleMemberPriceViewHolder(view);
    }
}
