/*
 * Shows a list of strings in item_pop_list rows and passes the tapped string to an optional
 * listener. Row views are reused through a ViewHolder kept in each view's tag.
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

import java.util.List;

public class IdentityListAdapter extends BaseAdapter {
    private List<String> mSelectDatas;
    private Context mContext;
    OnMyItemClickListener onMyItemClickListener;

    public IdentityListAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.mSelectDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView for a position.
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; its holder is stored in the
        // tag so reused rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_pop_list, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.pop_list_item_layout);
            holder.mSelectTv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSelectTv.setText(mSelectDatas.get(position));
        // The click handler is replaced on every bind, so a recycled row reports the string for
        // its current position. The listener field is read at click time, so setting it after
        // binding still takes effect.
        holder.layout.setOnClickListener(new View.OnClickListener() { //item的点击事件
            @Override
            public void onClick(View v) {
                if (onMyItemClickListener != null)
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView mSelectTv;
    }

    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String data);//item的点击回调
    }

    /**
     * While no listener is set, row clicks are ignored.
     */
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }
}
