/*
 * Feedback form that collects a title and a body, then posts them to the server. initView fills
 * the underlined customer-service number from the app's system config and falls back to a string
 * resource when that is empty. A text watcher caps the body at 150 characters. The submit tap
 * trims and checks both fields, then commit sends them as form params with an optional bearer
 * header. The screen closes only when the reply code is "000". Tapping the call row hands dialling
 * to CallPhoneUtils, and the title bar's back image finishes the activity through onClick.
 */
package com.tellalin.fan.ui.activity.setup;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

public class FeedBackActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.feedback_content_et)
    EditText mContentEt;
    @BindView(R.id.feedback_title_et)
    EditText mTitleEt;
    @BindView(R.id.id_tv_feedback_call)
    TextView mTvFeedbackCall;
    private String customerServicePhone;
    private String mTitleStr;
    private String mContentStr;

    @Override
    protected int initLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("问题反馈")
                .setLeftTextOrImageListener(this);

        // getConfigSystem().getData() must already be loaded here, because this line dereferences
        // both results before it checks the phone string.
        customerServicePhone = JGApplication.getConfigSystem().getData().getCustomerServicePhone();
        // Both null and empty config values fall back to the bundled custom_phone string.
        if (StringUtils.isEmpty(customerServicePhone)) {
            customerServicePhone = getString(R.string.custom_phone);
        }
        mTvFeedbackCall.setText(customerServicePhone);
        mTvFeedbackCall.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvFeedbackCall.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initListener() {
        mContentEt.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            int editStart;
            int editEnd;
            // The cap is applied to the length of the live Editable, so pasted text that
            // overshoots is trimmed one character at a time by repeated watcher passes.
            int MAX_LENGTH = 150;
            int Rest_Length = MAX_LENGTH;

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }

            public void afterTextChanged(Editable s) {
                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();
                // For example, typing a 151st character at the end gives a selection of 151, so
                // the delete call removes the range 150 to 151 (the character just typed), and the
                // cursor is then put back at 151 clamped to the text.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // Setting the text runs this watcher again, but the length is now within the
                    // cap, so that second pass skips this branch.
                    mContentEt.setText(s);
                    mContentEt.setSelection(tempSelection);
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.feedback_commit_bt, R.id.feedback_call_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_call_ll:
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                break;
            case R.id.feedback_commit_bt:
                // Only submit is guarded against rapid repeat taps; the call row is not.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Values are trimmed first, so a title or body made only of spaces is rejected by
                // the checks below.
                getInputContent();
                if (TextUtils.isEmpty(mTitleStr)) {
                    ToastUtil.showShort(mActivity, "标题不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(mContentStr)) {
                    ToastUtil.showShort(mActivity, "内容不能为空!");
                    return;
                }
                commit();
                break;
        }
    }

    private void commit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", mTitleStr);
        map.put("content", mContentStr);
        PostFormBuilder builder = OkHttpUtils.post();
        // The Authorization header is sent only when a token is stored, so a signed-out user still
        // posts the form without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/suggest"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "提交失败");
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Any other code leaves the screen open and shows no message; only the raw
                        // response is logged.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                        }
                    }
                });
    }

    private void getInputContent() {
        mTitleStr = mTitleEt.getText().toString().trim();
        mContentStr = mContentEt.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Registered as the title bar's left-image listener in initView, so the back arrow closes
        // the screen.
        finish();
    }
}
