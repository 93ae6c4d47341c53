/*
 * Builds a title-less dialog from R.layout.frame_dialog_radish and lets callers change its message
 * TextView through setMessage.
 */
package com.elvaza.framelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.elvaza.framelibrary.R;

/**
 * Waiting dialog: a spinner with a short message, not cancelable by touching outside.
 */
public class RadishDialog extends Dialog {

    private final TextView mTvMessage;

    public RadishDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, because a window refuses feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frame_dialog_radish);
        if (getWindow() != null) {
            // A fully transparent window background removes the default dialog frame, so only the
            // layout itself is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        mTvMessage = findViewById(R.id.frame_tv_message);
        // The back key can still cancel the dialog; only touches outside it are ignored.
        setCanceledOnTouchOutside(false);
    }

    public RadishDialog(Context context, String message) {
        this(context);
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        mTvMessage.setText(message);
    }
}
