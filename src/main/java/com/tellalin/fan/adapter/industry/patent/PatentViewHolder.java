/*
 * Binds one PatentBean to a plain patent row. The constructor caches the picture, title and label
 * views. setEntityView loads the patent picture, writes the title and shows the bean's label or a
 * fixed fallback.
 */
package com.tellalin.fan.adapter.industry.patent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.patent.PatentBean;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.patent
 * @ClassName: PatentViewHolder
 * @Description: 专利项列表Holder
 */
public class PatentViewHolder extends BaseRecyclerViewHolder<PatentBean> {

    ImageView mIvPicture;

    TextView mTvText;

    TextView mTvLabel;

    public PatentViewHolder(View itemView) {
        super(itemView);
        mIvPicture = (ImageView) itemView.findViewById(R.id.id_iv_picture);
        mTvText = (TextView) itemView.findViewById(R.id.id_tv_text);
        mTvLabel = (TextView) itemView.findViewById(R.id.id_tv_label);
    }

    @Override
    public void setEntityView(PatentBean bean) {
        ImageLoaderManager.loadImage(itemView.getContext(),bean.getPatentPicture(),mIvPicture);
        mTvText.setText(bean.getTitle());
        // When the label is empty, the fixed text 发明专利 is shown instead. Writing the label on both
        // paths also replaces a reused row's previous label.
        if (StringUtils.isNotEmpty(bean.getLabel())) {
            mTvLabel.setText(bean.getLabel());
        } else {
            mTvLabel.setText("发明专利");
        }
    }
}
