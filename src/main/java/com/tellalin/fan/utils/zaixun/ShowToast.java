/*
 * Shows a text as a short toast. It must be called on a thread with a looper, normally the main
 * thread.
 */
package com.tellalin.fan.utils.zaixun;

import android.content.Context;
import android.widget.Toast;

/** Short toast of the old screens. */
public class ShowToast {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
