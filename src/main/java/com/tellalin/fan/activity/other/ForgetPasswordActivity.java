package com.tellalin.fan.activity.other;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  点击忘记密码 的activity
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
    public ClearWriteEditText et_userName;
    public ClearWriteEditText et_passWord,et_code;
    private ImageView et_userLogo,et_pswLogo,et_codeLogo;
    private View mPswLine,mUserLine,mcode_line;
    private String code="";
    private TextView tv_sendcode;
    private Button btn_confirm;
    private TimeCount time;//倒计时对象
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        initView();
    }

    /**
     *初始化视图
     */
    private void initView() {
        initTitle();
        et_userName = (ClearWriteEditText)findViewById(R.id.et_userName);
        et_passWord = (ClearWriteEditText)findViewById(R.id.et_passWord);
        et_code = (ClearWriteEditText)findViewById(R.id.et_code);
        et_userLogo = (ImageView)findViewById(R.id.et_userLogo);
        et_pswLogo = (ImageView)findViewById(R.id.et_pswLogo);
        et_codeLogo = (ImageView)findViewById(R.id.et_codeLogo);
        mUserLine = findViewById(R.id.user_line);
        mPswLine = findViewById(R.id.psw_line);
        mcode_line = findViewById(R.id.code_line);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        tv_sendcode=(TextView)findViewById(R.id.tv_sendcode);
        btn_confirm.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    /**
     *初始化标题
     */
    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("忘记密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                goToActivity(this, LoginActivity.class);
                break;
            case R.id.btn_confirm:
                String usery = et_userName.getText().toString();
                String pssssd = et_passWord.getText().toString();
                String codez = et_code.getText().toString();
                if (TextUtils.isEmpty(usery)) {
                    ToastUtil.shortToast(this, "手机号不能为空");
                    et_userName.setShakeAnimation();
                } else if (TextUtils.isEmpty(pssssd)) {
                    ToastUtil.shortToast(this, "密码不能为空");
                    et_passWord.setShakeAnimation();
                } else if (TextUtils.isEmpty(codez)) {
                    ToastUtil.shortToast(this, "验证码不能为空");
                    et_code.setShakeAnimation();
                } else if(!CheckPhone.isPhoneNumberValid(usery)){
                    ToastUtil.shortToast(this, "您输入的手机号码格式有误");
                }else if (pssssd.length() <4 || pssssd.length() > 128) {
                    et_passWord.setShakeAnimation();
                    ToastUtil.shortToast(this, "密码为4-128位字符");
                }else if(!code.equals(codez)){
                    et_code.setShakeAnimation();
                    ToastUtil.shortToast(this, "验证码有误，请重新输入!");
                } else {
                    uploadClicks(et_userName.getText().toString(), et_passWord.getText().toString());
                }
                break;
            case R.id.tv_sendcode:
                String user = et_userName.getText().toString();
                if (TextUtils.isEmpty(user)) {
                    ToastUtil.shortToast(this, "手机号不能为空");
                    et_userName.setShakeAnimation();
                } else if(!CheckPhone.isPhoneNumberValid(user)){
                    ToastUtil.shortToast(this, "您输入的手机号码格式有误");
                }else{
                    getCode(user);
                }
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_userName:
                break;
        }
    }
    /**
     *提交找回密码请求
     */
    private void uploadClicks(String responName, String loginData) {

        String getinune = getResources().getString(R.string.Interface_findPassword);
        String time = Sort.getTime();
        String sign = Sort.sort(this,responName,getinune,time, "");
        String getinuneUrl = InterfaceUrl.fanUrl + getinune + ".ashx";

        RequestParams nParams = new RequestParams();
        try {
            nParams.put("newPassword", loginData);
            nParams.put("confirmPwd", loginData);

            nParams.put("mobile", responName);
            nParams.put("versions", getResources().getString(R.string.verson_movemain));
            nParams.put("termType", "2");
            nParams.put("timestamp", time);
            nParams.put("sign", sign);

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(40000);
            client.post(getinuneUrl, nParams, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    ToastUtil.shortToast(ForgetPasswordActivity.this, "当前网络不佳,请稍后再试!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    String jSonStr = new String(responseBody);
                    try {
                        JSONObject xObject = new JSONObject(jSonStr);
                        String result = xObject.getString("status");
                        if (result.equals("1")) {
                            goToActivity(ForgetPasswordActivity.this, LoginActivity.class);
                            ToastUtil.shortToast(ForgetPasswordActivity.this, "找回密码成功,请重新登录!");
                        } else {
                            String descString = new JSONObject(jSonStr).getString("desc");
                            ToastUtil.shortToast(ForgetPasswordActivity.this, descString);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.shortToast(ForgetPasswordActivity.this, "找回密码失败,请稍后再试!");
                    }
                }
            });

        } catch (Exception e) {
            ToastUtil.shortToast(this, "服务器繁忙,请稍后再试!");
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String codeUser) {
        String getinune = getResources().getString(R.string.Interface_getMsgCode);
        String time = Sort.getTime();
        String sign = Sort.sort(this,codeUser,getinune,time, "");
        String getinuneUrl = InterfaceUrl.fanUrl + getinune + ".ashx";

        RequestParams nParams = new RequestParams();
        try {
            nParams.put("mobile", codeUser);
            nParams.put("isCheckUser", "0");
            nParams.put("versions", getResources().getString(R.string.verson_movemain));
            nParams.put("termType", "2");
            nParams.put("timestamp", time);
            nParams.put("sign", sign);

            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(40000);
            client.post(getinuneUrl, nParams, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    ToastUtil.shortToast(ForgetPasswordActivity.this, "网络异常，请检查网络!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        String jSonStr = new String(responseBody);
                        JSONObject xObject = new JSONObject(jSonStr);
                        String result = xObject.getString("status");
                        if (result.equals("1")) {

                            JSONArray jsonArray = new JSONObject(jSonStr).getJSONArray("data");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String mCode = jsonObject.getString("code");

                            ForgetPasswordActivity.this.time.start();
                            code=mCode;
                        } else {
                            String descString = new JSONObject(jSonStr).getString("desc");
                            ToastUtil.shortToast(ForgetPasswordActivity.this, descString);
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_sendcode.setClickable(false);
            tv_sendcode.setText(millisUntilFinished / 1000+"秒");
        }

        @Override
        public void onFinish() {
            tv_sendcode.setText("重新获取验证码");
            tv_sendcode.setClickable(true);
        }
    }
    /**
     * 点击返回键 跳转到LoginActivity页面
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            goToActivity(this, LoginActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }
}
