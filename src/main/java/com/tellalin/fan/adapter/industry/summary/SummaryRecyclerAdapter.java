/*
 * Feeds SummaryBean items to a RecyclerView using the plain summary row layout, with
 * SummaryViewHolder filling each row and numbering it from the adapter position.
 */
package com.tellalin.fan.adapter.industry.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.summary.SummaryBean;

import java.util.List;

public class SummaryRecyclerAdapter extends BaseRecyclerViewAdapter<SummaryViewHolder, SummaryBean> {


    public SummaryRecyclerAdapter(Context mContext, List<SummaryBean> list) {
        super(mContext, list);
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_summary, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The two-argument setEntityView is used so the holder can show a one-based row number
        // next to the title.
        holder.setEntityView(getItem(position), position);
    }
}
