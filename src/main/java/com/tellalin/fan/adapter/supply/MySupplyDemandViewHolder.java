/*
 * Fills a supply or demand card. The supply type picks a flag icon and a tagged title, and only
 * supply entries get a cover image. The card also shows the district, the quantity with an
 * optional unit, and either the publish date or the top label. Every branch sets visibility both
 * ways because a reused holder may last have shown an entry of the other kind.
 */
package com.tellalin.fan.adapter.supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.utlis.DateUtils;

public class MySupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private ImageView mIvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView mTvTop;


    public MySupplyDemandViewHolder(View itemView) {
        super(itemView);

        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mIvTitle = itemView.findViewById(R.id.id_iv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvTop = itemView.findViewById(R.id.id_tv_top);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_flag, mIvTitle);
            String imageUrl = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            // For supply entries, a present video URL is put in front of the comma-separated
            // picture list, so the cover loads from it. For example, video v.mp4 with pictures
            // a.jpg,b.jpg gives v.mp4,a.jpg,b.jpg and loads v.mp4.
            if (StringUtils.isNotEmpty(videoUrl)) {
                imageUrl = videoUrl + "," + imageUrl;
            }
            String[] imageArr = imageUrl.split(",");
            // An empty picture string splits into a single empty element, which falls back to the
            // share logo.
            if (StringUtils.isNotEmpty(imageArr[0])) {
                ImageLoaderManager.loadImage(itemView.getContext(), imageArr[0], mIvSupplyImg);
            } else {
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvSupplyImg);
            }
            mIvSupplyImg.setVisibility(View.VISIBLE);
        } else {
            mIvSupplyImg.setVisibility(View.GONE);
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_flag, mIvTitle);
            mTvTitle.setText("【采购】" + entity.getTitle());
        }
        mTvAddress.setText("地址：" + entity.getDistrict());

        // A count of 10 with unit kg shows 数量：10kg. With no count only the label is shown, even if
        // a unit is set.
        if (StringUtils.isEmpty(entity.getCount())) {
            mTvNumber.setText("数量：");
        } else {
            if (StringUtils.isNotEmpty(entity.getUnit())) {
                mTvNumber.setText("数量：" + entity.getCount() + entity.getUnit());
            } else {
                mTvNumber.setText("数量：" + entity.getCount());
            }
        }
        mTvTime.setText("发布时间：" + DateUtils.convertToString(entity.getUpdateTime(), "yyyy-MM-dd"));
        // An entry with isTop set shows the top label in place of the publish date; otherwise the
        // reverse.
        if (entity.isTop()) {
            mTvTop.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTop.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }

    }
}
