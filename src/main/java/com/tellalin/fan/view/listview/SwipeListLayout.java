/*
 * Tracks a single open or closed status and moves only the second child, by translationX. The row
 * sits at 0 when closed and at minus the first child's width when open. onInterceptTouchEvent
 * records where a touch starts and claims the gesture once it turns sideways. onTouchEvent then
 * drags the row within those bounds and, on release, either settles it back or calls setStatus.
 * setStatus is the one place the status changes and the listener is told, so code-driven and
 * touch-driven changes report the same way.
 */
package com.tellalin.fan.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose first child (the delete button) lies under the second (the row); the row slides
 * open to the left to show the button, when a finger drags it sideways past half the button's width.
 * Opening and closing report to the status listener.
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

    /**
     * Starts closed, matching the row's initial translation of 0.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    /**
     * Touch-down coordinates in this view's space; every later move is measured from them.
     */
    private float downX;
    private float downY;
    /**
     * Set by the intercept step and cleared on release. While false, touches go to FrameLayout's
     * normal handling.
     */
    private boolean dragging;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /** Takes over a touch that moves sideways more than up or down, so that the row follows it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Reset on each new touch so a claim from the previous gesture doesn't carry over.
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 1) {
            float dx = Math.abs(event.getX() - downX);
            // Both conditions are needed. With a slop of 8px, moving 20px right and 5px down
            // claims the drag; 20px right and 30px down leaves it to the parent.
            dragging = dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(event.getY() - downY);
            if (dragging) {
                // Stops a parent list from taking the gesture for vertical scrolling once the row
                // has it.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // The first child's width is the row's full travel.
        float width = getChildAt(0).getWidth();
        // The drag starts from the row's resting position for the current status.
        float from = status == Status.Open ? -width : 0;
        // Clamped to [-width, 0]. With a 200px button and the row closed, a 50px move left gives
        // -50, and a 300px move left stops at -200.
        float to = Math.max(-width, Math.min(0, from + event.getX() - downX));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getChildAt(1).setTranslationX(to);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Crossing half the button's width opens the row: with a 200px button, -120 opens and
            // -80 closes.
            Status next = to < -width / 2 ? Status.Open : Status.Close;
            if (next == status) {
                // For an unchanged status, animate back to the resting place; setStatus would
                // return early and leave the row where the finger stopped.
                getChildAt(1).animate().translationX(from).setDuration(200).start();
            } else {
                setStatus(next, true);
            }
        }
        // Returns true so the rest of a claimed gesture keeps arriving here.
        return true;
    }

    /** Opens or closes the row (animated or at once). */
    public void setStatus(Status status, boolean smooth) {
        // Does nothing for the current status, so listeners hear only about real changes.
        if (this.status == status) {
            return;
        }
        this.status = status;
        // With fewer than two children there is nothing to slide, but the status still changes and
        // the listener is still called.
        View row = getChildCount() > 1 ? getChildAt(1) : null;
        View hidden = getChildCount() > 1 ? getChildAt(0) : null;
        if (listener != null) {
            if (status == Status.Open) {
                // The start callbacks fire before the animation begins. onStatusChanged follows
                // right after the animation is started, not when it ends.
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
