/*
 * Inflates the trial membership layout into a full-width dialog with no title and a transparent
 * window background. The confirm button, the close image and outside taps all just dismiss it;
 * nothing is reported back to the caller.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tellalin.fan.R;

/**
 * Congratulates the user on the trial membership the account was given; both buttons close it.
 */
public class TrialMemberDialog extends Dialog {

    public TrialMemberDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_trial_member_dialog, null);
        view.findViewById(R.id.id_tv_trial_member_sure).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.id_iv_trial_member_close).setOnClickListener(v -> dismiss());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(view);
        // Outside taps close it too, since neither button does anything beyond dismissing.
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width is applied through the window attributes after the content is set.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }
}
