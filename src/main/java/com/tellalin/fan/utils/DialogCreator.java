/*
 * Builds plain two-button dialogs without a title bar from one shared layout. The logout question
 * reuses the status dialog and only rewrites its texts, so both report clicks through a single
 * listener.
 */
package com.tellalin.fan.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tellalin.fan.R;

/**
 * Dialogs of the old chat screens.
 */
public class DialogCreator {

    /**
     * The "logged out" dialog: shows the message, with a quit button (R.id.jmui_cancel_btn) and a
     * log-in-again button (R.id.jmui_commit_btn), both handled by listener.
     */
    public static Dialog createLogoutStatusDialog(Context context, String title, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A null root means the layout's own root layout params are not applied; setContentView
        // below sizes it inside the dialog instead.
        View view = LayoutInflater.from(context).inflate(R.layout.jmui_dialog_base_with_button, null);
        ((TextView) view.findViewById(R.id.jmui_title)).setText(title);
        Button cancel = (Button) view.findViewById(R.id.jmui_cancel_btn);
        Button commit = (Button) view.findViewById(R.id.jmui_commit_btn);
        cancel.setText(R.string.jmui_logout_quit);
        commit.setText(R.string.jmui_logout_relogin);
        // Both buttons share one listener, so the caller must tell them apart by the clicked
        // view's id. Neither button dismisses the dialog by itself.
        cancel.setOnClickListener(listener);
        commit.setOnClickListener(listener);
        dialog.setContentView(view);
        return dialog;
    }

    /** The "log out?" question of the old "me" tab: cancel (R.id.jmui_cancel_btn) or log out (R.id.jmui_commit_btn). */
    public static Dialog createLogoutDialog(Context context, View.OnClickListener listener) {
        // Works because dialog.findViewById searches the content view set by
        // createLogoutStatusDialog; the fixed question and button texts then replace the status
        // texts.
        Dialog dialog = createLogoutStatusDialog(context, "确定要退出登录吗？", listener);
        ((Button) dialog.findViewById(R.id.jmui_cancel_btn)).setText("取消");
        ((Button) dialog.findViewById(R.id.jmui_commit_btn)).setText("退出");
        return dialog;
    }
}
