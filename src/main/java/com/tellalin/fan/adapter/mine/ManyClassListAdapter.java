/*
 * Feeds a pop-up list with ManyClass names, giving entries with isShow true a gray cell and the
 * rest a white one. A null list counts as empty, and convertView recycling keeps a ViewHolder in
 * each row's tag.
 */
package com.tellalin.fan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.classification.ManyClass;

import java.util.List;

/**
 * 通用适配器 用于选择框
 */
public class ManyClassListAdapter extends BaseAdapter {

    private Context context;
    private List<ManyClass> mSelectDatas;

    public ManyClassListAdapter(Context context, List<ManyClass> mSelectDatas) {
        this.context = context;
        this.mSelectDatas = mSelectDatas;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so the widget asks for no positions.
        return mSelectDatas == null ? 0 : mSelectDatas.size();
    }

    @Override
    public ManyClass getItem(int position) {
        return mSelectDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ManyClass key = getItem(position);
        if (convertView == null) {
            // The row is inflated with no parent, so it is created without the parent's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(key.getName());
        // Colours are set in both branches because a recycled cell would otherwise keep the
        // previous entry's highlight; the text colour is black in both.
        if (key.isShow()) {
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.gray_dddde5));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            viewHolder.tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
