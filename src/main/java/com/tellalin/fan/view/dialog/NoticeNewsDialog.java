/*
 * Inflates a notice layout into a full-width dialog with no title; setContentTxt supplies its
 * text. One click handler serves both buttons. The consult button is passed, with the dialog, to
 * the registered listener; any other click dismisses. Outside taps also close it.
 */
package com.tellalin.fan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellalin.fan.R;

/**
 * Shows one notice's text with a consult button; the close button only dismisses. What the consult
 * button does is up to the listener, which also dismisses.
 */
public class NoticeNewsDialog extends Dialog implements View.OnClickListener {

    /**
     * Found once in the constructor, so setContentTxt works before or after show.
     */
    private final TextView mTvContent;

    public NoticeNewsDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notice_news_dialog, null);
        mTvContent = view.findViewById(R.id.id_tv_notice_content);
        view.findViewById(R.id.id_tv_notice_sure).setOnClickListener(this);
        view.findViewById(R.id.id_iv_notice_close).setOnClickListener(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content goes on the window directly, after requestWindowFeature as Android requires.
        getWindow().setContentView(view);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width is applied through the window attributes; the transparent background lets the
        // layout's own card show.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public void setContentTxt(String content) {
        mTvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Any other id, here the close image, falls through to dismiss.
        if (v.getId() == R.id.id_tv_notice_sure) {
            // With no listener set, the consult button does nothing and the dialog stays open.
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.OnSureButtonClickListener(this);
            }
        } else {
            dismiss();
        }
    }

    //确认按钮回调
    private OnSureButtonClickListener onSureButtonClickListener;

    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        this.onSureButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void OnSureButtonClickListener(NoticeNewsDialog dialog);
    }
}
