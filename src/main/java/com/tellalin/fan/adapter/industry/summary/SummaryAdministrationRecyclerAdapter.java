/*
 * Supplies a RecyclerView with administration-summary rows. Each row is inflated from one item
 * layout and filled by SummaryAdministrationViewHolder, which also gets the adapter position so it
 * can number the row and pick a status icon.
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

public class SummaryAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<SummaryAdministrationViewHolder, SummaryBean> {


    public SummaryAdministrationRecyclerAdapter(Context mContext, List<SummaryBean> list) {
        super(mContext, list);
    }

    @Override
    public SummaryAdministrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_summary_administration, parent, false);
        return new SummaryAdministrationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummaryAdministrationViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The position-taking overload is called here, so the row number shown is position plus
        // one.
        holder.setEntityView(getItem(position), position);
    }

}
