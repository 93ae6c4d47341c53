/*
 * Linear layout manager that runs the normal layout pass inside a try block. An
 * IndexOutOfBoundsException is printed and swallowed, so that pass ends without throwing.
 */
package com.tellalin.fan.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws when
 * an adapter's data changed without a matching notify call: that layout pass is dropped and the
 * next one lays out the current data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Other exception types are not caught and still leave the layout pass. The stack
            // trace goes to standard error.
            e.printStackTrace();
        }
    }
}
