/*
 * Base for row holders. Subclasses turn one entity of type T into the row's views, and
 * BaseRecyclerViewAdapter accepts only holders that extend it.
 */
package com.elvaza.framelibrary.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder that shows one entity of type T.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Fills the row from entity; called by {@link BaseRecyclerViewAdapter#onBindViewHolder}.
     */
    public abstract void setEntityView(T entity);
}
