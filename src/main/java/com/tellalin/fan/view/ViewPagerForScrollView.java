/*
 * Sizes the pager to the registered view of the current page. Each measure pass measures that view
 * with unbounded height, then forces the pager to exactly that height. A page-change listener
 * requests a new layout so the height follows the selected page. A page that was never registered
 * leaves the parent's height spec untouched.
 */
package com.tellalin.fan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager for use inside a ScrollView: it takes the height of the current page's view, which
 * each page registers with setObjectForPosition, instead of filling the scroll view.
 */
public class ViewPagerForScrollView extends ViewPager {

    /**
     * Keyed by page position; a later registration at the same position replaces the earlier view.
     */
    private final Map<Integer, View> mChildrenViews = new HashMap<>();

    public ViewPagerForScrollView(Context context) {
        super(context);
        init();
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this, the pager keeps the previous page's height until something else
                // triggers a layout.
                requestLayout();
            }
        });
    }

    /**
     * Registers the root view of the page at position.
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(getCurrentItem());
        if (child != null) {
            // UNSPECIFIED lets the page report its full content height. For example, a 1500px list
            // inside a 600px screen measures 1500.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // EXACTLY pins the pager to that height, overriding what the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
