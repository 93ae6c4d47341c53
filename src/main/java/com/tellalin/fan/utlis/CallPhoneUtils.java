package com.tellalin.fan.utlis;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.ConfigSystem;

/**
 * Opens the dialer with a number filled in (ACTION_DIAL, so no call permission is needed).
 */
public class CallPhoneUtils {

    public static void DIALPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Dials the customer-service number from the server configuration, or the bundled
     * custom_phone when the configuration has none.
     */
    public static void DIALPhoneCustomerService(Context context) {
        String phone = null;
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        if (configSystem != null && configSystem.getData() != null) {
            phone = configSystem.getData().getCustomerServicePhone();
        }
        if (StringUtils.isEmpty(phone)) {
            phone = context.getString(R.string.custom_phone);
        }
        DIALPhone(context, phone);
    }
}
