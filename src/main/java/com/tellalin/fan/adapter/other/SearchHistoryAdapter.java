/*
 * Lists search-history entries as left-aligned 16sp text rows. A tap on a row's text is reported
 * to the listener set with setOnMyItemClickListener, passing that entry's type and name. Row views
 * are created once and reused through the tag-stored ViewHolder. The list given to the constructor
 * replaces the initial empty one and is read directly.
 */
package com.tellalin.fan.adapter.other;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.other.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<HistoryBean> mSelectDatas = new ArrayList<>();
    /**
     * Optional; while it is null, taps are ignored.
     */
    OnMyItemClickListener onMyItemClickListener;

    public SearchHistoryAdapter(Context mContext, List<HistoryBean> mDatas) {
        this.mContext = mContext;
        this.mSelectDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mSelectDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent. Gravity and text size are fixed here, once per created
            // view, rather than on each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
            holder = new ViewHolder();
            holder.mSelectTv = convertView.findViewById(R.id.id_tv_name);
            holder.mSelectTv.setGravity(Gravity.LEFT);
            holder.mSelectTv.setTextSize(16);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSelectTv.setText(mSelectDatas.get(position).getName());

        // A new listener is set on every bind, so a reused view reports the entry at its current
        // position, not the one it was created for.
        holder.mSelectTv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position).getType(),mSelectDatas.get(position).getName());
                }
            }
        });

        return convertView;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.onMyItemClickListener = listener;
    }

    public interface OnMyItemClickListener {
        /**
         * Receives the tapped entry's type and name, read from the list at click time.
         */
        void OnMyItemClickListener(String  type,String name);
    }

    class ViewHolder {
        TextView mSelectTv;

    }

}
