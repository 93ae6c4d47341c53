/*
 * Sends a share invitation to another phone number, passing along the URL and dealType given by
 * the launching intent. initView reads the user's own phone from DbHelper and the two extras. The
 * share button checks the entered number before upload posts selfPhone, invitePhone, url and
 * dealType. On status "1" the keyboard is hidden and the activity finishes, and otherwise the
 * server's desc text is shown.
 */
package com.tellalin.fan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.utils.zaixun.CheckPhone;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 短信分享
 */
public class MySmsActivity extends BaseActivity implements View.OnClickListener {	
	private DbHelper db = new DbHelper(this);
	private ClearWriteEditText et_userphone;
	private Button btn_share;
	String invitePhone;
	/**
	 * Stays empty when selectById finds no user, and is then sent as an empty selfPhone.
	 */
	private String phone = "";//本人手机号
	private String Url = "";
	private String dealType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_share_sms);
		initView();
	}

	private void initView() {
		initTitle();
		if (db.selectById() > 0) {
			phone = db.getUserInfo().userName;
		}
		Intent intent = getIntent();
		// Both extras are null if the caller did not supply them, and they are forwarded to the
		// server as they are.
		Url = intent.getStringExtra("Url");
		dealType = intent.getStringExtra("dealType");
		et_userphone = (ClearWriteEditText) findViewById(R.id.et_username);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
	}

	private void initTitle() {
		new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this).setMiddleTitleText("\u77ed\u4fe1\u5206\u4eab");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_imageview:
			finish();
			break;
		case R.id.btn_share:
			// The number is trimmed before checking. An empty entry and a badly formatted entry
			// each get their own toast, and only a valid number is sent.
			invitePhone = et_userphone.getText().toString().trim();
			if (invitePhone.equals("")) {
				ShowToast.showToast(this, "\u8bf7\u8f93\u5165\u5206\u4eab\u4eba\u7684\u624b\u673a\u53f7!");
			} else if (!CheckPhone.isPhoneNumberValid(invitePhone)) {
				ShowToast.showToast(this, "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u683c\u5f0f\u6709\u8bef!");
			} else {
				upload(invitePhone);
			}
			break;
		default:
			break;
		}

	}

	private void upload(String inviteNumber) {
		// The URL is fanUrl plus the resource string, and no timestamp or sign is added.
		String uri = InterfaceUrl.fanUrl + getResources().getString(R.string.Interface_shareNodeNew);
		RequestParams params = new RequestParams();
		try {
			params.put("selfPhone", phone);
			params.put("invitePhone", inviteNumber);
			params.put("url", Url);
			params.put("dealType", dealType);

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(uri, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					ShowToast.showToast(MySmsActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc!");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = new String(responseBody);
					try {
						JSONObject jObject = new JSONObject(json);
						if (jObject.getString("status").equals("1")) {
							// The decor view's window token is what hideSoftInputFromWindow needs.
							// The keyboard is hidden before finish so it does not stay on screen
							// over the previous activity.
							View view1 = getWindow().peekDecorView();
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
							finish();
							ShowToast.showToast(MySmsActivity.this, "\u5206\u4eab\u6210\u529f!");
						} else {
							// The desc text from the server is shown as is for any status other
							// than "1".
							String desc = new JSONObject(json).getString("desc");
							ShowToast.showToast(MySmsActivity.this, desc);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {

		}

	}
}
