/*
 * Binds one DrawingBean to a text-only row by writing its title and content into two TextViews
 * cached at construction.
 */
package com.tellalin.fan.adapter.industry.drawing;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.drawing
 * @ClassName: DrawingViewHolder
 * @Description: 图片列表Holder
 */
public class DrawingViewHolder extends BaseRecyclerViewHolder<DrawingBean> {


    TextView mTvTitle;

    TextView mTvContent;

    /**
     * Both ids must exist in item_layout_drawing. A missing one leaves the field null, and
     * setEntityView then throws.
     */
    public DrawingViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);
    }

    @Override
    public void setEntityView(DrawingBean bean) {
        mTvTitle.setText(bean.getTitle());
        mTvContent.setText(bean.getContent());
    }
}
