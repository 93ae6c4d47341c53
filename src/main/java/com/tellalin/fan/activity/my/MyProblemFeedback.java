/*
 * Collects a feedback title and body, posts them as a signed form to the server, and offers a row
 * that dials a support number. onClick routes the confirm button to validation and then
 * saveMseeage, the phone row to SetCall, and the title's back image to finish. SetCall checks the
 * CALL_PHONE runtime permission and then dials through CallPhone, sends the user to the app's
 * settings page, or asks for the permission; onRequestPermissionsResult completes that last path.
 * onFocusChange only swaps the two fields' backgrounds.
 */
package com.tellalin.fan.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 问题反馈
 */
public class MyProblemFeedback extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private EditText et_title;
    private EditText et_content;
    /**
     * Built with the activity itself as context; saveMseeage reads the stored user id and user
     * name from it on every submit.
     */
    private DbHelper db = new DbHelper(this);
    /**
     * Equals the literal 1 that SetCall passes to requestPermissions and that
     * onRequestPermissionsResult matches.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_problem_feedback);
        this.initView();
    }

    private void initView() {
        this.initTitle();
        this.findViewById(R.id.bt_confirm).setOnClickListener(this);
        this.findViewById(R.id.ll_kefuphone).setOnClickListener(this);
        this.et_title = (EditText) this.findViewById(R.id.et_title);
        this.et_content = (EditText) this.findViewById(R.id.et_content);
        // Both fields share this activity as focus listener, so onFocusChange restyles whichever
        // one gained or lost focus.
        this.et_title.setOnFocusChangeListener(this);
        this.et_content.setOnFocusChangeListener(this);
    }

    private void initTitle() {
        (new TitleBuilder(this)).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this).setMiddleTitleText("问题反馈");
    }

    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.bt_confirm:
                // Only an exactly empty string is rejected, so a title of spaces passes; the title
                // is checked first, so with both fields empty only the title toast shows.
                if (this.et_title.getText().toString().equals("")) {
                    ShowToast.showToast(this, "标题不能为空!");
                } else if (this.et_content.getText().toString().equals("")) {
                    ShowToast.showToast(this, "内容不能为空!");
                } else {
                    this.saveMseeage(this.et_title.getText().toString(), this.et_content.getText().toString());
                }
                break;
            case R.id.ll_kefuphone:
                SetCall();
                break;
            case R.id.title_left_imageview:
                this.finish();
        }

    }

    private void SetCall() {
        // Below API 23 permissions are granted at install time, so the call goes straight out
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.checkSelfPermission(Manifest.permission.CALL_PHONE) != 0) {
                // True when the user has already turned this request down once; instead of asking
                // again, the app opens its own details page in system settings so the permission
                // can be switched on there.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                    this.startActivity(intent);
                } else {
                    // The answer arrives later in onRequestPermissionsResult under request code 1.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            } else {
                this.CallPhone();
            }
        } else {
            this.CallPhone();
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults means the request was cancelled, and it is treated like a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    this.CallPhone();
                } else {
                    ToastUtil.shortToast(this, "您拒绝了授权！");
                }
            default:
        }
    }

    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials at once with no confirmation screen, which is why CALL_PHONE must be
        // held first; the number comes from the customer_service_phone string resource.
        intent.setData(Uri.parse("tel:" + this.getResources().getString(R.string.customer_service_phone)));
        this.startActivity(intent);
    }

    public void onFocusChange(View arg0, boolean arg1) {
        switch (arg0.getId()) {
            // arg1 is the new focus state: true picks the focused background, false the normal
            // one.
            case R.id.et_title:
                if (!arg1) {
                    this.et_title.setBackgroundResource(R.drawable.probiem_feedback_normal);
                } else {
                    this.et_title.setBackgroundResource(R.drawable.probiem_feedback_fouse);
                }
                break;
            case R.id.et_content:
                if (!arg1) {
                    this.et_content.setBackgroundResource(R.drawable.probiem_feedback_normal);
                } else {
                    this.et_content.setBackgroundResource(R.drawable.probiem_feedback_fouse);
                }
        }

    }

    public void saveMseeage(String title, String content) {
        // The interface name serves twice: as an input to the signature and as the URL path
        // segment before ".ashx".
        String feedback = this.getResources().getString(R.string.Interface_feedback);
        String timestamp = Sort.getTime();
        String memberId = this.db.getUserInfo().userId;
        String mobile = this.db.getUserInfo().userName;
        // The timestamp is read once, so the value signed is the same value sent in the timestamp
        // field.
        String sign = Sort.sort(this, mobile, feedback, timestamp, memberId);
        String purUrl = InterfaceUrl.fanUrl + feedback + ".ashx";
        RequestParams params = new RequestParams();

        try {
            params.put("mobile", mobile);
            params.put("versions", this.getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            // memberId is filled only when selectById() returns above zero; otherwise the key is
            // still sent, with an empty value.
            if (this.db.selectById() > 0) {
                params.put("memberId", memberId);
            } else {
                params.put("memberId", "");
            }

            params.put("title", title);
            params.put("content", content);
            AsyncHttpClient cilent = new AsyncHttpClient();
            cilent.post(purUrl, params, new AsyncHttpResponseHandler() {
                public void onFailure(int arg0, Header[] headers, byte[] arg2, Throwable arg3) {
                    ShowToast.showToast(MyProblemFeedback.this, "网络错误！");
                }

                public void onSuccess(int arg0, Header[] headers, byte[] json) {
                    try {
                        String jsonStri = new String(json);
                        JSONObject obj = new JSONObject(jsonStri);
                        // Status "1" means accepted; the soft keyboard is hidden using the decor
                        // view's window token before finish so it does not stay up over the
                        // previous screen.
                        if (obj.getString("status").equals("1")) {
                            View rootView = MyProblemFeedback.this.getWindow().peekDecorView();
                            ((InputMethodManager) MyProblemFeedback.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                            MyProblemFeedback.this.finish();
                            ShowToast.showToast(MyProblemFeedback.this, "提交成功!");
                        } else if (Integer.parseInt(obj.getString("status")) == -1) {
                            String desc = (new JSONObject(jsonStri)).getString("desc");
                            ShowToast.showToast(MyProblemFeedback.this, desc);
                        }
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
        }

    }
}
