/*
 * Binds one SummaryBean to an administration-summary row, showing its title, a one-based sequence
 * number, an optional file-extension label and an icon chosen from its status.
 */
package com.tellalin.fan.adapter.industry.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.summary.SummaryBean;

public class SummaryAdministrationViewHolder extends BaseRecyclerViewHolder<SummaryBean> {
    private TextView mTvTitle;
    private TextView mTvQuantity;
    private TextView mTvExtension;
    ImageView mIvState;

    /**
     * Looks the child views up once, so each rebind only sets their contents.
     */
    public SummaryAdministrationViewHolder(View view) {
        super(view);
        mTvTitle = (TextView) view.findViewById(R.id.id_tv_title);
        mTvQuantity = (TextView) view.findViewById(R.id.id_tv_quantity);
        mTvExtension = (TextView) view.findViewById(R.id.id_tv_extension);
        mIvState = (ImageView) view.findViewById(R.id.id_iv_state);
    }

    public void setEntityView(SummaryBean entity, int position) {
        // 1启用 2禁用
        mTvTitle.setText(entity.getTitle());
        // Position 0 displays as "1、" and position 4 as "5、".
        mTvQuantity.setText((position + 1) + "、");
        // Holders are reused, so an empty extension must set GONE explicitly; otherwise the row
        // could keep the label of an item bound earlier.
        if (StringUtils.isNotEmpty(entity.getFileExtension())) {
            mTvExtension.setText(entity.getFileExtension());
            mTvExtension.setVisibility(View.VISIBLE);
        } else {
            mTvExtension.setVisibility(View.GONE);
        }
        // Only status 1 gets the start-up icon; status 2 and every other value fall through to the
        // shield icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }
    }

    @Override
    public void setEntityView(SummaryBean entity) {

    }
}
