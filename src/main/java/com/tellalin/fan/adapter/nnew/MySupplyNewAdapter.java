/*
 * Lists the user's supply entries, each row showing the title, release time, price per unit and an
 * image loaded with Picasso, with buttons to edit, delete and, on the rejected tab, read the audit
 * opinion. The tab status in type decides whether the reason button shows, and setType only
 * affects rows bound after it is called. Edit opens HomeReleaseSupplyActivity with the entry's
 * apply id unless the profile flag says it is incomplete. Delete asks for confirmation, posts a
 * signed request built from the user stored in DbHelper, and on success removes the entry from the
 * shared list. Row handlers find their entry by the holder's layout position at click time.
 */
package com.tellalin.fan.adapter.nnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.homepage.HomeReleaseSupplyActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.BaseModel;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.myImageView;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MySupplyNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Context m_context;
	List<SupplyListModel.data> datas;
	/**
	 * Created once per adapter; it supplies the user id and account used to sign delete requests
	 * and tells whether a user is logged in.
	 */
	private DbHelper db;
	XRecyclerView.OnItemClickListener OnItemClickListener;
	private String type;
	public MySupplyNewAdapter(Context context, List<SupplyListModel.data> datas,String type) {
		this.m_context = context;
		this.datas = datas;
		db = new DbHelper(m_context);
		this.type=type;
	}

	/** The status of the tab now shown: "3" (rejected) shows the reason button. */
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View viewone = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_supply_list_item, parent, false);
		return new ViewHolder(viewone);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int p) {
		// Positions outside the list bind nothing and leave the recycled row as it was.
		if(datas.size()>0&&p<datas.size()) {
			int postion=p;
			SupplyListModel.data data = datas.get(postion);
			final ViewHolder Holder = (ViewHolder) holder;
			Holder.tv_title.setText(data.getTitle());
			Holder.tv_time.setText("发布时间：" + data.getReleaseTime());
			Holder.tv_price.setText(data.getPrice() + "元/台");
			// Only "1", "2" and "3" set the visibility, so any other type leaves a recycled row's
			// reason button as it was last bound.
			if (type.equals("1")) {
				Holder.tv_show_cause.setVisibility(View.GONE);
			} else if (type.equals("2")) {
				Holder.tv_show_cause.setVisibility(View.GONE);
			} else if (type.equals("3")) {
				//驳回
				Holder.tv_show_cause.setVisibility(View.VISIBLE);
			}
			// With no image URL any pending load is cancelled and the image is cleared.
			if (!TextUtils.isEmpty(data.getAbsoluteUrl())) {
				//加载图片
				Picasso.with(m_context)
						.load(data.getAbsoluteUrl())
						.into(Holder.iv);
			} else {
				Picasso.with(m_context).cancelRequest(Holder.iv);
				Holder.iv.setImageDrawable(null);
			}
			Holder.tv_supply_amend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// IsPerfectInfo is a static flag shared through InterfaceUrl; when it is false
					// a prompt is shown instead of the edit screen.
					if (!InterfaceUrl.IsPerfectInfo){//是否完善信息
						CheckLoginDialog.HintPerfectInfo(m_context);
					}else {
						Intent intent = new Intent(m_context, HomeReleaseSupplyActivity.class);
						// The id is read at click time, so the entry edited is the one at the
						// row's current position.
						intent.putExtra("applyInfoId", datas.get(holder.getLayoutPosition()).getApplyInfoId());//用id获取信息更新的信息
						m_context.startActivity(intent);
					}
				}
			});
			Holder.tv_supply_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					deletitem(holder.getLayoutPosition());
				}
			});
			Holder.tv_show_cause.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(m_context);
					dialog.setTitle("驳回原因：");
					dialog.setMessage(datas.get(holder.getLayoutPosition()).getAuditOpinion());
					dialog.setNegativeButton("关闭", null);
					dialog.create().show();
				}
			});
			Holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Expects setOnItemClickListener to have been called before any row is tapped.
					OnItemClickListener.onItemClick(view, holder.getLayoutPosition());
				}
			});
		}
	}
	public void setOnItemClickListener(XRecyclerView.OnItemClickListener OnItemClickListener) {
		this.OnItemClickListener = OnItemClickListener;
	}
	@Override
	public int getItemCount() {
		return datas.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		LinearLayout layout;
		TextView tv_title, tv_price, tv_time, tv_supply_amend, tv_supply_delete, tv_show_cause;
		myImageView iv;
		public ViewHolder(View view) {
			super(view);
			layout= (LinearLayout) view.findViewById(R.id.my_supply_list_item_layout);
			tv_title= (TextView) view.findViewById(R.id.tv_title);
			tv_price= (TextView) view.findViewById(R.id.tv_price);
			tv_time= (TextView) view.findViewById(R.id.tv_time);
			tv_supply_amend= (TextView) view.findViewById(R.id.tv_supply_amend);
			tv_supply_delete= (TextView) view.findViewById(R.id.tv_supply_delete);
			tv_show_cause= (TextView) view.findViewById(R.id.tv_show_cause);
			iv = (myImageView) view.findViewById(R.id.iv_pic);
		}
	}
	/**
	 * All network work runs inside the positive button handler, so nothing is sent unless the user
	 * confirms; cancel just closes the dialog.
	 */
	private void deletitem(final int position){
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(m_context);
		normalDialog.setTitle("系统提示");
		normalDialog.setMessage("确认删除该条求购信息吗");
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					 String	InterfaceName = m_context.getResources().getString(R.string.Interface_deleteApply);
					 String timestamp = Sort.getTime();
						 String memberId = db.getUserInfo().userId;//用户id
						 String mobile = db.getUserInfo().userName;//用户帐号
					// The signature is computed from mobile, interface name, timestamp and
					// memberId, and the same timestamp string is sent as a parameter below.
					String	sign = Sort.sort(m_context, mobile, InterfaceName, timestamp, memberId);
					 String url = InterfaceUrl.fanUrl + InterfaceName + ".ashx";
						Map<String, String> params = new HashMap<String, String>();
						try {
							// The position was taken when delete was tapped; if the list has
							// shrunk since then, get throws and the catch below drops the request
							// with no message.
							final SupplyListModel.data item = datas.get(position);
							params.put("msgId", item.getApplyInfoId());
							// memberId is sent only when selectById returns a positive count;
							// otherwise an empty string is sent in its place.
							int i = db.selectById();//判断用户是否登录
							if (i > 0) {
								params.put("memberId", memberId);
							} else {
								params.put("memberId", "");
							}

							params.put("mobile", mobile);
							params.put("versions", m_context.getResources().getString(R.string.verson_movemain));
							params.put("termType", "2");
							params.put("timestamp", timestamp);
							params.put("sign", sign);
							OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
								// A failed request shows nothing and leaves the list unchanged.
								@Override
								public void onError(Call call, Exception e, int id) {

								}

								@Override
								public void onResponse(String response, int id) {
									BaseModel modelbaes = new Gson().fromJson(response, BaseModel.class);
									// A status of "1" means the delete succeeded; any other status
									// shows the server's desc text as a toast.
									if (modelbaes.getStatus().equals("1")) {
										//删除成功
										ShowToast.showToast(m_context, "删除成功！");
										// Removes the item captured earlier, even if the list
										// changed while the request was in flight.
										datas.remove(item);
										// A full refresh rebinds every row, so it needs no index
										// for the removed entry.
										MySupplyNewAdapter.this.notifyDataSetChanged();

									} else {
										ShowToast.showToast(m_context,modelbaes.getDesc());
									}
								}
							});
						}catch (Exception e){

						}
						}
				});
		normalDialog.setNegativeButton("取消",null);
		// 显示
		normalDialog.create().show();

	}
	@Override
	public long getItemId(int i) {
		// The id is the position itself, so it follows slots in the list, not entries.
		return i;
	}


}
