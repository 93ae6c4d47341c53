/*
 * Logs a phone number, then opens the phone dialer with that number.
 */
package com.elvaza.framelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallPhoneUtils {
    /**
     * Android 调起 拨打电话的接口,无需权限
     */
    public static void DIALPhone(Context context, final String PhoneNum){

        LogUtils.i(""+PhoneNum);
        // ACTION_DIAL only fills the dialer with the tel: number; the user still places the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:"+PhoneNum)));
    }
}
