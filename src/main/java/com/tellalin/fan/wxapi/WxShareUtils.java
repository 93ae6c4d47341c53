/*
 * Sends a webpage link to WeChat, either to a chat (WXSceneSession) or to the moments timeline
 * (WXSceneTimeline). Both send methods build the same WXWebpageObject and WXMediaMessage and
 * shrink the thumbnail with bmpToByteArray toward a 32 KB limit. Both return after a toast when
 * WeChat is not installed. Each call creates its own IWXAPI from the given app id rather than
 * using JGApplication.WX_API.
 */
package com.tellalin.fan.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.elvaza.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareUtils {

    public static void shareWXSceneSessionWeb (Context context,String app_id, String webpageUrl, String title, String description, Bitmap bmp) {

        IWXAPI iwxapi = WXAPIFactory.createWXAPI (context, app_id);
        if (!iwxapi.isWXAppInstalled ()) {
            ToastUtil.showMakeTextShort (context, "您还没有安装微信");
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject ();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage (webpageObject);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage (bmp);
        // bmp must be non-null, since bmpToByteArray calls compress on it. thumbData is assigned
        // right after setThumbImage, so the thumbnail bytes sent are the ones from bmpToByteArray.
        msg.thumbData = bmpToByteArray (bmp, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req ();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq (req);

    }


    /**
     * Same steps as the chat variant, except that it uses the timeline scene and skips the
     * setThumbImage call.
     */
    public static void shareWXSceneTimelineWeb (Context context, String app_id, String webpageUrl, String title, String description, Bitmap bmp) {

        IWXAPI iwxapi = WXAPIFactory.createWXAPI (context, app_id);
        if (!iwxapi.isWXAppInstalled ()) {
            ToastUtil.showMakeTextShort (context, "您还没有安装微信");
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject ();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage (webpageObject);
        msg.title = title;
        msg.description = description;
        msg.thumbData = bmpToByteArray (bmp, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req ();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq (req);

    }


    /**
     * Returns PNG bytes if they fit within maxKB kilobytes of length. Otherwise the bitmap is
     * re-encoded as JPEG at quality 100, 90, and so on down to 20, stopping at the first result
     * that fits. Quality 10 is never tried, so the result can still exceed the limit.
     */
    public static byte[] bmpToByteArray (final Bitmap bmp, final int maxKB) {
        ByteArrayOutputStream output = new ByteArrayOutputStream ();
        bmp.compress (Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // With maxKB 32 the limit is 32768 bytes. options runs 100, 90 and on down, and the loop
        // stops once options reaches 10 after the quality-20 pass.
        while (output.toByteArray ().length > maxKB * 1024 && options != 10) {
            // Without the reset, each pass would append to the earlier bytes and the length could
            // never drop below the limit.
            output.reset (); //清空output
            bmp.compress (Bitmap.CompressFormat.JPEG, options, output);//这里压缩options%，把压缩后的数据存放到output中
            options -= 10;
        }
        return output.toByteArray ();
    }

}
