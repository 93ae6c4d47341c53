/*
 * Phone-number registration screen: the user asks for an SMS code, then submits phone, password
 * and code. The send-code tap checks the number and calls getCode. getCode posts a signed request
 * and, on status "1", saves the server-returned code in the code field and starts the 60-second
 * TimeCount that blocks the send button. The register tap checks all three inputs, compares the
 * typed code with that saved value, disables the button and calls uploadClick. uploadClick posts
 * the signed registration, registers the returned chat account with JMessageClient and then calls
 * the four-argument uploadClick overload. Every failure path re-enables the register button.
 */
package com.tellalin.fan.activity.other;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.CheckPhone;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @Description:注册界面
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    // 用户名
    public ClearWriteEditText mregister_userName;
    //登录密码
    public ClearWriteEditText mregister_passWord;
    //验证码
    public ClearWriteEditText mregister_code;
    //用户名图标
    private ImageView mregister_userLogo;
    //密码图标
    private ImageView mregister_pswLogo;
    //验证码图标
    private ImageView mregister_codeLogo;
    //用户名输入框下面的横线
    private View mUserLine;
    //密码输入框下面的横线
    private View mPswLine;
    //验证码输入框下面的横线
    private View mcode_line;
    //注册按钮
    private Button mBtn_register;
    //验证码按钮和60秒倒计时
    private TextView tv_sendcode;
    /**
     * Created once in initView and reused for every code request; each successful getCode calls
     * start on it again.
     */
    private TimeCount time;
    /**
     * Holds the code from the last successful getCode and stays "" until then; an empty typed code
     * is rejected before the comparison, so "" can never match.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        // Must run after setContentView, because initView's findViewById calls look up views in
        // that layout.
        initView();
    }

    private void initView() {
        initTitle();
        mregister_userName = (ClearWriteEditText) findViewById(R.id.register_userName);
        mregister_passWord = (ClearWriteEditText) findViewById(R.id.register_passWord);
        mregister_code = (ClearWriteEditText) findViewById(R.id.register_code);
        mregister_userLogo = (ImageView) findViewById(R.id.register_userLogo);
        mregister_pswLogo = (ImageView) findViewById(R.id.register_pswLogo);
        mregister_codeLogo = (ImageView) findViewById(R.id.register_codeLogo);
        mUserLine = findViewById(R.id.user_line);
        mPswLine = findViewById(R.id.psw_line);
        mcode_line = findViewById(R.id.code_line);
        mBtn_register = (Button) findViewById(R.id.btn_register);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        mBtn_register.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        // 60000 ms in total with a tick every 1000 ms; onTick shows whole seconds left, e.g. 45000
        // ms left shows "45秒".
        time = new TimeCount(60000, 1000);
    }

    private void initTitle() {
        // The title's left image uses this activity as its listener, which is why onClick handles
        // R.id.title_left_imageview.
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                goToActivity(this, LoginActivity.class);
                break;
            case R.id.tv_sendcode:
                String mobile = mregister_userName.getText().toString();

                // Emptiness is checked before format, so an empty field gets its own message and
                // the shake animation.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.shortToast(this, "手机号不能为空");
                    mregister_userName.setShakeAnimation();
                    return;
                }
                if (!CheckPhone.isPhoneNumberValid(mobile)) {
                    ToastUtil.shortToast(this, "您输入的手机号码格式有误");
                    return;
                }
                // getCode is asynchronous; the countdown starts only when the server answers with
                // status "1".
                getCode(mobile);
                break;
            case R.id.btn_register:
                String username = mregister_userName.getText().toString();
                String password = mregister_passWord.getText().toString();
                String mcode = mregister_code.getText().toString();

                // Checks run in a fixed order and return at the first failure: empty phone, empty
                // password, empty code, phone format, password length, then code match.
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.shortToast(this, "手机号不能为空");
                    mregister_userName.setShakeAnimation();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtil.shortToast(this, "密码不能为空");
                    mregister_passWord.setShakeAnimation();
                    return;
                }
                if (TextUtils.isEmpty(mcode)) {
                    ToastUtil.shortToast(this, "验证码不能为空");
                    mregister_code.setShakeAnimation();
                    return;
                }
                if (!CheckPhone.isPhoneNumberValid(username)) {
                    ToastUtil.shortToast(this, "您输入的手机号码格式有误");
                    return;
                }
                // The length must be 4 to 128 characters inclusive; "abc" (3) and a 129-character
                // string are rejected, and "abcd" passes.
                if (password.length() < 4 || password.length() > 128) {
                    // 密码4-128位字符
                    mregister_passWord.setShakeAnimation();
                    ToastUtil.shortToast(this, "密码为4-128位字符");
                    return;
                }


                // Exact string match against the value saved by getCode, so a code with extra
                // spaces fails. A newer successful request replaces the saved value, so an older
                // code stops matching.
                if (!code.equals(mcode)) {
                    mregister_code.setShakeAnimation();
                    ToastUtil.shortToast(this, "验证码有误，请重新输入!");
                    return;

                }
                // 调用接口上传用户信息
                mBtn_register.setEnabled(false);
                // The button stays disabled until a failure path in uploadClick's callbacks
                // restores it; on success it is left disabled.
                mBtn_register.setText("正在注册");
                // Reads the fields again instead of using username and password, which holds the
                // same text unless it was edited in between.
                uploadClick(mregister_userName.getText().toString(), mregister_passWord.getText().toString());

                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    /**
     * 注册上传用户信息
     *
     * @param userName
     * @param password
     */
    public void uploadClick(String userName, String password) {

        // Clears the shared InterfaceUrl.IsPerfectInfo flag before the registration request is
        // sent.
        InterfaceUrl.IsPerfectInfo=false;

        String interName = getResources().getString(R.string.Interface_register);
        String timestamp = Sort.getTime();
        // Sort.sort builds the signature from the mobile number, the interface name and the
        // timestamp. The same timestamp is sent in the params, so the signature and the request
        // carry one value.
        String sign = Sort.sort(RegistrationActivity.this, userName, interName, timestamp, "");
        // The endpoint is the base fanUrl plus the interface name from resources plus ".ashx";
        // getCode builds its URL the same way.
        final String url = InterfaceUrl.fanUrl + interName + ".ashx";
        Log.e("加密", sign);
        RequestParams params = new RequestParams();
        try {
            params.put("password", password);
            params.put("mobile", userName);
            params.put("versions", getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            AsyncHttpClient client = new AsyncHttpClient();
            // The callbacks run later. The button is restored in onFailure, in the non-"1" branch
            // and on any parse exception.
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody,
                                      Throwable error) {
                    ShowToast.showToast(RegistrationActivity.this, "网络错误！");
                    mBtn_register.setEnabled(true);
                    mBtn_register.setText("注册");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        String responseBody1 = new String(responseBody);

                        // The response must be JSON with a string "status". "1" means success, and
                        // "data" is an array whose first element carries the account fields.
                        if (new JSONObject(responseBody1).getString("status").equals("1")) {
                            JSONObject object = new JSONObject(responseBody1).getJSONArray("data").getJSONObject(0);
                            String memberid = object.getString("memberId");
                            String hx_memberid = object.getString("hx_memberId");
                            String hx_password = object.getString("hx_password");
                            String moblie = object.getString("mobile");
                            // The chat-registration result is ignored. The toast and the next step
                            // run at once, without waiting for gotResult.
                            JMessageClient.register(hx_memberid, hx_password, new BasicCallback() {
                                @Override
                                public void gotResult(int status, String s) {
                                }
                            });
                            ToastUtil.shortToast(RegistrationActivity.this, "恭喜注册成功！");
                            // Continues with the four-argument uploadClick overload, passing the
                            // same credentials, "1" and false.
                            uploadClick(userName, password, "1",false);
                        } else {
                            // On a non-success status, the server's "desc" text is shown as the
                            // toast.
                            String desc = new JSONObject(responseBody1).getString("desc");
                            ToastUtil.shortToast(RegistrationActivity.this, desc);

                            mBtn_register.setEnabled(true);
                            mBtn_register.setText("注册");
                        }

                    } catch (Exception e) {
                        // A body that is not JSON, a missing key or an empty "data" array ends
                        // here; the only effect is that the button is enabled again.
                        mBtn_register.setEnabled(true);
                        mBtn_register.setText("注册");

                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building the params or starting the post.
            mBtn_register.setEnabled(true);
            mBtn_register.setText("注册");
        }
    }

    private void getCode(String mobile) {
        // Uses the same signing as uploadClick, but sends isCheckUser "1" and sets a 40-second
        // timeout.
        String interName = getResources().getString(R.string.Interface_getMsgCode);

        String timestamp = Sort.getTime();
        String sign = Sort.sort(RegistrationActivity.this, mobile, interName, timestamp, "");
        final String url = InterfaceUrl.fanUrl + interName + ".ashx";
        RequestParams params = new RequestParams();
        try {
            params.put("mobile", mobile);
            params.put("isCheckUser", "1");
            params.put("versions", getResources().getString(R.string.verson_movemain));

            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);

            AsyncHttpClient client = new AsyncHttpClient();
            // 40000 ms timeout; the client in uploadClick keeps its default.
            client.setTimeout(40000);

            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ToastUtil.shortToast(RegistrationActivity.this, "网络异常，请检查网络!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


                    try {
                        String responseBody1 = new String(responseBody);
                        if (new JSONObject(responseBody1).getString("status").equals("1")) {
                            // The code comes back in the response body as data[0].code and is kept
                            // only in memory.
                            String mcode = new JSONObject(responseBody1).getJSONArray("data").getJSONObject(0).getString("code");
                            time.start();
                            code = mcode;

                        } else {
                            // When the server refuses, its desc is shown and the timer is not
                            // started, so the send button can be tapped again at once.
                            String desc = new JSONObject(responseBody1).getString("desc");
                            ToastUtil.shortToast(RegistrationActivity.this, desc);
                        }


                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the login screen and still passes the event to super, so the default back handling
        // continues afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToActivity(this, LoginActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // After the full 60 s the label becomes a retry prompt and taps are accepted again.
            tv_sendcode.setText("重新获取验证码");
            tv_sendcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickable is cleared on every tick, so taps during the countdown are ignored until
            // onFinish.
            tv_sendcode.setClickable(false);
            tv_sendcode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
