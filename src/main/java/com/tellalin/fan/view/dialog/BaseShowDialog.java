/*
 * Holds a static helper that builds, shows and returns a loading dialog. Nothing is kept here, so
 * the returned reference is the only handle for dismissing it.
 */
package com.tellalin.fan.view.dialog;

import android.app.Activity;

import com.elvaza.framelibrary.dialog.RadishDialog;

/**
 * Shared ways of showing the app's standard dialogs.
 */
public class BaseShowDialog {

    /**
     * Shows a loading dialog with msg that back and outside taps cannot close; the caller dismisses
     * the returned dialog when its work ends.
     */
    public static RadishDialog showWaitForDialog(Activity activity, String msg) {
        RadishDialog dialog = new RadishDialog(activity, msg);
        dialog.setCancelable(false);
        dialog.show();
        // Returned already showing. The caller must dismiss it on every path, failures included,
        // or it stays on screen.
        return dialog;
    }
}
