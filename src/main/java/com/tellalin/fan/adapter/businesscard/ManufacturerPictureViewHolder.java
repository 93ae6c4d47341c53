/*
 * Shows one manufacturer picture row: the bean's picture loaded into an image view, plus its text.
 * Both views are found once in the constructor, and setEntityView overwrites them for each bean it
 * is given.
 */
package com.tellalin.fan.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.businesscard.ManufacturerPictureBean;

public class ManufacturerPictureViewHolder extends BaseRecyclerViewHolder<ManufacturerPictureBean> {

    ImageView mIvPicture;
    TextView mTvText;

    public ManufacturerPictureViewHolder(View itemView) {
        super(itemView);
        this.mIvPicture = itemView.findViewById(R.id.id_iv_picture);
        this.mTvText = itemView.findViewById(R.id.id_tv_text);
    }

    @Override
    public void setEntityView(ManufacturerPictureBean manufacturerPictureBean) {
        // Image and text are both set on every bind, so a recycled row keeps neither from its
        // previous item.
        ImageLoaderManager.loadImage(itemView.getContext(), manufacturerPictureBean.getPic(), mIvPicture);
        mTvText.setText(manufacturerPictureBean.getText());
    }

}
