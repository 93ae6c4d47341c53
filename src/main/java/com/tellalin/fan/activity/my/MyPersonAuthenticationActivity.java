/*
 * Runs a real-name verification screen: at start it fetches the member's stored verification
 * record and fills in the name, ID number, gender and three images (face, ID front, ID back). The
 * returned approval state decides which fields can be edited. While the state is "0" or "3",
 * tapping an image opens SelectPicActivity under request code 401, 402 or 403. onActivityResult
 * keeps the chosen path in myFile1, myFile2 or myFile3 and shows a preview. The confirm button
 * runs check, which validates, asks for confirmation and then calls saveClick to post a signed
 * multipart request with the three files. approveState, sex and the three file fields are the
 * state these steps share, and the picked files are deleted in onDestroy.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.model.UserInfoModel;
import com.tellalin.fan.pickerimage.utils.BitmapUtil;
import com.tellalin.fan.tool.SelectPicActivity;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.AsyncImageLoader;
import com.tellalin.fan.utils.zaixun.CheckPhone;
import com.tellalin.fan.utils.zaixun.DrawableToBitmap;
import com.tellalin.fan.utils.zaixun.SaveBitmap;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPersonAuthenticationActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_confirm, tv_state;
	private ImageView iv_realface, iv_zheng, iv_fan;
	private EditText et_name, et_ID_number;// 姓名，身份证号
	/**
	 * "1" for the man button, "0" for the woman button, "" while neither is chosen; check refuses
	 * to submit while it is "".
	 */
	private String sex = "";// 性别
	private RadioGroup genderbtn;
	private RadioButton man, wowan;
	private String headPIC;// 头像图片地址
	/**
	 * Starts as "0", so until the server answer replaces it the fields and image taps behave as
	 * for an unverified member.
	 */
	private String approveState = "0";// 认证状态：0：未认证，1：已认证 2：正在审核 3:未通过
	/**
	 * Stays null until getPersonInfo succeeds; the title's right-hand text that opens it is added
	 * only when the value is non-empty.
	 */
	private String auditOpinion;// String原因
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Created during field initialisation with this activity as context; it supplies the local
	 * user id and phone number used to sign both requests.
	 */
	private DbHelper db = new DbHelper(MyPersonAuthenticationActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_person_authentication);
		asyncImageLoader = new AsyncImageLoader();
		initView();
	}

	private void initView() {
		initTitle();
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		tv_state = (TextView) findViewById(R.id.tv_state);
		et_name = (EditText) findViewById(R.id.et_name);
		et_ID_number = (EditText) findViewById(R.id.et_ID_number);
		iv_realface = (ImageView) findViewById(R.id.iv_realface);
		iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
		iv_fan = (ImageView) findViewById(R.id.iv_fan);
		iv_realface.setOnClickListener(this);
		iv_zheng.setOnClickListener(this);
		iv_fan.setOnClickListener(this);

		genderbtn = (RadioGroup) findViewById(R.id.rg_gender);
		man = (RadioButton) findViewById(R.id.man);
		wowan = (RadioButton) findViewById(R.id.wowan);
		genderbtn
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A gender change is recorded only in states "", "0" and "3"; in any other
						// state the buttons are made unclickable. getPersonInfo assigns
						// approveState before it checks a button, so its programmatic check
						// reaches this listener with the server's state already in place.
						if (approveState.equals("")
								|| approveState.equals("0")
								|| approveState.equals("3")) {
							man.setClickable(true);
							wowan.setClickable(true);
							if (checkedId == R.id.man) {
								sex = "1";
							} else if (checkedId == R.id.wowan) {
								sex = "0";
							}
						} else {
							man.setClickable(false);
							wowan.setClickable(false);
						}
					}
				});
		// Called last so that every view has been found and the gender listener registered before
		// the response fills them.
		getPersonInfo();
	}

	private void initTitle() {
		new TitleBuilder(this).setLeftImageRes(R.drawable.back)
				.setLeftTextOrImageListener(this).setMiddleTitleText("个人认证");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:
			finish();
			break;
		case R.id.tv_confirm:
			// An empty state does nothing. States "0" and "3" go to validation, while "2" and "1"
			// only show a message.
			if (approveState.equals("")) {
				return;
			} else if (approveState.equals("")
					|| approveState.equals("0")
					|| approveState.equals("3")) {
				check();
			} else if (approveState.equals("2")) {
				ToastUtil.shortToast(MyPersonAuthenticationActivity.this,
						"正在审核，请稍后查看！");
			} else if (approveState.equals("1")) {
				ToastUtil.shortToast(MyPersonAuthenticationActivity.this,
						"您已经认证成功！");
			}
			break;
		// Pictures can be picked only in states "0" and "3"; the request code tells
		// onActivityResult which of the three slots the result fills.
		case R.id.iv_realface:
			if (approveState.equals("0")
					|| approveState.equals("3")) {
				intent(401);
			}
			break;
		case R.id.iv_zheng:
			if (approveState.equals("0")
					|| approveState.equals("3")) {
				intent(402);
			}
			break;
		case R.id.iv_fan:
			if (approveState.equals("0")
					|| approveState.equals("3")) {
				intent(403);
			}
			break;
		// This title text exists only after getPersonInfo found a non-empty auditOpinion.
		case R.id.title_right_textview:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("查看原因");
			builder.setMessage(auditOpinion);
			builder.setPositiveButton("关闭", null);
			builder.create().show();
			break;
		}
	}
	// 获取个人信息
	private void getPersonInfo() {
		// The method name from resources is used both in the URL (fanUrl + method + ".ashx"; a
		// name "x" gives a URL ending "x.ashx") and, with phone, timestamp and user id, in the
		// signature.
		String method = getResources().getString(R.string.Interface_getApproveData);
		String time = Sort.getTime(); // 客户端生成的时间戳
		String id = db.getUserInfo().userId;// 用户id
		String phoneNum = db.getUserInfo().userName;// 手机号
		// 签名
		String sign = Sort.sort(
				MyPersonAuthenticationActivity.this, phoneNum, method,
				time, id);
		String BASE_URL = InterfaceUrl.fanUrl + method + ".ashx";
		RequestParams params = new RequestParams();
		try {
			// memberId carries the user id only when selectById returns a positive count;
			// otherwise an empty string is sent.
			if (db.selectById() > 0) {
				params.put("memberId", id);
			} else {
				params.put("memberId", "");
			}
			params.put("mobile", phoneNum);
			params.put("versions",
					getResources().getString(R.string.verson_movemain));
			params.put("termType", "2"); // android 2
			params.put("timestamp", time);// 时间戳
			params.put("sign", sign); // 签名
			params.put("getType", "1");
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(BASE_URL, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					ToastUtil.shortToast(MyPersonAuthenticationActivity.this,
							"当前网络不佳，请稍后重试！");
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					try {
						String entity = new String(arg2);
						JSONObject jsonObject = new JSONObject(entity);
						String status = jsonObject.getString("status");
						// Only status "1" updates the screen; any other status leaves it as
						// initialised, with approveState still "0".
						if (status.equals("1")) {
							// Reads only the first element of the "data" array. A missing key
							// makes getString throw JSONException, which is caught below, so the
							// remaining fields are not applied.
							JSONObject json = new JSONObject(entity)
									.getJSONArray("data").getJSONObject(0);
							String name = json.getString("name");
							String sexOld = json.getString("sex");
							String IDNumber = json.getString("IDNumber");
							final String IDFront = json.getString("IDFront");// 证正面
							final String IDReverse = json
									.getString("IDReverse");
							headPIC = json.getString("picture");
							approveState = json.getString("approveState");
							auditOpinion = json
									.getString("auditOpinion");
							if(!auditOpinion.equals("")){
								new TitleBuilder(MyPersonAuthenticationActivity.this).setRightText("查看原因")
                                .setRightTextListener(MyPersonAuthenticationActivity.this);
							}
							// States "1" and "2" lock both text fields and "0" and "3" unlock
							// them. Any other value leaves them as they were, though the texts are
							// still filled below.
							if (approveState.equals("0")) {
								tv_state.setText("未认证");
								et_name.setEnabled(true);
								et_ID_number.setEnabled(true);
							} else if (approveState.equals("1")) {
								tv_state.setText("已认证");
								et_name.setEnabled(false);
								et_ID_number.setEnabled(false);
							} else if (approveState.equals("2")) {
								tv_state.setText("等待审核");
								et_name.setEnabled(false);
								et_ID_number.setEnabled(false);
							} else if (approveState.equals("3")) {
								tv_state.setText("未通过");
								et_name.setEnabled(true);
								et_ID_number.setEnabled(true);
							}
							et_name.setText(name);
							et_ID_number.setText(IDNumber);
							// Child 0 is treated as the "1" (man) button and child 1 as the "0"
							// (woman) button. sex is set here directly because in locked states
							// the listener does not record the check.
							RadioGroup genderbtn = (RadioGroup) findViewById(R.id.rg_gender);
							if (sexOld.equals("1")) {
								sex = "1";
								((RadioButton) genderbtn.getChildAt(0))
										.setChecked(true);
							} else if (sexOld.equals("0")) {
								sex = "0";
								((RadioButton) genderbtn.getChildAt(1))
										.setChecked(true);
							} else if (sexOld.equals("")) {
								sex = "";
								((RadioButton) genderbtn.getChildAt(0))
										.setChecked(false);
								((RadioButton) genderbtn.getChildAt(1))
										.setChecked(false);
							}
							// Each non-empty image URL is loaded asynchronously, shown as the
							// view's background and saved under the app's files directory in
							// uploadImage/face with a fixed name. These saved files are not
							// assigned to myFile1–myFile3, so check still requires freshly picked
							// images.
							if (!headPIC.equals("")) {
								asyncImageLoader.loadDrawable(headPIC,
										new AsyncImageLoader.ImageCallback() {
											@Override
											public void imageLoaded(
													Drawable d) {
												iv_realface
														.setBackground(new BitmapDrawable(
																DrawableToBitmap
																		.drawableToBitmap(d)));
												// A failed write is only printed; the view already
												// shows the loaded image.
												try {
													SaveBitmap
															.ToFile(
																	((BitmapDrawable) d)
																			.getBitmap(),
																	getFilesDir()
																			+ "/uploadImage/face/realface.jpg");
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										});
							}
							if (!IDFront.equals("")) {
								asyncImageLoader.loadDrawable(IDFront,
										new AsyncImageLoader.ImageCallback() {
											@Override
											public void imageLoaded(
													Drawable d) {
												iv_zheng.setBackground(new BitmapDrawable(
														DrawableToBitmap
																.drawableToBitmap(d)));
												try {
													SaveBitmap
															.ToFile(
																	((BitmapDrawable) d)
																			.getBitmap(),
																	getFilesDir()
																			+ "/uploadImage/face/IDFront.jpg");
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										});
							}
							if (!IDReverse.equals("")) {
								asyncImageLoader.loadDrawable(IDReverse,
										new AsyncImageLoader.ImageCallback() {
											@Override
											public void imageLoaded(
													Drawable d) {
												iv_fan.setBackground(new BitmapDrawable(
														DrawableToBitmap
																.drawableToBitmap(d)));
												try {
													SaveBitmap
															.ToFile(
																	((BitmapDrawable) d)
																			.getBitmap(),
																	getFilesDir()
																			+ "/uploadImage/face/IDReverse.jpg");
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
	 * The request code passed here comes back unchanged as the first argument of onActivityResult.
	 */
	private void intent(int requestCode) {
		Intent intent = new Intent(MyPersonAuthenticationActivity.this,
				SelectPicActivity.class);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only RESULT_OK results with non-null data are used. All three codes read the path from
		// the extra "zxw_fan", keep it as a File for upload and preview a resized bitmap from
		// BitmapUtil.revitionImageSize.
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case 401:
				if (arg2 != null) {
					String imgPath = arg2.getStringExtra("zxw_fan");
					myFile1 = new File(imgPath);
					try {
						iv_realface.setImageBitmap(BitmapUtil
								.revitionImageSize(imgPath));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case 402:
				if (arg2 != null) {
					String imgPath = arg2.getStringExtra("zxw_fan");
					myFile2 = new File(imgPath);
					try {
						iv_zheng.setImageBitmap(BitmapUtil
								.revitionImageSize(imgPath));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case 403:
				if (arg2 != null) {
					String imgPath = arg2.getStringExtra("zxw_fan");
					myFile3 = new File(imgPath);
					try {
						iv_fan.setImageBitmap(BitmapUtil
								.revitionImageSize(imgPath));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	/**
	 * Null until a picture is picked for the matching slot. check requires each to exist,
	 * saveClick uploads them and onDestroy deletes them.
	 */
	File myFile1, myFile2, myFile3;

	/**
	 * Checks run in a fixed order: name, gender, ID presence, ID format through
	 * CheckPhone.isIDValid, then face, front and back files. The first failure shows its toast and
	 * stops. For example, with a name and gender but an empty ID field, only "请填写身份证号" appears.
	 */
	private void check() {
		final UserInfoModel user = new UserInfoModel();
		if (et_name.getText().toString().equals("")) {
			ToastUtil
					.shortToast(MyPersonAuthenticationActivity.this, "请填写姓名");
		} else if (sex.equals("")) {
			ToastUtil.shortToast(MyPersonAuthenticationActivity.this, "请选择性别");
		} else if (et_ID_number.getText().toString().equals("")) {
			ToastUtil
					.shortToast(MyPersonAuthenticationActivity.this, "请填写身份证号");
		} else if (!CheckPhone.isIDValid(et_ID_number.getText().toString())) {
			ToastUtil.shortToast(MyPersonAuthenticationActivity.this,
					"身份证号格式不正确");
		} else if (myFile1 == null || !myFile1.exists()) {
			ToastUtil.shortToast(MyPersonAuthenticationActivity.this, "请上传头像");
		} else if (myFile2 == null || !myFile2.exists()) {
			ToastUtil
					.shortToast(MyPersonAuthenticationActivity.this, "请上传身份证正面");
		} else if (myFile3 == null || !myFile3.exists()) {
			ToastUtil
					.shortToast(MyPersonAuthenticationActivity.this, "请上传身份证反面");
		} else {
			// Only these three fields of the model are filled; saveClick reads exactly these.
			user.realname = et_name.getText().toString();
			user.sex = sex;
			user.identityInfoId = et_ID_number.getText().toString();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您提交认证信息之后不可修改，是否提交？");
			builder.setTitle("提示");
			// The negative button is the one labelled 确定 and it submits, while the positive 取消
			// button only closes the dialog.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tv_confirm.setText("正在申请认证");
							// The confirm button is disabled before the request, and every failure
							// path in saveClick re-enables it and restores its text.
							tv_confirm.setEnabled(false);
							saveClick(user);
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("取消", null);
			builder.create().show();
		}
	}

	/**
	 * Builds the same signed parameters as getPersonInfo plus name, sex, ID number and three
	 * files, and posts them. Status codes -1 to -4 map to specific messages, and any other status
	 * counts as a successful submission.
	 */
	public void saveClick(UserInfoModel userInfoModel) {
		String method = getResources().getString(R.string.Interface_savePersonalApprove);
		String time = Sort.getTime(); // 客户端生成的时间戳
		String id = db.getUserInfo().userId;// 用户id
		String phoneNum = db.getUserInfo().userName;// 手机号
		// 签名
		String sign = Sort.sort(
				MyPersonAuthenticationActivity.this, phoneNum, method,
				time, id);
		String BASE_URL = InterfaceUrl.fanUrl + method + ".ashx";
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", phoneNum);
			params.put("versions",
					getResources().getString(R.string.verson_movemain));
			params.put("termType", "2"); // android 2
			params.put("timestamp", time);// 时间戳
			params.put("sign", sign); // 签名
			if (db.selectById() > 0) {
				params.put("memberId", id);
			} else {
				params.put("memberId", "");
			}
			params.put("name", userInfoModel.realname);
			params.put("sex", userInfoModel.sex);
			params.put("IDNumber", userInfoModel.identityInfoId);
			// Reached from check, which has already required all three files to be non-null and
			// present; the empty-string branches apply only if a file disappears in between.
			if(myFile1.exists()){
				params.put("picture", myFile1);
			}else{
				params.put("picture", "");
			}
			if(myFile2.exists()){
				params.put("frontIDCard", myFile2);
			}else{
				params.put("frontIDCard", "");
			}
			if(myFile3.exists()){
				params.put("reverseIDCard", myFile3);
			}else{
				params.put("reverseIDCard", "");
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(BASE_URL, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					ToastUtil.shortToast(MyPersonAuthenticationActivity.this,
							"保存失败！");
					tv_confirm.setText("申请认证");
					tv_confirm.setEnabled(true);
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					String entity = new String(arg2);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(entity);
						String status = jsonObject.getString("status");
						// Each rejection shows its message and restores the button so the user can
						// correct the data and resubmit.
						if (status.equals("-1")) {
							ToastUtil.shortToast(
									MyPersonAuthenticationActivity.this, "认证失败!");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						} else if (status.equals("-2")) {
							ToastUtil.shortToast(
									MyPersonAuthenticationActivity.this,
									"信息不完整！");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						} else if (status.equals("-3")) {
							ToastUtil.shortToast(
									MyPersonAuthenticationActivity.this,
									"姓名长度为2-5个字！");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						} else if (status.equals("-4")) {
							ToastUtil.shortToast(
									MyPersonAuthenticationActivity.this,
									"身份证号格式错误！");
							tv_confirm.setText("申请认证");
							tv_confirm.setEnabled(true);
						} else {
							ToastUtil.shortToast(
									MyPersonAuthenticationActivity.this,
									"已提交实名认证！");
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						tv_confirm.setText("申请认证");
						tv_confirm.setEnabled(true);
					}
				}
			});
		} catch (Exception e) {
			// An exception while building the parameters or starting the post, such as from
			// attaching a file, restores the button with no message.
			tv_confirm.setText("申请认证");
			tv_confirm.setEnabled(true);
		}
	}

	@Override
	public void onDestroy() {
		// Deletes the files at the picked paths whether or not they were uploaded; the fields keep
		// their File objects.
		if (myFile1 != null) {
			myFile1.delete();
		}
		if (myFile2 != null) {
			myFile2.delete();
		}
		if (myFile3 != null) {
			myFile3.delete();
		}
		super.onDestroy();
	};
}
