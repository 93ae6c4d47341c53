package com.tellalin.fan.activity.other;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.utils.DialogCreator;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.Code;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox checkbox1;
    private String checkbox = "1";//默认为1,只有不同意的时候才为“”
    public Button mBtn_login;
    public ClearWriteEditText mLogin_userName;
    public ClearWriteEditText mLogin_passWord,mlogin_code;
    private TextView tv_forgetpass,tv_dial_phone,user_agreement_clause;
    private ImageView iv_getcode,login_iv_click;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        initTitle();
        mLogin_userName = (ClearWriteEditText) findViewById(R.id.login_userName);
        mLogin_passWord = (ClearWriteEditText) findViewById(R.id.login_passWord);
        mlogin_code = (ClearWriteEditText) findViewById(R.id.login_code);
        iv_getcode=(ImageView) findViewById(R.id.iv_getcode);
        login_iv_click=(ImageView) findViewById(R.id.login_iv_click);
        iv_getcode.setImageBitmap(Code.getInstance().createBitmap());
        mBtn_login = (Button) findViewById(R.id.btn_login);
        tv_forgetpass = (TextView) findViewById(R.id.tv_forgetpass);
        tv_dial_phone = (TextView) findViewById(R.id.tv_dial_phone);
        user_agreement_clause = (TextView) findViewById(R.id.user_agreement_clause);
        checkbox1 = (CheckBox) findViewById(R.id.checkbox);
        tv_forgetpass.setOnClickListener(this);
        mBtn_login.setOnClickListener(this);
        checkbox1.setOnClickListener(this);
        tv_dial_phone.setOnClickListener(this);
        iv_getcode.setOnClickListener(this);
        user_agreement_clause.setOnClickListener(this);

        login_iv_click.setOnClickListener(this);
        if(!TextUtils.isEmpty(InterfaceUrl.isViewExtendImg)) {
            if ("1".equals(InterfaceUrl.isViewExtendImg)) {
                login_iv_click.setVisibility(View.VISIBLE);
            } else {
                login_iv_click.setVisibility(View.INVISIBLE);
            }
        }else{
            login_iv_click.setVisibility(View.INVISIBLE);
        }
    }

    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("登录")
                .setRightText("注册").setRightTextListener(this);
    }
    /**
     * 点击立即注册 和 登录 的监听事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_textview://跳转至注册界面
                goToActivity(this, RegistrationActivity.class);
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.btn_login:
                String usere = mLogin_userName.getText().toString();
                String pssd = mLogin_passWord.getText().toString();
                String code = mlogin_code.getText().toString();
                if (TextUtils.isEmpty(usere)) {
                    ToastUtil.shortToast(this, "用户名不能为空");
                    mLogin_userName.setShakeAnimation();
                } else if (TextUtils.isEmpty(pssd)) {
                    ToastUtil.shortToast(this, "密码不能为空");
                    mLogin_passWord.setShakeAnimation();
                } else if(TextUtils.isEmpty(code)){
                    ToastUtil.shortToast(this, "验证码不能为空");
                    mlogin_code.setShakeAnimation();
                }else if (pssd.length() <4 || pssd.length() > 128) {
                    mLogin_passWord.setShakeAnimation();
                    ToastUtil.shortToast(this, "密码为4-128位字符");
                } else {
                    if (checkbox.equals("")) {
                        ToastUtil.shortToast(this, "您尚未同意《用户同意条款》!");
                    } else if(code.equals(Code.code)) {
                        if (JGApplication.registerOrLogin % 2 == 1) {
                            Dialog dialog = DialogCreator.createLoadingDialog(LoginActivity.this, getString(R.string.login_hint));
                            dialog.show();
                                uploadClick(mLogin_userName.getText().toString(), mLogin_passWord.getText().toString()
                                        , "1", false);
                            dialog.dismiss();
                        }
                    }else{
                        ToastUtil.shortToast(this, "验证码错误!");
                    }
                }
                break;
            case R.id.tv_forgetpass:
                goToActivity(this, ForgetPasswordActivity.class);
                break;
            case R.id.checkbox:
                if (!checkbox1.isChecked()) {
                    checkbox = "";
                } else {
                    checkbox = "1";
                    ToastUtil.shortToast(this, "我同意《用户同意条款》!");
                }
                break;
            case R.id.tv_dial_phone:
                SetCall();
                break;
            case R.id.iv_getcode:
                iv_getcode.setImageBitmap(Code.getInstance().createBitmap());
                break;
            case R.id.user_agreement_clause:
                Intent intent2= new Intent(this, ClauseActivity.class);
                intent2.putExtra("url", InterfaceUrl.fanUrl+"page/serverProtocol.aspx");
                startActivity(intent2);
                break;
            case R.id.login_iv_click:
                //创建意图对象
                Intent intent1 = new Intent();
                //设置action动作
                intent1.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("http://app.example/page/shareApp.html");
                //设置超链接(H5页面）
                intent1.setData(uri);
                //通过系统浏览器打开H5页面
                startActivity(Intent.createChooser(intent1,"请选择浏览器"));
                break;
        }
    }

    private void SetCall() {
        //判断当前系统的版本是否为6.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                    //如果没有授予该权限，就去提示用户请求
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);

                    return;
                }
                //弹出对话框请求授权
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);

            } else {
                //拨打
                CallPhone();
            }
        } else {
            //拨打
            CallPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallPhone();
                } else {
                    ToastUtil.shortToast(this,"您拒绝了授权！");
                }
                break;
        }
    }

    private void CallPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.customer_service_phone)));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
