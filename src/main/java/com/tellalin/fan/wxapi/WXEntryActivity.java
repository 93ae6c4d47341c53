/*
 * Receives WeChat callbacks for shares started from this app and reports the outcome with a toast.
 * onCreate and onNewIntent hand the launching intent to the shared JGApplication.WX_API, which
 * calls back onReq or onResp. onResp treats every response as a share result and passes it to
 * wechatShare. WX_API is a static field shared with WXPayEntryActivity, and each onCreate here
 * replaces it with a new instance.
 */
package com.tellalin.fan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tellalin.fan.config.JGApplication;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(final Bundle bundle) {

        // The instance is stored in the static field so onNewIntent can reuse it, and the next
        // creation of either entry activity overwrites it.
        JGApplication.WX_API = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        JGApplication.WX_API.handleIntent(getIntent(), this);
        super.onCreate(bundle);
        Log.e("微信分享", "====微信分享====");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("微信分享", "====onReq====");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first launched the activity.
        setIntent(intent);
        JGApplication.WX_API.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("TAG", baseResp.toString());

        /**
         * 分享回调
         */
        Log.e("微信分享", baseResp.getType() + "====onResp====");
        wechatShare(baseResp);
    }

    /**
     * 微信登录
     */
    private void wxLogin(BaseResp resp) {
    }


    /**
     * Each listed error code shows a toast and closes the activity. A code outside these seven
     * falls through the switch, so no toast is shown and the activity stays open. ERR_OK reports
     * success, ERR_USER_CANCEL reports cancellation, and the other five all show the same failure
     * message.
     */
    private void wechatShare(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "分享被取消", Toast.LENGTH_LONG).show();
                finish();
                break;

        }
    }

}
