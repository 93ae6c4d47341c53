/*
 * Lets the user report a circle. The circle id is read from the launching intent, and a list of
 * report types is shown with the first entry already selected. Tapping a list row changes the
 * selected type. The submit button, wired through the binding class, posts the trimmed text, the
 * circle id and the report type as form fields to the complaint endpoint. A response code of "000"
 * shows the server message and closes the screen, and the back image in the title bar also closes
 * it.
 */
package com.tellalin.fan.ui.activity.circle;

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

public class CircleReportActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;

    private CircleReportAdapter reportAdapter;
    private String content;
    /**
     * Read from the "circleId" intent extra in initView; it is null when the launching intent does
     * not carry that extra.
     */
    String circleId;

    /**
     * Set to the adapter's first entry in initData, then replaced by the tapped row's tag, and
     * sent with each submission.
     */
    private String reportType;

    @Override
    protected int initLayout() {
        return R.layout.activity_report_circle;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        circleId = getIntent().getStringExtra("circleId");

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("圈子举报");

    }

    @Override
    protected void initData() {

        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Selecting position 0 and copying the matching entry means a submit without any row tap
        // still sends a type; this needs mReportContent to have at least one entry.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.mReportContent[0];

    }

    @Override
    protected void initListener() {


        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            // Marking the row selected and then notifying the adapter makes the list redraw, so
            // the highlight moves to the tapped row.
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();

            // The row view's tag becomes the report type sent with the request.
            reportType = view.getTag().toString();

        });


    }

    @OnClick({R.id.id_btn_confirm_submission})
    public void onViewClicked() {
        // Returns early on rapid repeat taps so one report is not posted twice.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // The text is trimmed first, so input made only of whitespace counts as empty and is
        // rejected below.
        content = mEtReleaseContent.getText().toString().trim();

        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("circleId", circleId);
        map.put("reportType", reportType);

        PostFormBuilder builder = OkHttpUtils.post();
        //如果存在token则提交token
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/circle/complain/add"))
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport failure the screen stays open with the typed text intact, so the
                // user can submit again.
                ToastUtil.showLong(mActivity, "供应发布失败");
                LogUtils.i(e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only code "000" counts as success; any other code shows nothing and leaves the
                // screen open. The message toast is shown before finish so it outlives the
                // activity.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();

                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled here; any other view id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
