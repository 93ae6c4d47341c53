/*
 * Binds one grid cell of a post's media: the URL is loaded as a rounded image, and the mIvSuspend
 * overlay is shown only when FormatUtils classifies the URL as video. Both visibility branches are
 * set, so a recycled cell hides the overlay again for a picture.
 */
package com.tellalin.fan.adapter.circle;

import android.view.View;
import android.widget.ImageView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;

public class CirclePictureViewHolder extends BaseRecyclerViewHolder<String> {

  public CirclePictureViewHolder(View itemView) {
    super(itemView);
    //从item中获取指定控件!
    mIvPicture = (ImageView) itemView.findViewById(R.id.id_iv_picture);
    mIvSuspend = (ImageView) itemView.findViewById(R.id.id_iv_suspend);
  }

  ImageView mIvPicture;
  ImageView mIvSuspend;

  @Override
  public void setEntityView(String item) {
    ImageLoaderManager.loadRoundImage(itemView.getContext(), item, mIvPicture, 15);
    if ("video".equals(FormatUtils.getFileType(item))) {
      mIvSuspend.setVisibility(View.VISIBLE);
    } else {
      mIvSuspend.setVisibility(View.GONE);
    }
  }
}
