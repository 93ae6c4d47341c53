/*
 * Lists plain strings in a pop-up list and reports a tapped entry to an optional
 * OnMyItemClickListener. getView recycles rows through a ViewHolder kept in the row's tag. On
 * every bind it attaches a new click listener to the row's layout that captures the current
 * position. The listener field is read only when a tap happens, so it can be set before or after
 * the list is shown.
 */
package com.tellalin.fan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.fan.R;

import java.util.List;

/**
 * 选择状态的适配器
 */
public class SelectionStateListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mSelectDatas;
    /**
     * Null until setOnMyItemClickListener is called; until then taps do nothing.
     */
    OnMyItemClickListener onMyItemClickListener;

    public SelectionStateListAdapter(Context context, List<String> mSelectDatas) {
        this.mContext = context;
        this.mSelectDatas = mSelectDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.pop_list_item_layout);
            viewHolder.mSelectTv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mSelectTv.setText(mSelectDatas.get(position));
        // The listener is set on every bind rather than once at inflation, because a recycled row
        // must report the string at its new position, not the one it was created for.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMyItemClickListener != null){
                    // The second argument is always null from this adapter.
                    onMyItemClickListener.OnMyItemClickListener(mSelectDatas.get(position),null);
                }
            }
        });
        return convertView;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener){
        this.onMyItemClickListener = onMyItemClickListener;
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView mSelectTv;
    }

    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String item,String extra);
    }
}
