/*
 * Shows and submits a company certification form. On creation it posts a signed request for the
 * user's existing approval data. It fills the six text fields and the licence image from the first
 * element of the response's data array, and sets approveComStatus, which then governs what every
 * tap does. Tapping the licence image opens SelectPicActivity with request code 406, and
 * onActivityResult keeps the chosen path in myFile1 and previews it. Confirm runs check(), which
 * validates every field and the file, asks for confirmation, then calls saveClick() to post the
 * fields and the file; myFile1 is deleted on the back arrow and in onDestroy.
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

/**
 * 实名认证，企业认证
 */
public class MyCompanyAuthenticationActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Supplies the logged-in user's userId and userName, which both requests send as memberId and
	 * mobile and feed into the Sort.sort signature.
	 */
	private DbHelper db =new DbHelper(this);
	private EditText et__qiye_name;
	private EditText et_firm_license;
	private EditText et_faren;
	private EditText et_dengjijiguan;
	private EditText et_zjjgdm;
	private EditText et_firm_name;
	/**
	 * Licence photo picked through SelectPicActivity; it is set only by a result for request code
	 * 406, and check() refuses to submit while it is null or its file no longer exists.
	 */
	File myFile1;
	private TextView tv_confirm;
	private ImageView iv_qy_zheng;
	private AsyncImageLoader asyncImageLoader=new AsyncImageLoader();
	private TextView tv_state;
	/**
	 * Approval status from the server: "0" (not certified) and "3" (rejected) allow editing and
	 * resubmitting, while "2" (pending) and "1" (certified) lock the form. Until getPersonInfo's
	 * reply arrives, the starting "0" lets the picker and confirm work.
	 */
	private String approveComStatus="0";
	/**
	 * Reviewer's note from the server; when it is non-empty, a right-hand title button shows it in
	 * a dialog.
	 */
	private String auditOpinion="";
	private int face = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_company_authentication);
		if(myFile1!=null)
		{
			myFile1.delete();
		}
		initView();
	}

	private void initView() {
		initTitle();
		et__qiye_name = (EditText) findViewById(R.id.et__qiye_name);// 企业名称
		et_firm_license = (EditText) findViewById(R.id.et_firm_license);// 工商执照注册号
		et_faren = (EditText) findViewById(R.id.et_faren);// 法人
		et_dengjijiguan = (EditText) findViewById(R.id.et_dengjijiguan);// 登记机关
		et_zjjgdm = (EditText) findViewById(R.id.et_zjjgdm);// 组织机构代码
		et_firm_name = (EditText) findViewById(R.id.et_firm_name);// 申请人
		iv_qy_zheng = (ImageView) findViewById(R.id.iv_qy_zheng);// 营业执照
		
		tv_state=(TextView) findViewById(R.id.tv_state);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		iv_qy_zheng.setOnClickListener(this);
		// Runs only after every view is bound, because its response handler writes into those
		// views.
		getPersonInfo();
	}

	/** 初始化标题 */
	private void initTitle() {
		new TitleBuilder(this).setLeftImageRes(R.drawable.back)
				.setLeftTextOrImageListener(this).setMiddleTitleText("企业认证");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Back arrow: the locally picked photo file is deleted before the screen closes.
		case R.id.title_left_imageview:
			if(myFile1!=null)
			{
				myFile1.delete();
			}
			finish();
			break;
		case R.id.iv_qy_zheng:
			// A new licence photo can be picked only in states "0" and "3"; in any other state the
			// tap does nothing.
			if(approveComStatus.equals("0")||approveComStatus.equals("3"))
			{
				intent(406);
			}
			break;
		// This title text exists only after getPersonInfo has received a non-empty auditOpinion.
		case R.id.title_right_textview:
			AlertDialog.Builder builder = new AlertDialog.Builder(MyCompanyAuthenticationActivity.this);
			builder.setTitle("查看原因");
			builder.setMessage(auditOpinion);
			builder.setPositiveButton("关闭", null);
			builder.create().show();
			
			break;
		case R.id.tv_confirm:
			if(approveComStatus.equals(""))
			{
				return;
			}
			
			// Status "0" or "3" goes on to validation, while "2" and "1" only show a toast; any
			// other value does nothing.
			if(approveComStatus.equals("")||approveComStatus.equals("0")||approveComStatus.equals("3"))
			{
				check();
			}else if(approveComStatus.equals("2")){
				ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "正在审核，请稍后查看！");
			}else if(approveComStatus.equals("1")){
				ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "您已经认证成功！");

			}
			
			break;
		}
	}
	
	/**
	 * Posts memberId, mobile, client version, termType "2", timestamp, the signature and getType
	 * "3" to fanUrl + action name + ".ashx". Any exception thrown while building the request is
	 * swallowed without a message.
	 */
	private void getPersonInfo() {
		String _AtionName = getResources().getString(
				R.string.Interface_getApproveData);
		String timestamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(MyCompanyAuthenticationActivity.this, mobile, _AtionName, timestamp, memberId);
		String url = InterfaceUrl.fanUrl + _AtionName + ".ashx";
		RequestParams params = new RequestParams();
		try {
			// memberId is the stored userId only when selectById() returns a positive count;
			// otherwise an empty string is sent.
			if (db.selectById() > 0) {
				params.put("memberId", db.getUserInfo().userId);
			} else {
				params.put("memberId", "");
			}
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(
					R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp", timestamp);
			params.put("sign", sign);
			params.put("getType", "3");	
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// A network failure only shows a toast; the status stays "0" and the form
					// stays editable.
					ToastUtil.shortToast(MyCompanyAuthenticationActivity.this,
							"当前网络不佳，请稍后重试！");
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String str = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(str);
						String str_status = jsonObject.getString("status");
						// Any status other than "1" leaves the form untouched. An empty data array
						// or a missing key throws JSONException, which is caught below and leaves
						// the fields as they were.
						if (str_status.equals("1")) {
							JSONArray jsonArray = new JSONObject(str)
									.getJSONArray("data");
							JSONObject json = jsonArray.getJSONObject(0);		
                            String approveCompanyName=json.getString("approveCompanyName");
                            String approveRegisterNum=json.getString("approveRegisterNum");
                            String approveLegalRepresentative=json.getString("approveLegalRepresentative");
                            String approveRegisterAuthority=json.getString("approveRegisterAuthority");
                            String approveOrganizationCode=json.getString("approveOrganizationCode");
                            String approveApplyName=json.getString("approveApplyName");
                            String approveLicenseFront=json.getString("approveLicenseFront");
                            // Overwrites the shared status that onClick reads on every later tap.
                            approveComStatus=json.getString("approveComStatus");
                            auditOpinion=json.getString("auditOpinion");
                            if(!auditOpinion.equals(""))
                            {
                            	// The reason button is added only here, so it appears only when
                            	// the server sent a non-empty opinion.
                            	new TitleBuilder(MyCompanyAuthenticationActivity.this).setRightText("查看原因").setRightTextListener(MyCompanyAuthenticationActivity.this);
                            }
							// "0" and "3" enable the six fields; "1" and "2" disable them and hide
							// confirm. Any other value changes neither, but still receives the
							// texts below.
							if (approveComStatus.equals("0")) {
								tv_state.setText("未认证");	
								et__qiye_name.setEnabled(true);
								et_firm_license.setEnabled(true);
								et_faren.setEnabled(true);
								et_dengjijiguan.setEnabled(true);
								et_zjjgdm.setEnabled(true);
								et_firm_name.setEnabled(true);
							}else if(approveComStatus.equals("1")){
								tv_state.setText("已认证");
								et__qiye_name.setEnabled(false);
								et_firm_license.setEnabled(false);
								et_faren.setEnabled(false);
								et_dengjijiguan.setEnabled(false);
								et_zjjgdm.setEnabled(false);
								et_firm_name.setEnabled(false);	
								tv_confirm.setVisibility(View.GONE);
							}else if(approveComStatus.equals("2")){
								tv_state.setText("等待审核");	
								et__qiye_name.setEnabled(false);
								et_firm_license.setEnabled(false);
								et_faren.setEnabled(false);
								et_dengjijiguan.setEnabled(false);
								et_zjjgdm.setEnabled(false);
								et_firm_name.setEnabled(false);	
								tv_confirm.setVisibility(View.GONE);
							}else if(approveComStatus.equals("3")){
								tv_state.setText("未通过");	
								et__qiye_name.setEnabled(true);
								et_firm_license.setEnabled(true);
								et_faren.setEnabled(true);
								et_dengjijiguan.setEnabled(true);
								et_zjjgdm.setEnabled(true);
								et_firm_name.setEnabled(true);	
							}
							// The fields are filled whatever the status, so a rejected application
							// reopens with its previous values.
							et__qiye_name.setText(approveCompanyName);
							et_firm_license.setText(approveRegisterNum);
							et_faren.setText(approveLegalRepresentative);
							et_dengjijiguan.setText(approveRegisterAuthority);
							et_zjjgdm.setText(approveOrganizationCode);
							et_firm_name.setText(approveApplyName);	
							// The server's image URL is loaded asynchronously; an empty string
							// skips loading altogether.
							if(!approveLicenseFront.equals(""))
							{
								asyncImageLoader.loadDrawable(approveLicenseFront, new AsyncImageLoader.ImageCallback() {									
									@Override
									public void imageLoaded(Drawable imageDrawable) {
										// The downloaded image becomes the view's background,
										// whereas a picked photo is shown through GlideImageLoader
										// in onActivityResult.
										iv_qy_zheng.setBackground(new BitmapDrawable(
												DrawableToBitmap
														.drawableToBitmap(imageDrawable)));
										try {
											// Writes the downloaded bitmap to
											// uploadImage/face/CompanyPhoto.jpg under external
											// storage; myFile1 is not set from it, so submitting
											// still needs a photo picked through onActivityResult.
											SaveBitmap.ToFile(((BitmapDrawable)imageDrawable).getBitmap(), Environment.getExternalStorageDirectory()+"/uploadImage/face/CompanyPhoto.jpg");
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
	 * requestCode comes back to onActivityResult, which handles only 406.
	 */
	private void intent(int requestCode) {
		Intent intent = new Intent(MyCompanyAuthenticationActivity.this,
				SelectPicActivity.class);
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or null data leaves myFile1 and the preview unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 406) {
				if (null!=data) {
					String imgPath = data.getStringExtra("zxw_fan");
					myFile1 = new File(imgPath);
					new GlideImageLoader().displayImages(MyCompanyAuthenticationActivity.this, imgPath,
							iv_qy_zheng);
				}
			}
		}
	}
	
	/**
	 * Checks the fields in screen order and toasts only the first empty one; whitespace-only text
	 * counts as filled. Next, a photo that is null or deleted blocks submission. When everything
	 * passes, the values are copied into a MerchantBean and submission happens only from the
	 * confirmation dialog.
	 */
	private void check()
	{
		final MerchantBean user=new MerchantBean();
		if(et__qiye_name.getText().toString().equals(""))
		{
			ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "请填写企业名称");
		}
		else if(et_firm_license.getText().toString().equals(""))
		{
			ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "请填写工商执照注册号");	
		}
		else if(et_faren.getText().toString().equals(""))
		{
			ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "请填写法人代表");	
		}
		else if(et_dengjijiguan.getText().toString().equals(""))
		{
			ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "请填写登记机关");
		}
		else if(et_zjjgdm.getText().toString().equals(""))
		{
			ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "请填写组织机构代码");	
		}
		else if(et_firm_name.getText().toString().equals(""))
		{
			ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "请填写申请人姓名");	
		}
		else if(myFile1==null||!myFile1.exists())
		{
			ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, "请上传营业执照正面照片");	
		}
		else{
			user.approveMerchantName=et__qiye_name.getText().toString();
			user.approveManageName=et_faren.getText().toString();
			user.approveRegisterNum=et_firm_license.getText().toString();
			user.approveAssuingAuthority=et_dengjijiguan.getText().toString();		
			user.approveApplyName=et_firm_name.getText().toString();
			user.approveOrganizationCode=et_zjjgdm.getText().toString();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(MyCompanyAuthenticationActivity.this);
			builder.setMessage("您提交认证信息之后不可修改，是否提交？");
			builder.setTitle("提示");
			// The submitting action is wired to the negative button; the positive button only
			// closes the dialog.
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Disabling confirm blocks a second submission while the request runs; each
					// failure path below restores the label and re-enables the button.
					tv_confirm.setText("正在申请认证");
					tv_confirm.setEnabled(false);
					saveClick(user);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
		}
	}
	/** 保存企业认证 */ 
	public void saveClick(MerchantBean user){
		// Sends the same signed base parameters as getPersonInfo, without getType, plus the six
		// form values under the server's names (for example, representative comes from the
		// legal-person field) and the licence file as licenseFront.
		String _AtionName = getResources().getString(
				R.string.Interface_saveCompanyApprove);
		String timestamp = Sort.getTime();
		String memberId = db.getUserInfo().userId;
		String mobile = db.getUserInfo().userName;
		String sign = Sort.sort(MyCompanyAuthenticationActivity.this,
				mobile, _AtionName, timestamp, memberId);
		String url = InterfaceUrl.fanUrl+_AtionName+".ashx";
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("versions", getResources().getString(R.string.verson_movemain));
			params.put("termType", "2");
			params.put("timestamp",timestamp);
			params.put("sign",sign);
			params.put("memberId",db.getUserInfo().userId);
			params.put("companyName",user.approveMerchantName);
			params.put("registerNum", user.approveRegisterNum);
			params.put("representative", user.approveManageName);
			params.put("registerAuthority", user.approveAssuingAuthority);
			params.put("organizationCode", user.approveOrganizationCode);
			params.put("applyName",user.approveApplyName);
			// check() has already proved myFile1 non-null; if the file has vanished since then, an
			// empty licenseFront string is sent in its place.
			if (myFile1.exists()) {
				params.put("licenseFront",myFile1);
			} else {
				params.put("licenseFront", "");
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// On a transport failure the button is restored so the user can retry.
					ToastUtil.shortToast(MyCompanyAuthenticationActivity.this,
							"保存失败！");
					tv_confirm.setText("申请认证");
					tv_confirm.setEnabled(true);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String str = new String(responseBody);
					try {
						JSONObject jsonObject = new JSONObject(str);
						String status = jsonObject.getString("status");
						// Statuses "-1" to "-4" are rejections that show their own toast and
						// restore the button. Any other status, including unlisted ones, counts as
						// success and closes the screen.
						if(status.equals("-1"))
						{
							ToastUtil.shortToast(MyCompanyAuthenticationActivity.this,"认证失败!");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						}
						else if(status.equals("-2")){
							
							ToastUtil.shortToast(MyCompanyAuthenticationActivity.this,"信息不完整！");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						}else if(status.equals("-3")){
							
							ToastUtil
									.shortToast(MyCompanyAuthenticationActivity.this,
											"姓名只允许汉字或英文！");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						}
						else if(status.equals("-4")){
							
							ToastUtil.shortToast(MyCompanyAuthenticationActivity.this, 
									"商户名称、经营者名称、发证机关、申请人姓名只允许汉字或英文");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						}
						else{
							
							ToastUtil.shortToast(MyCompanyAuthenticationActivity.this,
									"已提交实名认证！");
							// Closing leads to onDestroy, which deletes the local photo that was
							// just submitted.
							finish();
						}
					} catch (JSONException e) {
						// A malformed reply restores the button without any toast.
						e.printStackTrace();
						tv_confirm.setText("申请认证");
						tv_confirm.setEnabled(true);
					}
				}
			});
		} catch (Exception e) {
			// An exception while building the parameters, for example while attaching the file,
			// restores the button without a message.
			tv_confirm.setText("申请认证");
			tv_confirm.setEnabled(true);
		}
	}

	@Override
	public void onDestroy() {
		// Deletes the picked photo file on exit, whether or not it was submitted.
		if(myFile1!=null)
		{
			myFile1.delete();
		}
		super.onDestroy();
	}	
}
