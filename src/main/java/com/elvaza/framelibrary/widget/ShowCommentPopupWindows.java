/*
 * Shows a focusable bottom input popup whose send button hands the current text and a caller-set
 * type to the listener. The popup neither trims nor clears the text and never dismisses itself on
 * send; the caller does both. The type field persists across shows until setType changes it.
 */
package com.elvaza.framelibrary.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elvaza.framelibrary.R;

/**
 * Bottom comment box: an input and a send button. Send reports the typed text (untrimmed) to the
 * listener; the caller validates it and dismisses the popup.
 */
public class ShowCommentPopupWindows extends PopupWindow {

    private final EditText mEtComment;
    private OnItemClickListener onItemClickListener;
    private int type;

    public ShowCommentPopupWindows(Activity activity) {
        // The last argument makes the popup focusable, which the EditText needs in order to
        // receive keyboard input.
        super(LayoutInflater.from(activity).inflate(R.layout.frame_popup_comment, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mEtComment = view.findViewById(R.id.frame_et_comment);
        view.findViewById(R.id.frame_tv_send).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The text is read at click time, so an empty box still reports an empty string;
                // with no listener set, a tap does nothing.
                onItemClickListener.onItemClick(v, mEtComment.getText().toString(), type);
            }
        });
        // Gives the popup a plain white background; together with setOutsideTouchable it lets a
        // tap outside dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        // The popup asks for the soft keyboard, and the window resizes for it, so the box stays
        // above the keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Shows the box at gravity inside parent's window.
     */
    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
        // Focus is requested after showing, because the EditText is only attached to a window once
        // the popup is up.
        mEtComment.requestFocus();
    }

    /** What the text answers, reported to the listener (the old circle screens: 0 the post, 1 a comment). */
    public void setType(int type) {
        this.type = type;
    }

    /** Names the commenter being answered in the empty box. */
    public void setReply(String name) {
        // Sets only the hint, so text already typed stays in place and hides the hint.
        mEtComment.setHint("回复" + name);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * @param view     the send button
         * @param content  the typed text
         * @param position the type set by setType (0 unless set)
         */
        void onItemClick(View view, String content, int position);
    }
}
