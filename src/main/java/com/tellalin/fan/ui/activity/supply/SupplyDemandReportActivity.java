/*
 * Lets a user report a supply or demand listing. A list of reasons is shown with the first one
 * preselected, and tapping a row changes the chosen reason. The submit button posts the typed
 * text, the listing id from the intent and the chosen reason as a form to the complaint endpoint.
 * A success code shows the server's message and closes the screen, and the back image in the title
 * bar also closes it.
 */
package com.tellalin.fan.ui.activity.supply;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import com.tellalin.fan.adapter.circle.CircleReportAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

public class SupplyDemandReportActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;
    private String content;
    private CircleReportAdapter reportAdapter;
    /**
     * Holds the reason sent as reportType; it starts as the adapter's first entry and is replaced
     * on each row tap.
     */
    private String reportType;
    /**
     * Read from the launching intent's supplyId extra and sent unchanged with the report.
     */
    private String supplyId;

    @Override
    protected void initBundle() {


    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_report;
    }
    @Override
    protected void initView() {
        supplyId = getIntent().getStringExtra("supplyId");
    }


    @Override
    protected void initTitle() {
        // Registers this activity as the title's left-image listener, which onClick below answers
        // by finishing.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("供求举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Marks the first reason as selected; it is the report type until another is tapped.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.mReportContent[0];
    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            // The reason comes from the tapped row's tag rather than the adapter's array, so each
            // row view must carry a tag; a null tag would throw here.
            reportType = view.getTag().toString();
        });
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // Returns early when NoDoubleClickUtils judges the tap too quick, on top of the binding's
        // own debouncing.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        // Trimming makes whitespace-only input count as empty, so such input gets the prompt toast
        // and no request is sent.
        content = mEtReleaseContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("supplyId", supplyId);
        map.put("reportType", reportType);
        PostFormBuilder builder = OkHttpUtils.post();
        // The header is added only when a token is present; otherwise the request goes out without
        // Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/supply/complain/add"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows a long toast and logs the exception; the typed content
                // stays in the field.
                ToastUtil.showLong(mActivity, "供应发布失败");
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only the code "000" counts as success; any other code leaves the screen open
                // with no message shown.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();
                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is handled; clicks from other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
