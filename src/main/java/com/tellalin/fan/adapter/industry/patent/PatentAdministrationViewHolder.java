/*
 * Binds one PatentBean to a management row. The constructor caches the picture, text and state
 * views. setEntityView loads the patent picture, writes the title and picks a status icon.
 */
package com.tellalin.fan.adapter.industry.patent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.patent.PatentBean;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.patent
 * @ClassName: PatentAdministrationViewHolder
 * @Description: 专利管理项列表Holder
 */
public class PatentAdministrationViewHolder extends BaseRecyclerViewHolder<PatentBean> {

    ImageView mIvPicture;

    TextView mTvText;

    ImageView mIvState;

    public PatentAdministrationViewHolder(View itemView) {
        super(itemView);
        mIvPicture = (ImageView) itemView.findViewById(R.id.id_iv_picture);
        mTvText = (TextView) itemView.findViewById(R.id.id_tv_text);
        mIvState = (ImageView) itemView.findViewById(R.id.id_iv_state);
    }

    @Override
    public void setEntityView(PatentBean bean) {
        ImageLoaderManager.loadImage(itemView.getContext(),bean.getPatentPicture(),mIvPicture);
        mTvText.setText(bean.getTitle());
        // Only status 1 shows icon_start_up, and 0 or any other value shows icon_shield. Both
        // paths reset the icon, so a recycled row does not keep the previous patent's state.
        if (bean.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_start_up,mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(),R.mipmap.icon_shield,mIvState);
        }
    }
}
