/*
 * Posts one share record to /share/add, built from the static WXCallBack fields, with the stored
 * access token as a header when there is one. The fields are read when this runs, so they must
 * already describe the shared item; MyVideoActivity sets moduleType and detailsId before it opens
 * ShareActivity. The reply is only logged.
 */
package com.tellalin.fan.utlis.share;

import android.app.Activity;

import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.wxapi.WXCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Records a finished share on the server. The shared item is the one the detail screen left in
 * WXCallBack (moduleType, detailsId) and the platform is WXCallBack.shareTarget.
 */
public class SaveShareResultUtil {

    public static void share(Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("moduleType", WXCallBack.moduleType);
        params.put("foreignId", WXCallBack.detailsId);
        params.put("shareTarget", WXCallBack.shareTarget);

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/share/add"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("分享记录" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("分享记录" + response);
                    }
                });
    }
}
