/*
 * Runs a loop on the view's own message queue. start posts mPollTask, which scrolls a little and
 * posts itself again while running is true. stop clears the flag and removes any pending post.
 * onDetachedFromWindow calls stop, so the loop does not go on once the view has left the window.
 */
package com.tellalin.fan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself slowly and without end once start() is called, for news
 * tickers whose adapter reports a very large item count. It stops when it leaves the window.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 16 ms and 2 px per step give about 2 × 1000 / 16 = 125 px per second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;

    private boolean running;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            // The flag also stops a run that was already taken from the queue when stop was
            // called.
            if (running) {
                // Scrolls on both axes; RecyclerView moves only along the axes its layout manager
                // can scroll.
                scrollBy(STEP, STEP);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts scrolling; calling it again restarts the same loop rather than adding another.
     */
    public void start() {
        stop();
        running = true;
        postDelayed(mPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(mPollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
