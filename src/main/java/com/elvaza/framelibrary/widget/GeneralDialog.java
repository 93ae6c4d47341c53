/*
 * Keeps a prebuilt confirm dialog whose views are all looked up in the constructor, so text,
 * visibility and listeners can be set before or after show(). Each of the three buttons runs one
 * shared pattern: if a listener is set, it gets the dialog and decides itself whether to dismiss;
 * if none is set, the click only dismisses. Listeners are read at click time, so setting or
 * replacing one later still takes effect.
 */
package com.elvaza.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.R;

/**
 * Confirm dialog with an optional title, a message, a cancel ("cure") and a confirm ("yes")
 * button, and an optional wide centre button. A button without a listener dismisses the dialog.
 * Extends {@link Dialog} directly.
 */
public class GeneralDialog extends Dialog {

    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvCure;
    private final TextView mTvYes;
    private final TextView mTvCenter;

    private OnSureButtonClickListener onSureButtonClickListener;
    private OnCureButtonClickListener onCureButtonClickListener;
    private OnCenterButtonClickListener onCenterButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is set and the views are found here rather than in onCreate, which only runs
        // on first show; this lets the setters below work on a dialog that has never been shown.
        setContentView(R.layout.frame_dialog_general);
        mTvTitle = findViewById(R.id.frame_tv_title);
        mTvContent = findViewById(R.id.frame_tv_content);
        mTvCure = findViewById(R.id.frame_tv_cure);
        mTvYes = findViewById(R.id.frame_tv_yes);
        mTvCenter = findViewById(R.id.frame_tv_center);
        // With a listener set the dialog stays open after the click unless the listener calls
        // dismiss on the dialog it receives.
        mTvYes.setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
        mTvCure.setOnClickListener(v -> {
            if (onCureButtonClickListener != null) {
                onCureButtonClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
        mTvCenter.setOnClickListener(v -> {
            if (onCenterButtonClickListener != null) {
                onCenterButtonClickListener.onClick(this);
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show, so a tap outside never closes the dialog; the back key is left
        // to Dialog's own cancelable setting.
        setCanceledOnTouchOutside(false);
    }

    /** Sets and shows the title. */
    public void setTitleTxt(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setTitleTxt, this and the other text setters leave the view's visibility unchanged.
     */
    public void setContentTxt(String content) {
        mTvContent.setText(content);
    }

    public void setYesTxt(String text) {
        mTvYes.setText(text);
    }

    public void setCureTxt(String text) {
        mTvCure.setText(text);
    }

    public void setCenterTxt(String text) {
        mTvCenter.setText(text);
    }

    /** Visibility of the cancel button (View.VISIBLE / GONE). */
    public void setCure(int visibility) {
        mTvCure.setVisibility(visibility);
    }

    /** Visibility of the centre button; it starts hidden. */
    public void setCenter(int visibility) {
        mTvCenter.setVisibility(visibility);
    }

    /**
     * Passing null restores the default of dismissing on click.
     */
    public void setOnSureButtonClickListener(OnSureButtonClickListener listener) {
        this.onSureButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnCureButtonClickListener listener) {
        this.onCureButtonClickListener = listener;
    }

    public void setOnCenterButtonClickListener(OnCenterButtonClickListener listener) {
        this.onCenterButtonClickListener = listener;
    }

    public interface OnSureButtonClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnCureButtonClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnCenterButtonClickListener {
        void onClick(Dialog dialog);
    }
}
