/*
 * Lists identity entries by their identity name in item_pop_list rows and reports the tapped row's
 * position to a listener. Rows are reused through a ViewHolder kept in the view tag. notifyAdapter
 * swaps the backing list and redraws.
 */
package com.tellalin.fan.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.user.PerfectInfoModel;

import java.util.ArrayList;
import java.util.List;

public class PopIdentityAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is replaced by whatever the constructor receives, which may be null; getCount
     * treats null as zero rows.
     */
    List<PerfectInfoModel.DataBean> mDatas = new ArrayList<>();
    OnMyItemClickListener onMyItemClickListener;

    public PopIdentityAdapter(Context context, List<PerfectInfoModel.DataBean> mDatas) {
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_pop_list, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.pop_list_item_layout);
            holder.NameTV = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.NameTV.setText(mDatas.get(position).getIdentityName());
        holder.layout.setOnClickListener(new View.OnClickListener() { //item的点击事件
            @Override
            public void onClick(View v) {
                // The list is redrawn before the callback runs. The callback gets a position
                // rather than the entry, so the caller must index into the same list this adapter
                // holds.
                notifyDataSetChanged();
                if (onMyItemClickListener != null)
                    onMyItemClickListener.OnMyItemClickListener(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView NameTV;
    }

    public interface OnMyItemClickListener {
        //item的点击回调
        void OnMyItemClickListener(int position);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    //刷新适配器
    public void notifyAdapter(List<PerfectInfoModel.DataBean> data) {
        // Swaps the list reference; later getCount and getView calls read the new list.
        mDatas = data;
        notifyDataSetChanged();
    }
}
