/*
 * Shows the user's collected purchase entries in swipeable rows. Binding fills title, quantity,
 * company name, time and area. Tapping the main area opens HomePurchaseListInfoActivity with the
 * entry's id when db.selectById() is positive; otherwise it shows CheckLoginDialog. Tapping clear
 * calls DeleteCollection, which posts a signed form and removes the entry once the server reports
 * status "1". The set sets is shared by every row's swipe listener and records open rows, so
 * opening one row closes the others.
 */
package com.tellalin.fan.adapter.nnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.homepage.HomePurchaseListInfoActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.BaseModel;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.view.listview.SwipeListLayout;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class MyCollectionPurchaseNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Every MyOnSlipStatusListener reads and changes this set; it holds the rows currently
	 * reported open.
	 */
	public Set<SwipeListLayout> sets = new HashSet();
	Context m_context;
	List<SupplyListModel.data> datas;
	private com.tellalin.fan.database.DbHelper db;

	public MyCollectionPurchaseNewAdapter(Context context, List<SupplyListModel.data> list) {
		m_context = context;
		datas = list;
		// The DbHelper serves both the tap check in onBindViewHolder and the user id and name used
		// in DeleteCollection.
		db = new DbHelper(m_context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_collect_purchase_list_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// With an empty list, or a position past the end, no fields or listeners are set.
		if (datas.size() > 0) {
			if (position < datas.size()) {
				SupplyListModel.data model = datas.get(position);
				((ViewHolder) holder).tv_title.setText(model.getTitle());
				((ViewHolder) holder).tv_num.setText("数量(台)：" + model.getNum());
				((ViewHolder) holder).tv_old_new_degree.setText("公司名称：" + model.getCompanyName());
				((ViewHolder) holder).tv_type.setText("时间：" + model.getReleaseTime());
				((ViewHolder) holder).tv_address.setText("地区：" + model.getAreaName());
				((ViewHolder) holder).sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(((ViewHolder) holder).sll_main));
				((ViewHolder) holder).main.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A result of zero or less shows the dialog instead. The cast requires the
						// constructor to have received an Activity context.
						if (db.selectById() > 0) {
							Intent intent = new Intent(m_context, HomePurchaseListInfoActivity.class);
							// The entry is looked up by the layout position at tap time, not the
							// one captured at bind.
							intent.putExtra("infoId", datas.get(holder.getLayoutPosition()).getApplyInfoId());
							m_context.startActivity(intent);
						}else{
							CheckLoginDialog.exitDialog((Activity)m_context);
						}
					}
				});
				((ViewHolder) holder).clear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The index is taken at tap time, so it matches datas at that moment.
						DeleteCollection(holder.getLayoutPosition());
					}
				});
			}
		}
	}

	/**
	 * 自定义item_Click接口
	 */
	XRecyclerView.OnItemClickListener OnItemClickListener;

	public void setOnItemClickListener(XRecyclerView.OnItemClickListener listener) {
		OnItemClickListener = listener;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_title;
		TextView tv_num;
		TextView tv_old_new_degree;
		TextView tv_type;
		TextView tv_address;
		SwipeListLayout sll_main;
		LinearLayout main;
		TextView clear;

		public ViewHolder(View itemView) {
			super(itemView);
			sll_main = (SwipeListLayout) itemView.findViewById(R.id.collect_purchase_ll_layout);
			main = (LinearLayout) itemView.findViewById(R.id.collect_purchase_main);
			clear = (TextView) itemView.findViewById(R.id.collect_purchase_clear);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_num = (TextView) itemView.findViewById(R.id.tv_num);
			tv_old_new_degree = (TextView) itemView.findViewById(R.id.tv_old_new_degree);
			tv_type = (TextView) itemView.findViewById(R.id.tv_type);
			tv_address = (TextView) itemView.findViewById(R.id.tv_address);
		}
	}

	class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
		private SwipeListLayout slipListLayout;

		public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
			this.slipListLayout = slipListLayout;
		}

		@Override
		public void onStatusChanged(SwipeListLayout.Status status) {
			// On Open, every recorded row is closed with the animate flag true and dropped, then
			// this row is recorded. Any other status just drops this row.
			if (status == SwipeListLayout.Status.Open) {
				//若有其他的item的状态为Open，则Close，然后移除
				if (sets.size() > 0) {
					for (SwipeListLayout s : sets) {
						s.setStatus(SwipeListLayout.Status.Close, true);
						sets.remove(s);
					}
				}
				sets.add(slipListLayout);
			} else {
				if (sets.contains(slipListLayout))
					sets.remove(slipListLayout);
			}
		}

		@Override
		public void onStartCloseAnimation() {

		}

		@Override
		public void onStartOpenAnimation() {

		}
	}

	/**
	 * 删除收藏(采购信息)
	 */
	public void DeleteCollection(final int index) {
		// The endpoint name from resources is used both in the URL and in the sign.
		String myInterface = m_context.getResources().getString(R.string.Interface_deleteCollect);
		// This one value is sent as "timestamp" and also fed to Sort.sort, so sign and form stay
		// consistent.
		String appkey = Sort.getTime();
		// The user id goes out as memberId and serves as the token in the sign; the user name goes
		// out as mobile.
		String token = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(m_context, mobile, myInterface, appkey, token);
		// For example, a base URL B with endpoint name N gives B + N + ".ashx".
		String url = InterfaceUrl.fanUrl + myInterface + ".ashx";
		Map<String, String> map = new HashMap<>();
		// Any exception while building the request, such as an index outside datas, shows the
		// failure toast and sends nothing.
		try {
			map.put("mobile", mobile);
			map.put("versions", m_context.getResources().getString(R.string.verson_movemain));
			map.put("termType", "2");
			map.put("timestamp", appkey);
			map.put("sign", sign);
			map.put("memberId", token);
			// The entry is captured now so the response handler removes this object and not
			// whatever sits at index later.
			final SupplyListModel.data item = datas.get(index);
			map.put("msgId", item.getApplyInfoId());
			map.put("getType", "1");
			((PostFormBuilder) ((PostFormBuilder) OkHttpUtils.post()
					.url(url))
					.params(map))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							ShowToast.showToast(m_context, "取消收藏失败,请稍后重试!");
						}

						@Override
						public void onResponse(String response, int id) {
							// Status "1" counts as success; any other status shows the server's
							// desc text.
							BaseModel model = (new Gson()).fromJson(response, BaseModel.class);
							if (model.getStatus().equals("1")) {
								ShowToast.showToast(m_context, "取消收藏成功!");
									// The entry captured for the request is removed by identity,
									// since the list may have changed during the asynchronous
									// round trip.
									datas.remove(item);
								// Every visible row is rebound, because the removed row's position
								// is not passed on.
								notifyDataSetChanged();
							} else {
								ShowToast.showToast(m_context, model.getDesc());
							}
						}
					});
		} catch (Exception e) {
			ShowToast.showToast(m_context, "取消收藏失败,请稍后重试!");
		}
	}
}
