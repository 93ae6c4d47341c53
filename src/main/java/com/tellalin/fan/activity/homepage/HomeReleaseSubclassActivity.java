/*
 * Loads the second-level class list and returns the chosen class to the caller with RESULT_CODE2
 * under "resultid", "resultname" and "resulttype". getData posts a signed request with "leval" 2,
 * fills mList in the response callback and then attaches the adapter. A row whose class id is "0"
 * opens a dialog where the user types their own name, which is returned with resulttype "1". Any
 * other row returns its stored name with resulttype "0". Picking needs a stored user and ignores
 * fast repeated taps.
 */
package com.tellalin.fan.activity.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
 * 分类
 * 
 */
public class HomeReleaseSubclassActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lv_releaselist;

	/**
	 * Appended to once by the response callback; both click paths index it by the tapped position.
	 */
	private List<GetClassListModel.data> mList = new ArrayList<>();

	private DbHelper db = new DbHelper(this);


    public static final int RESULT_CODE2 = 2;//2结果码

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
		// The values taken from the stored user feed the signature even when memberId is sent
		// empty below.
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(this, mobile, method, timeSpan, memberId);
		String url = InterfaceUrl.fanUrl + method + ".ashx";

		Map<String, String> params = new HashMap<>();
		// Level 2 asks the same interface as the first-level screen, this time for subclasses.
		params.put("leval", "2");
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
					public void onResponse(String response, int id) {
                        GetClassListModel infoModel = null;
						// A status other than "1" leaves mList empty, but the adapter is still
						// attached and shows an empty list.
						infoModel = new Gson().fromJson(response, GetClassListModel.class);
						if (infoModel.getStatus().equals("1")) {
							mList.addAll(infoModel.getData());
						}
						setAdapter();
					}

					// A failed request leaves the screen with no adapter and shows no message.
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

	/**
	 * position is final because the send-button listener inside the dialog reads it after this
	 * method has returned.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (NoDoubleClickUtils.isFastDoubleClick()) {
			return;
		}
		if (db.selectById() > 0) {
            // Class id "0" marks the row whose name the user supplies in a dialog instead of
            // taking it from the list.
            if (mList.get(position).getClassId().equals("0")){
                final Dialog dialog = new Dialog(this, R.style.custom_dialog);
                // Reuses the check_login_dia layout and relabels its title, hint and buttons for
                // text entry.
                View v = LayoutInflater.from(this).inflate(R.layout.check_login_dia, null);
                dialog.setContentView(v);
                TextView title = (TextView)v.findViewById(R.id.title);
                title.setText("补充");
                final EditText et_reason = (EditText)v.findViewById(R.id.et_reason);
                et_reason.setHint("");
                TextView cancel = (TextView)v.findViewById(R.id.tv_close);
                cancel.setText("取消");
                TextView send = (TextView)v.findViewById(R.id.tv_send);
                send.setText("确定");

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; the activity stays open and nothing is
                        // returned.
                        dialog.dismiss();
                    }
                });

                send.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("resultid", mList.get(position).getClassId());
                        // The typed text takes the place of the class name and may be empty, since
                        // it is not checked.
                        intent.putExtra("resultname",et_reason.getText().toString());
                        // "1" tells the caller that the name was typed; the other branch sends "0"
                        // for a name that came from the server.
                        intent.putExtra("resulttype","1");
                        setResult(RESULT_CODE2,intent);
                        finish();
                    }
                });
                // The result is set only from the send button, so this method returns with the
                // activity still open.
                dialog.show();
            }else {
                Intent intent = new Intent();
                intent.putExtra("resultid", mList.get(position).getClassId());
                intent.putExtra("resultname", mList.get(position).getClassName());
                intent.putExtra("resulttype","0");
                setResult(RESULT_CODE2,intent);
                finish();
            }
		} else {
			CheckLoginDialog.exitDialog(this);
        }
	}




}
