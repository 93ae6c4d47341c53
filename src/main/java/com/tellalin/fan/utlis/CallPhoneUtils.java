/*
 * Extends the framelibrary dialer helper, so callers reach both DIALPhone and the customer-service
 * shortcut through one class. The number comes from the server configuration held by
 * JGApplication, with a bundled string resource as the fallback.
 */
package com.tellalin.fan.utlis;

import android.content.Context;

import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.ConfigSystem;

/**
 * The framelibrary's dialer helper (DIALPhone) plus the app's customer-service number.
 */
public class CallPhoneUtils extends com.elvaza.framelibrary.utils.CallPhoneUtils {

    /**
     * Dials the customer-service number from the server configuration, or the bundled
     * custom_phone when the configuration has none.
     */
    public static void DIALPhoneCustomerService(Context context) {
        String phone = null;
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        // The configuration and its data may not be loaded yet, so both are checked before the
        // phone is read.
        if (configSystem != null && configSystem.getData() != null) {
            phone = configSystem.getData().getCustomerServicePhone();
        }
        if (StringUtils.isEmpty(phone)) {
            phone = context.getString(R.string.custom_phone);
        }
        // DIALPhone is the inherited helper; this method only chooses the number.
        DIALPhone(context, phone);
    }
}
