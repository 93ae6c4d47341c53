/*
 * Builds Tencent SDK share requests for QQ and Qzone. Both methods fill a Bundle with a title, a
 * summary, the target URL and a fixed icon URL, using the class's default title and description
 * when the caller passes empty strings. They then hand the Bundle to shareToQQ with the context
 * cast to Activity, so callers must pass an Activity. The nested listener shows a toast on success
 * when results are routed through onActivityResult.
 */
package com.tellalin.fan.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tellalin.fan.config.JGApplication;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tellalin.fan.utils.zaixun.ShowToast;


public class ShareUntil {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String title = "风机圈—风机行业专属的圈子";// 标题
    public static final String description = "我在风机圈找客户、谈生意邀请您加入风机圈。";// 描述
    /**
     * Built once when the class loads, from the base URL at that moment, so a later change to
     * InterfaceUrl.fanUrl does not reach it.
     */
    public static final String SHARE_IOCN = InterfaceUrl.fanUrl + "images/logo.png";// 分享图标

    //分享到QQ
    public static void qqShare(Context context,String handlerTitle,String shareUrl,String shareTitle,String shareDescription){
        Bundle params = new Bundle();
        // 自定义分享接口
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, context);
        // QQ分享自定义分享接口
        if (!shareTitle.equals("")){
            params.putString("title",shareTitle);//标题
        }else {
            params.putString("title",title);//标题
        }
        if (!shareDescription.equals("")){
            params.putString("summary", shareDescription);//描述
        }else {
            params.putString("summary", description);//描述
        }
        params.putString("targetUrl", shareUrl);//分享的链接
        params.putString("imageUrl", SHARE_IOCN);
        // No listener is passed here, so this call registers no callback for the share result.
        tencent.shareToQQ((Activity)context, params, null);//qq分享
    }
    //分享到QQ空间
    public static void qzoneShare(Context context,String handlerTitle,String shareUrl,String shareTitle,String shareDescription){
        Bundle params = new Bundle();
        // 自定义分享接口
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, context);
        // QQ空间分享自定义分享接口
        params.putInt("cflag",1);
        if (!shareTitle.equals("")){
            params.putString("title",shareTitle);//标题
        }else {
            params.putString("title",title);//标题
        }
        if (!shareDescription.equals("")){
            params.putString("summary",shareDescription);//描述
        }else {
            params.putString("summary",description);//描述
        }
        params.putString("targetUrl", shareUrl);//分享的链接
        params.putString("imageUrl", SHARE_IOCN);
        tencent.shareToQQ((Activity)context, params, null);//qq分享
    }
    /**
     * 将分享结果交给回调处理
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new listener is created for each result; success shows a toast, and cancel and error
        // do nothing.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
    }

    /**
     * 分享的回调
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {
            // JGApplication.context is used because this listener holds no context of its own.
            ShowToast.showToast(JGApplication.context,"分享成功");
        }

        @Override
        public void onError(UiError e) {
        }
    }
}
