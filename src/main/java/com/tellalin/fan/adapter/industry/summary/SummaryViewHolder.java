/*
 * Fills a summary row with an item's title, its one-based position and, when present, its file
 * extension.
 */
package com.tellalin.fan.adapter.industry.summary;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.summary.SummaryBean;

public class SummaryViewHolder extends BaseRecyclerViewHolder<SummaryBean> {
    private TextView mTvTitle;
    private TextView mTvQuantity;
    private TextView mTvExtension;

    public SummaryViewHolder(View view) {
        super(view);
        mTvTitle = (TextView) view.findViewById(R.id.id_tv_title);
        mTvQuantity = (TextView) view.findViewById(R.id.id_tv_quantity);
        mTvExtension = (TextView) view.findViewById(R.id.id_tv_extension);
    }

    public void setEntityView(SummaryBean entity, int position) {
        mTvTitle.setText(entity.getTitle());
        // Position is zero-based, so the first row reads "1、" and the tenth "10、".
        mTvQuantity.setText((position + 1) + "、");
        // Setting GONE on an empty extension matters because holders are reused: otherwise a row
        // could still show the extension of an earlier item, and GONE also frees the label's
        // space.
        if (StringUtils.isNotEmpty(entity.getFileExtension())) {
            mTvExtension.setText(entity.getFileExtension());
            mTvExtension.setVisibility(View.VISIBLE);
        } else {
            mTvExtension.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEntityView(SummaryBean entity) {

    }
}
