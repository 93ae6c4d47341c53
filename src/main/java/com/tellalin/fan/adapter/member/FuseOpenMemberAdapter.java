/*
 * Lists price templates in a ListView, one row per PriceTemplateBean showing its fused membership
 * name. Tapping a row opens OpenMemberFuseActivity with the template's name and id as
 * memberFuseName and memberFuseId. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.tellalin.fan.adapter.member;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.member.PriceTemplateBean;
import com.tellalin.fan.ui.activity.member.OpenMemberFuseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 开通会员列表 数据适配器
 */
public class FuseOpenMemberAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this list with its argument, which may be null; getCount then
     * reports zero rows, so the ListView asks for no items or views.
     */
    private List<PriceTemplateBean> mDatas = new ArrayList<>();

    public FuseOpenMemberAdapter(Context mContext, List<PriceTemplateBean> mDatas) {
        super();
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a fresh row; a recycled convertView supplies
        // its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_open_member_list, parent, false);
            holder = new ViewHolder();
            holder.mRelativeLayout = convertView.findViewById(R.id.id_relative_layout);
            holder.mTvOpen = convertView.findViewById(R.id.id_tv_open_member);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PriceTemplateBean entity = mDatas.get(position);
        holder.mTvOpen.setText(entity.getMemberFuseName());

        // The listener is rebound on every call, so a recycled row launches with the entity now at
        // this position rather than one it showed before.
        holder.mRelativeLayout.setOnClickListener(v -> {
            if (entity.isManufactor()) {
                mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
                        .putExtra("memberFuseName", entity.getMemberFuseName())
                        .putExtra("memberFuseId", entity.getId()));
            } else {
                mContext.startActivity(new Intent(mContext, OpenMemberFuseActivity.class)
                        .putExtra("memberFuseName", entity.getMemberFuseName())
                        .putExtra("memberFuseId", entity.getId()));
            }
        });
        return convertView;
    }

    /**
     * Holds the clickable row container and the name label for one inflated row.
     */
    class ViewHolder {
        private RelativeLayout mRelativeLayout;
        private TextView mTvOpen;
    }
}
