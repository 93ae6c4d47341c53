/*
 * Shows the login screen: a phone, password and picture-code form, a consent checkbox with
 * tappable links to the permission, terms and privacy pages, and buttons for register, forgot
 * password and calling support. The base activity's init hooks set up the layout, the title bar,
 * the underlined contact number and the consent text. onViewClicked, wired through the binding
 * class, routes each button tap. A login tap is checked in a fixed order (consent, empty phone,
 * phone format, password length, picture code), and only input that passes every check reaches
 * LogInUtils.login. The isFirstStart extra read in initData decides whether leaving by the back
 * arrow or back key also opens MainActivity.
 */
package com.tellalin.fan.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvaza.framelibrary.utils.CheckFormatUtil;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.widget.VerifyCodeView;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.other.MyWebActivity;
import com.tellalin.fan.ui.activity.setup.AuthorityActivity;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.utlis.LogInUtils;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * Implements View.OnClickListener only for the title bar back arrow; every form control goes
 * through onViewClicked instead.
 */
public class LoginActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.id_et_login_psd_phone)
    ClearWriteEditText mEtPhone;
    @BindView(R.id.id_iv_login_psd_password_see)
    ImageView mSeePwdIv;
    @BindView(R.id.id_et_login_psd_password)
    ClearWriteEditText mEtPsw;
    @BindView(R.id.id_et_login_psd_code)
    ClearWriteEditText mEtCode;
    @BindView(R.id.id_vc_login_psd_code)
    VerifyCodeView mCodeVc;
    @BindView(R.id.id_tv_contact_number)
    TextView mTvContactNumber;
    @BindView(R.id.id_cb_permission_setting)
    CheckBox mCbPermissionSetting;
    @BindView(R.id.id_tv_click)
    TextView mTvClick;
    @BindView(R.id.id_tv_custom_phone)
    TextView mTvCustomPhone;
    /**
     * Trimmed snapshots of the three inputs, refilled by getInputContent at the start of each
     * login tap rather than as the user types.
     */
    private String mPhoneStr;
    private String mPswStr;
    private String mCodeStr;
    private boolean IsSee = false;//是否明文显示密码
    private int where = 0;
    // 是否是第一次打开，true代表是
    private boolean isFirstStart;

    @Override
    protected int initLayout() {
        return R.layout.activity_log_in;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Paint.setFlags replaces every existing paint flag with the underline flag alone, so
        // anti-aliasing has to be switched back on afterwards.
        mTvContactNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvContactNumber.getPaint().setAntiAlias(true);


    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("登录")
                .setLeftTextOrImageListener(this);
        // Falls back to the bundled string resource when the configured support number is empty.
        String customerServicePhone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
        String phone = StringUtils.isEmpty(customerServicePhone) ? getString(R.string.custom_phone) : customerServicePhone;
        mTvCustomPhone.setText("客服电话：" + phone);
    }


    @Override
    protected void initData() {
        // Defaults to false when the launching intent carries no such extra.
        isFirstStart = getIntent().getBooleanExtra("isFirstStart", false);
        SpannableStringBuilder testString = new SpannableStringBuilder();
        // The span offsets below are hard-coded character indexes into this sentence, with
        // exclusive ends; for example 7..13 covers the six characters of the first bracketed
        // title, brackets included, so any change to the wording means moving every offset.
        testString.append("请您阅读并同意《权限说明》、《用户同意条款》和《隐私协议》");
        testString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 避免多次点击造成Activity重复跳转
                startActivity(new Intent(mActivity, AuthorityActivity.class));
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Gives the same range the blue colour that all three links share.
        testString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        // Opens the shared web page activity, passing the page title as the name extra and the
        // address as the url extra.
        testString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 避免多次点击造成Activity重复跳转
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "用户同意条款").putExtra("url", "https://service.example/fanapi//userConsentTerms.html"));
            }
        }, 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        testString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 14, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        // Range 23..29 runs from the third opening bracket to the end of the 29-character
        // sentence.
        testString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 避免多次点击造成Activity重复跳转
                startActivity(new Intent(mActivity, MyWebActivity.class).putExtra("name", "隐私协议").putExtra("url", "https://service.example/fanapi//privacyPolicy.html"));
            }
        }, 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        testString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        // Without LinkMovementMethod the TextView does not pass taps on to its ClickableSpans.
        mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
        mTvClick.setText(testString);

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_btn_login_psd, R.id.id_btn_register_commit, R.id.id_iv_login_psd_password_see, R.id.id_tv_contact_number, R.id.id_tv_psd_forget_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.id_btn_login_psd:
                //登录
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Login is refused before any input is read while the consent box is unchecked;
                // the register button below applies the same gate.
                if (!mCbPermissionSetting.isChecked()) {
                    ToastUtil.showShort(mActivity, "请您阅读并同意《权限说明》、《用户服务协议》和《隐私政策》");
                    return;
                }

                LogUtils.e("登录点击次数");
                // Must run before the checks below, because they read the fields it fills.
                getInputContent();
                //判断手机号为空
                if (TextUtils.isEmpty(mPhoneStr)) {
                    mEtPhone.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "手机号不能为空!");
                    return;
                }
                // 判断手机号的格式
                if (!CheckFormatUtil.isPhoneNumberValid(mPhoneStr)) {
                    mEtPhone.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "手机号格式不正确!");
                    return;
                }
                // Length counts the trimmed text and must lie in 6..14 inclusive: 5 characters is
                // rejected as too short, 15 as too long, and " abcdef " passes as 6.
                if (TextUtils.isEmpty(mPswStr)) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "密码不能为空!");
                    return;
                } else if (mPswStr.length() < 6) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "确认密码长度过短!");
                    return;
                }else if (mPswStr.length() >14) {
                    mEtPsw.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "确认密码长度过长!");
                    return;
                }

                if (TextUtils.isEmpty(mCodeStr)) {
                    mEtCode.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "验证码不能为空!");
                    return;
                } else if (!mCodeStr.equals(mCodeVc.getCodeText().trim())) {
                    mEtCode.setShakeAnimation();
                    ToastUtil.showShort(mActivity, "验证码输入有误!");
                    mCodeVc.refresh();
                    mEtCode.setText("");
                    return;
                }


                // Reached only when every check above has passed.
                LogInUtils.login(mActivity, mPhoneStr, mPswStr, 0);
                break;
            case R.id.id_btn_register_commit:
                //注册
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mCbPermissionSetting.isChecked()) {
                    ToastUtil.showShort(mActivity, "请您阅读并同意《权限说明》、《用户服务协议》和《隐私政策》");
                    return;
                }

                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
            case R.id.id_iv_login_psd_password_see:
                //查看密码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Switching the input type moves the cursor, so each branch puts it back at the
                // length of the trimmed text; the icon shows the state after the tap.
                if (IsSee) {//现在是明文
                    IsSee = false;
                    mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //设置输入类型
                    mEtPsw.setSelection(mEtPsw.getText().toString().trim().length());
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_close);
                } else {//现在是密文
                    IsSee = true;
                    mSeePwdIv.setImageResource(R.mipmap.icon_eye_open);
                    mEtPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//下面的设置选择类型
                    mEtPsw.setSelection(mEtPsw.getText().toString().trim().length());
                }
                break;
            case R.id.id_tv_contact_number:
                //联系电话
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                break;
            case R.id.id_tv_psd_forget_psw:
                //忘记密码
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(mActivity, ForgetPasswordActivity.class));

                break;
        }
    }

    /**
     * 获取输入框的内容
     */
    private void getInputContent() {
        mPhoneStr = mEtPhone.getText().toString().trim();
        mPswStr = mEtPsw.getText().toString().trim();
        mCodeStr = mEtCode.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back arrow is routed here, through setLeftTextOrImageListener in
        // initTitle.
        if (v.getId() == R.id.title_left_imageview) {
            // When this screen was opened first, MainActivity is started with
            // FLAG_ACTIVITY_CLEAR_TOP, so any activities above an existing MainActivity in the
            // task are removed; in every case this activity then finishes.
            if (isFirstStart) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same exit path as the title bar back arrow in onClick.
            if (isFirstStart) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }
        // Other keys, and the back key after finish, still pass to the base handler.
        return super.onKeyDown(keyCode, event);

    }
}
