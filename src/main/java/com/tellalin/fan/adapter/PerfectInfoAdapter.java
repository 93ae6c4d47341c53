/*
 * Feeds a list view with PerfectInfoModel items, showing each item's title in a freshly inflated
 * row. The constructor turns a null list into an empty one, then fills the static isChecked map
 * with false for every position. Because the map is static, building any adapter resets the flags
 * that all instances and other classes read. The map is sized only at construction, so positions
 * added to m_list later have no entry.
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
import com.tellalin.fan.entity.user.PerfectInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectInfoAdapter extends BaseAdapter{

	Activity m_context;
	public List<PerfectInfoModel> m_list;
	public static Map<Integer, Boolean> isChecked;
	
	public PerfectInfoAdapter(List<PerfectInfoModel> list,Activity context) {
		super();
		if(list != null)
			m_list = list;
		else
			m_list = new ArrayList<PerfectInfoModel>();
		
		m_context = context;
		init();
	}
	
	private void init() {
		isChecked = new HashMap<Integer, Boolean>();
		for (int i = 0; i < m_list.size(); i++) {
			isChecked.put(i, false);
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		PerfectInfoModel model = m_list.get(position);
		// convertView is ignored and a new row is inflated on every call, so no row is reused.
		convertView = ((LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.perfect_info_item, null);
		((TextView)convertView.findViewById(R.id.tv)).setText(model.title);

		return convertView;
	}

}
