/*
 * Stand-in for the updownshortvideo pager library (not served): page events of
 * RecyViewLayoutManager.
 */
package com.cwj.updownshortvideo;

public interface OnRecyViewListener {
    /** The first layout with items is done. */
    void onInitComplete();

    /** The page at {@code position} left the screen; isNext: the list was moving forward. */
    void onPageRelease(boolean isNext, int position);

    /** Scrolling settled on {@code position}; isBottom: it is the last item. */
    void onPageSelected(int position, boolean isBottom);
}
