/*
 * Shows a merchant verification form, loads the member's existing verification record, and submits
 * a new application with a license photo. initView binds the views and calls getPersonInfo, whose
 * response sets approveStatus and auditOpinion. Those two fields decide what the confirm button,
 * the photo view and the title's right text do in onClick. Tapping the photo starts
 * SelectPicActivity with request code 405, and onActivityResult keeps the returned path in
 * myFile1. check requires that file before confirming, and saveClick uploads it with the form
 * fields. myFile1 is deleted when the title back image is handled and in onDestroy.
 */
package com.tellalin.fan.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.model.MerchantBean;
import com.tellalin.fan.tool.SelectPicActivity;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.imagepicker.GlideImageLoader;
import com.tellalin.fan.utils.zaixun.AsyncImageLoader;
import com.tellalin.fan.utils.zaixun.DrawableToBitmap;
import com.tellalin.fan.utils.zaixun.SaveBitmap;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopAuthenticationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Supplies the logged-in user's id and name, which both requests send as memberId and mobile
	 * and feed into the signature.
	 */
	private DbHelper db = new DbHelper(this);
	private EditText et__shanghu_name, et_name, et_license, et_company, et_apply_name;
	private ImageView iv_zheng;
	private TextView tv_confirm;
	private TextView tv_state;//认证状态
	
	/**
	 * Holds the license photo chosen through the picker and stays null until onActivityResult
	 * handles request 405. check refuses to submit while it is null or the file is missing, and
	 * saveClick attaches it as licenseFront.
	 */
	File myFile1;
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	/**
	 * Starts at "0", so the form is usable before getPersonInfo answers, and is replaced by the
	 * server's value on a successful fetch. It is compared as a string, so "3" reopens submission
	 * while "2" or "1" only shows a toast.
	 */
	private String approveStatus = "0";//0未认证,1已认证,2待审核,3未通过
	/**
	 * Filled from the server's auditOpinion. When it is non-empty, getPersonInfo adds a right
	 * title text whose tap shows this text in a dialog.
	 */
	private String auditOpinion = "";//拒绝认证原因
	private int face = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shop_authentication);
		if(myFile1 != null){
			myFile1.delete();
		}
		initView();
	}
	private void initView() {
		initTitle();
		et__shanghu_name = (EditText) findViewById(R.id.et__shanghu_name);
		et_name = (EditText) findViewById(R.id.et_name);
		et_license = (EditText) findViewById(R.id.et_license);
		et_company = (EditText) findViewById(R.id.et_company);
		et_apply_name = (EditText) findViewById(R.id.et_apply_name);
		iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);

		tv_confirm.setOnClickListener(this);
		iv_zheng.setOnClickListener(this);
		// Runs after every view is bound, because its asynchronous callback writes into these
		// fields.
		getPersonInfo();
	}

	private void initTitle() {
		new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this).setMiddleTitleText("\u5546\u6237\u8ba4\u8bc1");
	}

	private View.OnClickListener leftCilckListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left_imageview:
				if(myFile1 != null){
					myFile1.delete();
				}
				finish();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Also receives the title bar taps, because initTitle and getPersonInfo register this activity
	 * as the left and right title listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm://申请认证：
			// An empty status makes the button do nothing.
			if(approveStatus.equals("")){
				return;
			}
			// Only "0" (not verified) and "3" (rejected) lead to validation and submission. Any
			// value outside "0" to "3" falls through every branch with no feedback.
			if((!approveStatus.equals("") && approveStatus.equals("0")) || approveStatus.equals("3")){//未认证,未通过
				check();
			}else if(approveStatus.equals("2")){//待审核
				ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u6b63\u5728\u5ba1\u6838\uff0c\u8bf7\u7a0d\u540e\u67e5\u770b\uff01");
			}else if(approveStatus.equals("1")){
				ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u60a8\u5df2\u7ecf\u8ba4\u8bc1\u6210\u529f\uff01");
			}
			break;
			
		case R.id.iv_zheng://营业执照照片
			// The photo can only be replaced in the same two editable states that allow
			// submission.
			if(approveStatus.equals("0") || approveStatus.equals("3")){//未认证,未通过
				intent(405);
			}
			break;
			
		// This view only receives this listener when getPersonInfo found a non-empty auditOpinion.
		case R.id.title_right_textview:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(MyShopAuthenticationActivity.this);
			builder1.setTitle("\u67e5\u770b\u539f\u56e0");
			builder1.setMessage(this.auditOpinion);
			builder1.setPositiveButton("\u5173\u95ed", null);
			builder1.create().show();
			break;
			
		case R.id.title_left_imageview:
			if(myFile1 != null){
				myFile1.delete();
			}
			finish();
			break;
			
		default:
			break;
		}
	}

	/**
	 * 判断是否输入，检测
	 */
	private void check() {
		// The fields are checked top to bottom, and the first empty one shows its toast and stops.
		// The photo is checked last, so a missing file is reported only after all five texts are
		// filled.
		final MerchantBean user = new  MerchantBean();
		if (et__shanghu_name.getText().toString().equals("")) {
			ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u8bf7\u586b\u5199\u5546\u6237\u540d\u79f0");
		} else if (et_name.getText().toString().equals("")) {
			ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u8bf7\u586b\u5199\u7ecf\u8425\u8005\u540d\u79f0");
		} else if (et_license.getText().toString().equals("")) {
			ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u8bf7\u586b\u5199\u5de5\u5546\u6267\u7167\u6ce8\u518c\u53f7");
		} else if (et_company.getText().toString().equals("")) {
			ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u8bf7\u586b\u5199\u53d1\u8bc1\u673a\u5173");
		} else if (et_apply_name.getText().toString().equals("")) {
			ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u8bf7\u586b\u5199\u7533\u8bf7\u4eba\u59d3\u540d");
		} else if (myFile1 == null || !myFile1.exists()) {
			ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u8bf7\u4e0a\u4f20\u8425\u4e1a\u6267\u7167\u6b63\u9762\u7167\u7247");
		}else {
			user.approveMerchantName = et__shanghu_name.getText().toString();
			user.approveManageName = et_name.getText().toString();
			user.approveRegisterNum = et_license.getText().toString();
			user.approveAssuingAuthority = et_company.getText().toString();
			user.approveApplyName = et_apply_name.getText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(MyShopAuthenticationActivity.this);
			builder.setMessage("\u60a8\u63d0\u4ea4\u8ba4\u8bc1\u4fe1\u606f\u4e4b\u540e\u4e0d\u53ef\u4fee\u6539\uff0c\u662f\u5426\u63d0\u4ea4\uff1f");
			builder.setTitle("\u63d0\u793a");
			// The listener that submits is attached to the negative button. The positive button
			// has a null listener, so it only closes the dialog.
			builder.setNegativeButton("\u786e\u5b9a", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The button is relabelled and disabled before the request, so a
							// second tap cannot send a duplicate application. Every failure path
							// in saveClick re-enables it.
							tv_confirm.setText("\u6b63\u5728\u7533\u8bf7\u8ba4\u8bc1");
							tv_confirm.setEnabled(false);
							saveClick(user);
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("\u53d6\u6d88", null);
			builder.create().show();
		}

	}
	
	private void getPersonInfo() {
		String method = getResources().getString(R.string.Interface_getApproveData);
		String timestamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		// The signature covers mobile, the method name, the timestamp and memberId, and the same
		// method name also forms the .ashx endpoint.
		String sign = Sort.sort(MyShopAuthenticationActivity.this, mobile, method, timestamp, memberId);
		String uri = InterfaceUrl.fanUrl + method + ".ashx";

		RequestParams params = new RequestParams();
		try {
			// memberId goes out empty when selectById returns zero or less, although the signature
			// above already used getUserInfo.
			if (db.selectById() > 0) {
				params.put("memberId", db.getUserInfo().userId);
			} else {
				params.put("memberId", "");
			}
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp", timestamp);
			params.put("sign", sign);
			params.put("getType", "2");

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(uri, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u5f53\u524d\u7f51\u7edc\u4e0d\u4f73\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = new String(responseBody);
					try {
						JSONObject jObject = new JSONObject(json);
						// Only status "1" is handled, and only the first element of data is read.
						// Any other status leaves approveStatus at its current value and the form
						// unchanged.
						if (jObject.getString("status").equals("1")) {
							JSONArray ja = new JSONObject(json).getJSONArray("data");
							JSONObject j = ja.getJSONObject(0);
							String approveMerchantName = j.getString("approveMerchantName");
							String approveManageName = j.getString("approveManageName");
							String approveRegisterNum = j.getString("approveRegisterNum");
							String approveAssuingAuthority = j.getString("approveAssuingAuthority");
							String approveApplyName = j.getString("approveApplyName");
							String approveLicenseFront = j.getString("approveLicenseFront");
							approveStatus = j.getString("approveStatus");
							auditOpinion = j.getString("auditOpinion");
							if(!auditOpinion.equals("")){
								new TitleBuilder(MyShopAuthenticationActivity.this)
								.setRightText("\u67e5\u770b\u539f\u56e0").setRightTextListener(MyShopAuthenticationActivity.this);
							}
							// States "0" and "3" keep the fields editable. States "1" and "2" lock
							// them and hide the confirm button.
							if(approveStatus.equals("0")){
								tv_state.setText("\u672a\u8ba4\u8bc1");
								et__shanghu_name.setEnabled(true);
								et_name.setEnabled(true);
								et_license.setEnabled(true);
								et_company.setEnabled(true);
								et_apply_name.setEnabled(true);
							}else if(approveStatus.equals("1")){
								tv_state.setText("\u5df2\u8ba4\u8bc1");
								et__shanghu_name.setEnabled(false);
								et_name.setEnabled(false);
								et_license.setEnabled(false);
								et_company.setEnabled(false);
								et_apply_name.setEnabled(false);
								tv_confirm.setVisibility(View.GONE);
							}else if(approveStatus.equals("2")){
								tv_state.setText("\u7b49\u5f85\u5ba1\u6838");
								et__shanghu_name.setEnabled(false);
								et_name.setEnabled(false);
								et_license.setEnabled(false);
								et_company.setEnabled(false);
								et_apply_name.setEnabled(false);
								tv_confirm.setVisibility(View.GONE);
							}else if(approveStatus.equals("3")){
								tv_state.setText("\u672a\u901a\u8fc7");
								et__shanghu_name.setEnabled(true);
								et_name.setEnabled(true);
								et_license.setEnabled(true);
								et_company.setEnabled(true);
								et_apply_name.setEnabled(true);
							}
							// The server's values fill the fields in every state, so a rejected
							// application can be corrected rather than retyped.
							et__shanghu_name.setText(approveMerchantName);
							et_name.setText(approveManageName);
							et_license.setText(approveRegisterNum);
							et_company.setText(approveAssuingAuthority);
							et_apply_name.setText(approveApplyName);
							
							// The image is shown as the view's background and written to
							// uploadImage/face/shopPhoto.jpg on external storage. myFile1 is not
							// set here, so resubmitting after a rejection still requires picking a
							// photo.
							if(!approveLicenseFront.equals("")){//营业执照
								asyncImageLoader.loadDrawable(approveLicenseFront, new AsyncImageLoader.ImageCallback() {
									@Override
									public void imageLoaded(Drawable imageDrawable) {
										iv_zheng.setBackground(new BitmapDrawable(DrawableToBitmap.drawableToBitmap(imageDrawable)));

										//保存图片到本地
										try {
											SaveBitmap.ToFile(((BitmapDrawable)imageDrawable).getBitmap(),
													Environment.getExternalStorageDirectory() + "/uploadImage/face/" + "shopPhoto.jpg");
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								});
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {

		}
	}
	
	/**
	 * The code passed here comes back as requestCode in onActivityResult. Only 405 is handled
	 * there.
	 */
	private void intent(int code) {
		Intent intent = new Intent(this, SelectPicActivity.class);
		startActivityForResult(intent, code);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. A cancelled picker leaves myFile1 and the shown image
		// unchanged.
		if (resultCode == -1) {
			switch (requestCode) {
			case 405:
				// 选择图片成功的返回
				if (data != null) {
					// The picker returns the file path in the "zxw_fan" extra. The same path is
					// both kept for upload and displayed through Glide.
					String path = data.getStringExtra("zxw_fan");
					myFile1 = new File(path);
					new GlideImageLoader().displayImages(MyShopAuthenticationActivity.this, path, iv_zheng);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 提交商户认证信息
	 */
	public void saveClick(final MerchantBean user) {
		// Uses the same signing and URL scheme as getPersonInfo, with the submit method name
		// instead.
		String method = getResources().getString(R.string.Interface_saveMerchantApprove);
		String timestamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(MyShopAuthenticationActivity.this, mobile, method, timestamp, memberId);
		String uri = InterfaceUrl.fanUrl + method + ".ashx";

		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp", timestamp);
			params.put("sign", sign);
			params.put("memberId", db.getUserInfo().userId);
			params.put("merchantName", user.approveMerchantName);
			params.put("manageName", user.approveManageName);
			params.put("registerNum", user.approveRegisterNum);
			params.put("assuingAuthority", user.approveAssuingAuthority);
			params.put("applyName", user.approveApplyName);

			// myFile1 is non-null here because check only reaches saveClick after confirming the
			// file exists. If the file disappears before this line, licenseFront is sent empty.
			if (myFile1.exists()) {
				// Passing a File makes the request multipart, so the photo bytes are uploaded with
				// the text fields.
				params.put("licenseFront", myFile1);
			} else {
				params.put("licenseFront", "");
			}


			AsyncHttpClient client = new AsyncHttpClient();
			client.post(uri, params, new AsyncHttpResponseHandler() {

				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String json = new String(responseBody);
					try {
						JSONObject jo = new JSONObject(json);
						String status = jo.getString("status");
						// Statuses -1 to -4 each show their own message and re-enable the button
						// for another attempt. Any other status, including an unexpected one, is
						// treated as success and closes the screen.
						if (status.equals("-1")) {
							ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u8ba4\u8bc1\u5931\u8d25!");
							tv_confirm.setText("\u7533\u8bf7\u8ba4\u8bc1");
							tv_confirm.setEnabled(true);
						} else if (status.equals("-2")) {
							ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u4fe1\u606f\u4e0d\u5b8c\u6574\uff01");
							tv_confirm.setText("\u7533\u8bf7\u8ba4\u8bc1");
							tv_confirm.setEnabled(true);
						} else if (status.equals("-3")) {
							ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u59d3\u540d\u53ea\u5141\u8bb8\u6c49\u5b57\u6216\u82f1\u6587\uff01");
							tv_confirm.setText("\u7533\u8bf7\u8ba4\u8bc1");
							tv_confirm.setEnabled(true);
						} else if (status.equals("-4")) {
							ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u5546\u6237\u540d\u79f0\u3001\u7ecf\u8425\u8005\u540d\u79f0\u3001\u53d1\u8bc1\u673a\u5173\u3001\u7533\u8bf7\u4eba\u59d3\u540d\u53ea\u5141\u8bb8\u6c49\u5b57\u6216\u82f1\u6587");
							tv_confirm.setText("\u7533\u8bf7\u8ba4\u8bc1");
							tv_confirm.setEnabled(true);
						} else {
							ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u5df2\u63d0\u4ea4\u5b9e\u540d\u8ba4\u8bc1\uff01");
							finish();
						}

					} catch (JSONException e) {
						// A malformed response body restores the button, just as a server-reported
						// error does.
						e.printStackTrace();
						tv_confirm.setText("\u7533\u8bf7\u8ba4\u8bc1");
						tv_confirm.setEnabled(true);
					}
				}

				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					// A network failure keeps the form as filled, so the user can retry straight
					// away.
					ToastUtil.shortToast(MyShopAuthenticationActivity.this, "\u4fdd\u5b58\u5931\u8d25\uff01");
					tv_confirm.setText("\u7533\u8bf7\u8ba4\u8bc1");
					tv_confirm.setEnabled(true);
				}
			});
		} catch (Exception e) {
			// This catch is reached when building the parameters throws, for example if
			// RequestParams cannot open the photo file.
			tv_confirm.setText("\u7533\u8bf7\u8ba4\u8bc1");
			tv_confirm.setEnabled(true);
		}
	}
	
	@Override
	public void onDestroy() {
		// The picked photo file is removed when the screen is destroyed, whether or not it was
		// submitted.
		if(myFile1 != null){
			myFile1.delete();
		}
		super.onDestroy();
	}

}
