/*
 * Leaves holder creation to subclasses and handles binding. getItem indexes the stored list, and
 * onBindViewHolder passes the item to the holder and sets a new click listener on every bind.
 */
package com.elvaza.framelibrary.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a caller-owned list: the list is used as given (not copied), so
 * callers change it in place and call notifyDataSetChanged. Each bound row gets
 * setEntityView(item) and a click handler that reports the row's position.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewHolder<T>, T> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> entityList;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    public T getItem(int position) {
        return entityList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never binds a position and getItem is
        // never reached through binding.
        return entityList == null ? 0 : entityList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setEntityView(getItem(position));
        // The position reported on a tap is the one given at bind time. The listener field is read
        // on each tap, so it can be set after the rows are bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
