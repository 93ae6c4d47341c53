/*
 * Shows a grid of function buttons, each an icon and a name, from a list of AppBean. A tap posts
 * an ImageEvent on the JPush EventBus. Its code, from 1 to 6, is chosen by matching the function
 * name against six fixed labels. Names that match none of the labels post nothing.
 */
package com.tellalin.fan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.eventbus.EventBus;

import com.tellalin.fan.R;
import com.tellalin.fan.model.AppBean;
import com.tellalin.fan.utils.event.ImageEvent;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<AppBean> mDdata = new ArrayList<AppBean>();

	public AppsAdapter(Context context, ArrayList<AppBean> bean) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// A null list keeps the empty default, so getCount returns 0; otherwise the caller's list
		// object itself is kept.
		if (bean != null) {
			mDdata = bean;
		}
	}

	public int getCount() {
		return mDdata.size();
	}

	public Object getItem(int position) {
		return mDdata.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_app, null);
			viewHolder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AppBean appBean = mDdata.get(position);
		// A null bean skips both binding and the click listener for that row.
		if (appBean != null) {
			// getIcon is used as a drawable resource id and is set as the background, not the
			// image source.
			viewHolder.iv_icon.setBackgroundResource(appBean.getIcon());
			viewHolder.tv_name.setText(appBean.getFuncName());
			// The listener captures this row's bean, and every bind replaces the one left on a
			// reused view.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Labels map in order: 图片 to 1, 拍摄 to 2, 位置 to 3, 文件 to 4, 视频 to 5, 语音 to 6.
					// equals is called on getFuncName, so a null name throws when tapped.
					if (appBean.getFuncName().equals("图片")) {
						EventBus.getDefault().post(new ImageEvent(1));
					} else if (appBean.getFuncName().equals("拍摄")) {
						EventBus.getDefault().post(new ImageEvent(2));
					} else if (appBean.getFuncName().equals("位置")) {
						EventBus.getDefault().post(new ImageEvent(3));
					} else if (appBean.getFuncName().equals("文件")) {
						EventBus.getDefault().post(new ImageEvent(4));
					} else if (appBean.getFuncName().equals("视频")) {
						EventBus.getDefault().post(new ImageEvent(5));
					} else if (appBean.getFuncName().equals("语音")) {
						EventBus.getDefault().post(new ImageEvent(6));
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView iv_icon;
		public TextView tv_name;
	}

}
