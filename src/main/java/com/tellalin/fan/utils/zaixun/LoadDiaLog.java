/*
 * Keeps one shared progress dialog with a loading message, and callers close it through the public
 * field.
 */
package com.tellalin.fan.utils.zaixun;

import android.app.ProgressDialog;
import android.content.Context;

/** The loading dialog of the old screens: one at a time, shown by LoadDialog, closed by the caller. */
public class LoadDiaLog {

    public static ProgressDialog shapeLoadingDialog;

    public static void LoadDialog(Context context) {
        // A dialog still showing from an earlier call is dismissed before the field is
        // overwritten.
        if (shapeLoadingDialog != null && shapeLoadingDialog.isShowing()) {
            shapeLoadingDialog.dismiss();
        }
        shapeLoadingDialog = new ProgressDialog(context);
        shapeLoadingDialog.setMessage("加载中...");
        shapeLoadingDialog.show();
    }
}
