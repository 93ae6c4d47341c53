/*
 * Loads the first-level class list from the server and lets the user pick one, returning its id
 * and name to the caller with RESULT_CODE1. getData posts a signed request with "leval" 1. The
 * response callback fills mList and only then attaches a new adapter, so the list is blank until
 * data arrives. Picking is guarded against fast double taps and needs a stored user; otherwise a
 * login dialog is shown.
 */
package com.tellalin.fan.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.HomeReleaseListAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.GetClassListModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 一级分类
 * 
 */
public class HomeReleaseClassActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lv_releaselist;

    public static final int RESULT_CODE1 = 1;//结果码1

	/**
	 * Filled only by the response callback; items are appended and never cleared, since getData
	 * runs once from onCreate.
	 */
	private List<GetClassListModel.data> mList = new ArrayList<>();

	private DbHelper db = new DbHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_release_list);
		initView();

	}

	/**
	 * 初始化
	 */
	private void initView() {
		initTitle();
		lv_releaselist = (ListView) findViewById(R.id.lv_releaselist);
		lv_releaselist.setOnItemClickListener(this);
		getData();
	}

	/**
	 * 头部控件设置
	 */
	private void initTitle() {
		TitleBuilder titleBuilder = new TitleBuilder(this);
		titleBuilder.setLeftImageRes(R.drawable.back)
				.setLeftTextOrImageListener(this).setMiddleTitleText("分类");
	}

	/**
	 * 头部点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_left_imageview:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		String method = getResources().getString(R.string.Interface_getApplyClass);
		String timeSpan = Sort.getTime();
		// Read from the stored user before the selectById() check below. Only the memberId
		// parameter is replaced with an empty string when no user is stored; mobile and the
		// signature still use the values read here.
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(this, mobile, method, timeSpan, memberId);
		String url = InterfaceUrl.fanUrl + method + ".ashx";

		Map<String, String> params = new HashMap<>();
		// Level 1 asks for the top classes; the subclass screen sends "2" to the same interface.
		params.put("leval", "1");
		if (db.selectById() > 0) {
			params.put("memberId", memberId);
		} else {
			params.put("memberId", "");
		}
		params.put("mobile", mobile);
		params.put("versions", getResources().getString(R.string.verson_movemain));
		params.put("termType", "2");
		params.put("timestamp", timeSpan);
		params.put("sign", sign);
		params.put("getPage", "0");

		OkHttpUtils.post()
				.url(url).params(params).build()
				.execute(new StringCallback() {

					@Override
					public void onResponse(String response, int id ) {
						GetClassListModel infoModel = null;
						infoModel = new Gson().fromJson(response, GetClassListModel.class);
						if (infoModel.getStatus().equals("1")) {
							mList.addAll(infoModel.getData());
						}
						// Runs whatever the status, so a non-"1" status still attaches an adapter
						// over an empty list.
						setAdapter();
					}

					// A failed request leaves the list without an adapter and shows no message.
					@Override
					public void onError(Call call, Exception e, int id) {


					}

				});
	}

	/**
	 * 适配器
	 */
	private void setAdapter() {
		lv_releaselist.setAdapter(new HomeReleaseListAdapter(mList, this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NoDoubleClickUtils.isFastDoubleClick()) {
			return;
		}
		if (db.selectById() > 0) {
			Intent intent = new Intent();
            // The position indexes mList directly, which is the list the adapter was built from.
            intent.putExtra("resultid",mList.get(position).getClassId());
            intent.putExtra("resultname",mList.get(position).getClassName());
            setResult(RESULT_CODE1,intent);
            finish();
		} else {
			CheckLoginDialog.exitDialog(this);
		}
	}
}
