/*
 * Fills a supply or demand card with a tagged title and flag icon chosen by supply type, plus a
 * cover image for supply entries only. It also shows the district, the quantity with an optional
 * unit, the publish date and a status icon. It follows the same card steps as
 * MySupplyDemandViewHolder, but always shows the date and adds the status icon instead of a top
 * label.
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

public class SupplyDemandAdministrationViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private ImageView mIvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private ImageView mIvState;


    public SupplyDemandAdministrationViewHolder(View itemView) {
        super(itemView);

        mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        mIvState = itemView.findViewById(R.id.id_iv_state);
        mTvTitle = itemView.findViewById(R.id.id_tv_title);
        mIvTitle = itemView.findViewById(R.id.id_iv_title);
        mTvNumber = itemView.findViewById(R.id.id_tv_number);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {
        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_flag, mIvTitle);
            String imageUrl = entity.getPic();
            String videoUrl = entity.getVideoUrl();
            // A present video URL goes first in the comma-separated list, so the cover loads from
            // it. With no video and pictures a.jpg,b.jpg, the cover is a.jpg.
            if (StringUtils.isNotEmpty(videoUrl)) {
                imageUrl = videoUrl + "," + imageUrl;
            }
            String[] imageArr = imageUrl.split(",");
            // An empty picture string splits into one empty element, which shows the share logo
            // instead.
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

        // A count of 3 with unit t shows 数量：3t. An empty count shows the bare label whatever the
        // unit.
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
        // Only status 1 gets the start-up icon; every other status value, including 0, gets the
        // shield icon.
        if (entity.getStatus() == 1) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_start_up, mIvState);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_shield, mIvState);
        }

    }
}
