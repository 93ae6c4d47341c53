/*
 * Binds one supply-or-demand entry to a list row. A supply type of "2" gets the supply flag, a
 * title prefix and a cover image; any other type hides the image and shows the demand flag.
 * Address, quantity and publish date are then filled for both kinds. A pinned entry shows the top
 * marker in place of the time. Views are looked up once in the constructor and reused on every
 * bind.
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

public class SupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {

    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private ImageView mIvTitle;
    private TextView mTvNumber;
    private TextView mTvAddress;
    private TextView mTvTime;
    private TextView mTvTop;

    public SupplyDemandViewHolder(View itemView) {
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
        // Only the exact string "2" takes the supply branch; null or any other value is shown as
        // demand.
        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_supply_flag, mIvTitle);
            // A null getPic() is treated as an empty string before splitting.
            String videoUrl = entity.getPic() == null ? "" : entity.getPic();
            // A video URL, when present, is put in front so it becomes the first element. For
            // example, video "v.mp4" and pic "a.jpg,b.jpg" give "v.mp4,a.jpg,b.jpg", so images[0]
            // is "v.mp4".
            if (!StringUtils.isEmpty(entity.getVideoUrl())) {
                videoUrl = entity.getVideoUrl() + "," + entity.getPic();
            }
            // Splitting an empty string yields one empty element, so images[0] always exists and
            // an empty value falls through to the logo.
            String[] images = videoUrl.split(",");
            if (StringUtils.isNotEmpty(images[0])) {
                ImageLoaderManager.loadImage(itemView.getContext(), images[0], mIvSupplyImg);
            } else {
                ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvSupplyImg);
            }
            // Visibility is set in both branches because a recycled row may still hold GONE from
            // an earlier demand entry.
            mIvSupplyImg.setVisibility(View.VISIBLE);
        } else {
            mIvSupplyImg.setVisibility(View.GONE);
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_demand_flag, mIvTitle);
            mTvTitle.setText("【采购】" + entity.getTitle());
        }
        mTvAddress.setText("地址：" + entity.getDistrict());
        // An empty count leaves only the label. The unit is appended with no space, so count "10"
        // and unit "kg" show "数量：10kg".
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
        // Both views are toggled in each branch so a recycled row never keeps the previous entry's
        // marker or time state.
        if (entity.isTop()) {
            mTvTop.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTop.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
        }
    }
}
