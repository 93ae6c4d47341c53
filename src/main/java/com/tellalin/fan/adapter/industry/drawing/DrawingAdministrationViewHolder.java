/*
 * Binds one DrawingBean to a management row. The constructor caches the title, content and state
 * views, and setEntityView writes the text and picks a status icon. No picture is loaded for
 * drawings here.
 */
package com.tellalin.fan.adapter.industry.drawing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.drawing
 * @ClassName: DrawingAdministrationViewHolder
 * @Description: 管理图片列表Holder
 */
public class DrawingAdministrationViewHolder extends BaseRecyclerViewHolder<DrawingBean> {


    TextView mTvTitle;

    TextView mTvContent;

    ImageView mIvState;

    public DrawingAdministrationViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.id_tv_title);
        mTvContent = (TextView) itemView.findViewById(R.id.id_tv_content);
        mIvState = (ImageView) itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(DrawingBean bean) {
        mTvTitle.setText(bean.getTitle());
        mTvContent.setText(bean.getContent());
        // Status 1 loads icon_start_up, and any other value loads icon_shield. Setting the icon on
        // both paths keeps a reused row from showing the previous drawing's state.
        if (bean.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_start_up,mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_shield,mIvState);
        }
    }
}
