/*
 * Feeds a list of strings to an AdapterView as single text cells, adding one blank cell when the
 * count is odd so the cell total is even.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.fan.R;

import java.util.List;

public class HomeListInfoAttributeAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> data;
    private String list;


    public HomeListInfoAttributeAdapter(Context context, List<String> data) {
        mContext = context;
        this.data = data;
    }

    /**
     * With 5 strings this returns 6, with 4 it returns 4, and an empty list gives 0.
     */
    @Override
    public int getCount() {
        // pad to an even count so the last row is filled
        if (data.size() % 2 > 0) {
            return data.size() + 1;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and convertView is ignored, so no cell view is
        // reused.
        View view = mInflater.inflate(R.layout.industrytextview, null);
        TextView mtext = (TextView) view.findViewById(R.id.iv);


        // True only for the padding position, e.g. position 5 of 5 strings, which shows empty text
        // instead of reading past the list.
        if (position + 1 > data.size()) {
            mtext.setText("");
        } else {
            mtext.setText(data.get(position));
        }
        return view;
    }
}
