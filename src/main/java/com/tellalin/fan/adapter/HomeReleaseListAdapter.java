/*
 * Binds category entries to list rows that show only each entry's class name. A null list passed
 * to the constructor becomes an empty list, and getView inflates a new row on every call. It also
 * declares a one-method callback interface that carries a string value.
 */
package com.tellalin.fan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.GetClassListModel;

import java.util.ArrayList;
import java.util.List;

public class HomeReleaseListAdapter extends BaseAdapter {

    /**
     * Public and held by reference, so changes made through this field or the original list reach
     * what getCount and getView read.
     */
    public List<GetClassListModel.data> m_list;
    public Activity m_context;
    onItemClick onItemClick;

    public HomeReleaseListAdapter(List<GetClassListModel.data> list, Activity context) {
        if (list != null) {
            m_list = list;
        } else {
            m_list = new ArrayList<GetClassListModel.data>();
        }
        m_context = context;
    }

    @Override
    public int getCount() {
        return m_list.size();
    }

    @Override
    public Object getItem(int i) {
        return m_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GetClassListModel.data data = m_list.get(position);
        // The Activity passed to the constructor serves as the Context for the layout inflater.
        LayoutInflater mInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.home_release_list_item, null);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        tv_title.setText(data.getClassName());

        return view;
    }
    public void setOnItemClick(HomeReleaseListAdapter.onItemClick onItemClick) {
        onItemClick = onItemClick;
    }
    /**
     * Callback type for reporting a chosen item as a single string value.
     */
    public interface onItemClick {

        public void onItemClick(String value);
    }
}
