/*
 * Reposts an existing circle post with the member's added text. onCreate builds the title bar, and
 * both its back image and its send text report to onClick. onClick tells the two apart by view id
 * and checks the local login through the inherited db. It then posts memberId, the three intent
 * extras and the typed text to the saveShareCircle handler. The reply's desc is shown as a toast,
 * and the screen closes only when status is "1".
 */
package com.tellalin.fan.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reposts a circle post ("infoId", of kind "getType", class "friendClass") to the member's own
 * circle with the words he adds.
 */
public class CircleIndustrySendShareActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_send_share);
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("转发").setRightText("发送").setRightTextListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click other than the send text, including the back image, closes the screen
        // without sending.
        if (v.getId() != R.id.title_right_textview) {
            finish();
            return;
        }
        // A zero from db.selectById() stops here with a login prompt, before any request is built.
        if (db.selectById() == 0) {
            ToastUtil.shortToast(this, "请先登录");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("memberId", db.getUserInfo().userId);
        params.put("infoId", getIntent().getStringExtra("infoId"));
        params.put("getType", getIntent().getStringExtra("getType"));
        params.put("friendClass", getIntent().getStringExtra("friendClass"));
        // The text is read at send time, so an empty box is sent as an empty content string.
        params.put("content", ((EditText) findViewById(R.id.et_share_content)).getText().toString());
        // The endpoint is InterfaceUrl.fanUrl, then the saveShareCircle string resource, then the
        // ".ashx" suffix.
        new AsyncHttpClient().post(InterfaceUrl.fanUrl + getString(R.string.saveShareCircle) + ".ashx", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        try {
                            // A body that is not JSON, or has no desc, throws into the catch and
                            // shows only the failure toast. A missing status shows the desc toast
                            // first and then the failure toast.
                            JSONObject reply = new JSONObject(new String(body));
                            ToastUtil.shortToast(CircleIndustrySendShareActivity.this, reply.getString("desc"));
                            // status is compared as text, so only "1" closes the screen; any other
                            // value leaves it open for another try.
                            if ("1".equals(reply.getString("status"))) {
                                finish();
                            }
                        } catch (Exception e) {
                            ToastUtil.shortToast(CircleIndustrySendShareActivity.this, "转发失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                        // Network and HTTP errors land here, and the screen stays open with the
                        // typed text intact.
                        ToastUtil.shortToast(CircleIndustrySendShareActivity.this, "网络异常！");
                    }
                });
    }
}
