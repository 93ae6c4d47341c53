/*
 * Sets each item's offsets from its column alone. The gap is split so every column gets the same
 * total inset and the columns keep equal width.
 */
package com.tellalin.fan.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a grid (or of a vertical list, treated as one column).
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mIncludeEdge;

    /**
     * @param spaceDp     gap between neighbouring items, in dp
     * @param includeEdge also put the gap along the outer edges
     */
    public GridDividerItemDecoration(Context context, int spaceDp, boolean includeEdge) {
        // Converts dp to px with rounding: 8 dp at density 2.75 is 22.5 before the cast, so 22 px.
        mSpace = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, get no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // The column comes from the position alone, so each item is taken to fill one span.
        int column = position % spanCount;
        if (mIncludeEdge) {
            // With 3 columns and 30 px, column 0 gets left 30 and right 10, column 1 gets 20 and
            // 20, column 2 gets 10 and 30. Each item gives up 40 px and every gap, inner or outer,
            // is 30.
            outRect.left = mSpace - column * mSpace / spanCount;
            outRect.right = (column + 1) * mSpace / spanCount;
            if (position < spanCount) {
                outRect.top = mSpace;
            }
            outRect.bottom = mSpace;
        } else {
            // With the same numbers, lefts are 0, 10 and 20 and rights are 20, 10 and 0. The outer
            // edges stay flush and the inner gaps are 30.
            outRect.left = column * mSpace / spanCount;
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;
            if (position >= spanCount) {
                outRect.top = mSpace;
            }
        }
    }
}
