/*
 * Lists home page messages, one row per infoList entry, showing its title and release time. Each
 * getView call inflates a new row and tags it with the message id. Code that holds only the row
 * can then tell which message it shows.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.GetIndexModel;

import java.util.ArrayList;
import java.util.List;

public class HomepageListAdapter extends BaseAdapter {
	/**
	 * Public and not copied: callers may change it directly and then refresh the list view.
	 */
	public List<GetIndexModel.infoList> m_list;
	Context m_context;

	public HomepageListAdapter(
			List<GetIndexModel.infoList> m_list,
			Context m_context) {
		// A null list becomes an empty one, so getCount returns 0.
		if (m_list != null) {
			this.m_list = m_list;
		} else {
			this.m_list = new ArrayList<GetIndexModel.infoList>();
		}
		this.m_context = m_context;
	}

	@Override
	public int getCount() {
		return m_list.size();
	}

	@Override
	public Object getItem(int position) {
		return m_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		GetIndexModel.infoList model = m_list.get(position);

		LayoutInflater inflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View homepage_listview = inflater.inflate(
				R.layout.homepage_list_item, null);
		homepage_listview.setTag(model.getMsgId());
		TextView tv_title = (TextView) homepage_listview.findViewById(R.id.tv_title);
		TextView tv_date = (TextView) homepage_listview.findViewById(R.id.tv_date);

		tv_title.setText(model.getTitle());
		tv_date.setText(model.getReleaseTime());

		return homepage_listview;
	}
}
