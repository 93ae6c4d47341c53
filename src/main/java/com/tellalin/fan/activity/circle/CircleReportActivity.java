/*
 * Lets the user report a circle entry by picking a reason from a list, optionally typing an
 * explanation and pressing confirm. initView reads the entry id and a type flag from the launching
 * intent and highlights the first row; each row tap stores that row's tag as the reason code.
 * loadData picks the endpoint from the type flag, signs the request with the stored user's mobile
 * and id plus a fresh timestamp, and posts it asynchronously. A reply status of "1" toasts success
 * and closes the screen; any other status toasts the server's desc.
 */
package com.tellalin.fan.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.CircleReportAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleReportActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText et_content;
    private ListView lv_report;
    /**
     * Endpoint name chosen by loadData from getType; the same string goes into both the signature
     * and the request URL.
     */
    String interfaceName;
    /**
     * Reason code sent as reportType; it keeps this default until a row is tapped, even though row
     * 0 is highlighted from the start.
     */
    private String reportType = "0";
    private String infoId = "";
    private CircleReportAdapter reportAdapter;
    /**
     * Type flag from the intent: "3" makes loadData use the saveReport endpoint and "4" the
     * saveFittingsReport endpoint.
     */
    private String getType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_report_list);
        initView();
    }

    private void initView() {
        initTitle();
        // 获取传递的参数
        Intent intent = getIntent();
        infoId = intent.getStringExtra("infoId");
        getType = intent.getStringExtra("getType");

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        lv_report = (ListView) findViewById(R.id.lv_report);
        lv_report.setOnItemClickListener(this);

        reportAdapter = new CircleReportAdapter(this);
        lv_report.setAdapter(reportAdapter);

        reportAdapter.setSelectedPosition(0);
    }

    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("内容举报");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's left image was given this listener in initTitle, so tapping it
            // closes the screen.
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.btn_confirm:
                loadData();
                break;

            default:
                break;
        }
    }

    private void loadData() {
        DbHelper db = new DbHelper(CircleReportActivity.this);
        if (getType.equals("3")) {
            interfaceName = getResources().getString(R.string.saveReport);
        } else if (getType.equals("4")) {
            interfaceName = getResources().getString(R.string.saveFittingsReport);
        }
        // One timestamp feeds both the sign and the timestamp parameter, so the two agree.
        String timestamp = Sort.getTime();
        String _verson = getResources().getString(R.string.verson_movemain);
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String sign = Sort.sort(CircleReportActivity.this, mobile, interfaceName,
                timestamp, memberId);
        // Endpoint URL is the base URL, then the resource string, then ".ashx"; a resource value
        // of saveReport would give fanUrl + "saveReport.ashx".
        String url = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        // json访问网络
        RequestParams params = new RequestParams();
        try {
            // memberId is sent only when the local user table has a row (selectById() > 0);
            // otherwise an empty string goes out.
            if (db.selectById() > 0) {
                params.put("memberId", db.getUserInfo().userId);
            } else {
                params.put("memberId", "");
            }
            params.put("mobile", mobile);
            params.put("versions", _verson);
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            params.put("friendCircleInfoID", infoId);
            params.put("reportType", reportType);
            params.put("explain", et_content.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network or HTTP failure only toasts, and the screen stays open so confirm
                    // can be pressed again.
                    ShowToast.showToast(CircleReportActivity.this, "举报失败，请稍后重试！");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    try {
                        // Status "1" means the report was accepted; otherwise the server's desc is
                        // shown. A body that is not JSON or lacks these keys lands in the
                        // JSONException branch, which only logs and leaves the screen open.
                        if (new JSONObject(json).getString("status").equals("1")) {
                            ShowToast.showToast(CircleReportActivity.this,
                                    "举报成功！");
                            CircleReportActivity.this.finish();
                        } else {
                            String desc = new JSONObject(json)
                                    .getString("desc");
                            ShowToast.showToast(CircleReportActivity.this, desc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeated taps are dropped before the selection changes.
        if (NoDoubleClickUtils.isFastDoubleClick()) {
            return;
        }
        reportAdapter.setSelectedPosition(position);
        reportAdapter.notifyDataSetChanged();
        // The reason code is the tapped row view's tag, so the adapter has to tag every row;
        // highlight and reportType change together.
        reportType = view.getTag().toString();
    }
}
