/*
 * Shows membership price options in a RecyclerView, giving selected and unselected items different
 * item layouts. Each item's selection flag decides its view type, and FuseMemberPriceViewHolder is
 * built around whichever layout was inflated.
 */
package com.tellalin.fan.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.FuseMemberListBean;

import java.util.List;

public class FuseMemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<FuseMemberPriceViewHolder, FuseMemberListBean> {

    //定义选中/未选中
    private static final int SELECTION = 1;
    private static final int UNCHECKED = 2;


    public FuseMemberPriceRecyclerAdapter(Context mContext, List<FuseMemberListBean> list) {
        super(mContext, list);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's current flag, so toggling selection switches layouts only
        // once the item is rebound, for example after notifyItemChanged or notifyDataSetChanged.
        if (getItem(position).getSelection()) {
            return SELECTION;
        } else {
            return UNCHECKED;
        }
    }

    @Override
    public FuseMemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == SELECTION) {
            // 选中布局
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        } else if (viewType == UNCHECKED) {
            // 未选中布局
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_unchecked, parent, false);
        }
        return new FuseMemberPriceViewHolder(view);
    }

}
