/*
 * A FrameLayout that stacks a ViewPager under a small close label and advances pages with a
 * main-thread Handler. setAdapter wraps the IBannerAdapter in PagerAdapterWrapper, which keeps
 * destroyed page views and hands them back to getView as convertView. On each tick mScrollTask
 * reads mAdapter and the pager's current item, then posts itself again. mStarted records that
 * start() was called, so onAttachedToWindow can resume the timer that onDetachedFromWindow
 * cancelled. Taps go from each page's click listener to mOnItemClickListener.
 */
package com.elvaza.framelibrary.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel: shows the pages of an {@link IBannerAdapter} in a ViewPager, moves to the next page
 * every scroll duration once {@link #start()} is called (wrapping to the first), and reports taps
 * on a page. A close button in the top-right corner (hidden by default) can be shown with
 * {@link #seClosetVisibility(int)}.
 */
public class BannerView extends FrameLayout {

    private final ViewPager mViewPager;
    private final TextView mTvClose;
    /**
     * Bound to the main looper, so the scroll task always runs on the UI thread that owns the
     * ViewPager.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private long mScrollDuration = 3000;
    /**
     * Set by start() and never cleared here, so every later reattachment restarts scrolling.
     */
    private boolean mStarted;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // Returning without posting again ends the loop. With zero or one page nothing moves,
            // and only a later start() or reattachment posts the task again.
            if (mAdapter == null || mAdapter.getCount() < 2) {
                return;
            }
            // Example with 3 pages: from item 2, (2 + 1) % 3 = 0, so it wraps to the first page.
            int next = (mViewPager.getCurrentItem() + 1) % mAdapter.getCount();
            // Forward moves are animated, while the jump back to page 0 is instant and does not
            // sweep across every page.
            mViewPager.setCurrentItem(next, next != 0);
            // Posting itself again keeps one repeating chain. Callers remove the task before
            // posting it, so chains do not pile up.
            mHandler.postDelayed(this, mScrollDuration);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvClose = new TextView(context);
        mTvClose.setText("\u2715");
        mTvClose.setTextColor(Color.WHITE);
        mTvClose.setBackgroundColor(0x66000000);
        mTvClose.setGravity(Gravity.CENTER);
        // 28dp converted to pixels: at density 2.0 this gives a 56 px square.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        addView(mTvClose, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        mTvClose.setVisibility(GONE);
    }

    public void setAdapter(IBannerAdapter adapter) {
        // mAdapter is kept for the scroll task's page count. Each new wrapper starts with an empty
        // pool of reusable views.
        mAdapter = adapter;
        mViewPager.setAdapter(new PagerAdapterWrapper(adapter));
    }

    /**
     * Time in milliseconds each page stays before the automatic move to the next.
     */
    public void setScrollDuration(long duration) {
        mScrollDuration = duration;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mTvClose.setOnClickListener(listener);
    }

    /** Visibility of the close button. */
    public void seClosetVisibility(int visibility) {
        mTvClose.setVisibility(visibility);
    }

    /**
     * Starts automatic scrolling (restarting the timer); nothing moves with fewer than two pages.
     */
    public void start() {
        mStarted = true;
        // Removing first means that calling start() twice leaves only one pending task, and the
        // delay counts from the latest call.
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mScrollDuration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            // Detaching cancelled any pending task, so it is posted again with a full delay.
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mScrollDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no scroll task stays posted after the view leaves the window.
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    /** Adapts an IBannerAdapter to the ViewPager, reusing removed page views. */
    private class PagerAdapterWrapper extends PagerAdapter {
        private final IBannerAdapter adapter;
        /**
         * Views handed back by destroyItem. The most recently added one is reused first.
         */
        private final List<View> recycled = new ArrayList<>();

        PagerAdapterWrapper(IBannerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key object, so a plain identity
            // check matches them.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // A recycled view is reused whatever position it showed before, so getView must fill
            // it in completely.
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View view = adapter.getView(position, convertView);
            // The listener keeps this position. mOnItemClickListener is read at tap time, so a
            // listener set after the page was built still gets the tap.
            view.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            recycled.add(view);
        }
    }
}
