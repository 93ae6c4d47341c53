/*
 * Opens a notice dialog for a tapped banner. Its confirm button closes the dialog and hands the
 * call to CallPhoneUtils, which dials either the banner's phone or customer service.
 */
package com.tellalin.fan.utlis;

import android.app.Activity;

import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.view.dialog.NoticeNewsDialog;

/**
 * Handles a tap on an advertisement banner.
 */
public class AdClickUitls {

    /**
     * Shows the ad's text in a notice dialog whose confirm button dials the advertiser
     * (memberPhone), or customer service when the ad has no phone, the same way a tapped notice
     * does.
     */
    public static void AdvertisementBean(Activity activity, com.tellalin.fan.entity.advertisement.AdvertisementBean bean) {
        NoticeNewsDialog dialog = new NoticeNewsDialog(activity);
        dialog.setContentTxt(bean.getContent());
        // The listener runs only on the confirm tap. The dialog is dismissed before the dialer is
        // started.
        dialog.setOnSureButtonClickListener(d -> {
            d.dismiss();
            if (StringUtils.isEmpty(bean.getMemberPhone())) {
                CallPhoneUtils.DIALPhoneCustomerService(activity);
            } else {
                CallPhoneUtils.DIALPhone(activity, bean.getMemberPhone());
            }
        });
        dialog.show();
    }
}
