/*
 * Grid layout manager whose layout pass catches IndexOutOfBoundsException from the superclass. It
 * prints the stack trace and ends that pass instead of letting the exception propagate.
 */
package com.tellalin.fan.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws when an
 * adapter's data changed without a matching notify call, as WrapContentLinearLayoutManager does.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout still
            // propagates.
            e.printStackTrace();
        }
    }
}
