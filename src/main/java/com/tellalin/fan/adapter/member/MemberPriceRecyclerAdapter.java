/*
 * Shows membership price options in a RecyclerView. Each MemberListBean's selection flag decides
 * whether a selected or unselected item layout is inflated, and MemberPriceViewHolder is built on
 * that view.
 */
package com.tellalin.fan.adapter.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.MemberListBean;

import java.util.List;

public class MemberPriceRecyclerAdapter extends BaseRecyclerViewAdapter<MemberPriceViewHolder, MemberListBean> {

    //定义选中/未选中
    private static final int SELECTION = 1;
    private static final int UNCHECKED = 2;


    public MemberPriceRecyclerAdapter(Context mContext, List<MemberListBean> list) {
        super(mContext, list);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item's current flag, so a selection change shows the other
        // layout only after the item is rebound, such as after notifyItemChanged.
        if (getItem(position).getSelection()) {
            return SELECTION;
        } else {
            return UNCHECKED;
        }
    }

    @Override
    public MemberPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == SELECTION) {
            // 视图一
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_selection, parent, false);
        } else if (viewType == UNCHECKED) {
            //布局二
            view = LayoutInflater.from(context).inflate(R.layout.item_layout_member_price_unchecked, parent, false);
        }
        return new MemberPriceViewHolder(view);
    }

}
