package com.tellalin.fan.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row whose first child (the delete button) lies under the second (the row); the row slides
 * open to the left to show the button. Opening and closing report to the status listener.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /** Opens or closes the row (animated or at once). */
    public void setStatus(Status status, boolean smooth) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        View row = getChildCount() > 1 ? getChildAt(1) : null;
        View hidden = getChildCount() > 1 ? getChildAt(0) : null;
        if (listener != null) {
            if (status == Status.Open) {
                listener.onStartOpenAnimation();
            } else {
                listener.onStartCloseAnimation();
            }
        }
        if (row != null) {
            float to = status == Status.Open ? -hidden.getWidth() : 0;
            if (smooth) {
                row.animate().translationX(to).setDuration(200).start();
            } else {
                row.setTranslationX(to);
            }
        }
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
}
