/*
 * Fills one business-card row from a BusinessCardBean. It shows a rounded avatar, the company
 * name, and the user type, phone and district, each behind a fixed Chinese label. The views are
 * looked up once in the constructor and reused each time setEntityView is called for a new bean.
 */
package com.tellalin.fan.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;

public class BusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {
    private ImageView mIvSupplyImg;
    private TextView mTvTitle;
    private TextView mTvClassification;
    private TextView mTvPhone;
    private TextView mTvAddress;

    public BusinessCardViewHolder(View itemView) {
        super(itemView);
        this.mIvSupplyImg = itemView.findViewById(R.id.id_iv_supplyImg);
        this.mTvTitle = itemView.findViewById(R.id.id_tv_title);
        this.mTvClassification = itemView.findViewById(R.id.id_tv_classification);
        this.mTvPhone = itemView.findViewById(R.id.id_tv_phone);
        this.mTvAddress = itemView.findViewById(R.id.id_tv_address);
    }

    @Override
    public void setEntityView(BusinessCardBean businessCardBean) {
        // When the avatar URL is empty, the app's logo drawable is loaded instead, so a recycled
        // row gets a fresh picture in both cases. Both branches use corner radius 5.
        if(StringUtils.isNotEmpty(businessCardBean.getAvatarUrl())){
            ImageLoaderManager.loadRoundImage(itemView.getContext(), businessCardBean.getAvatarUrl(), mIvSupplyImg, 5);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvSupplyImg, 5);
        }
        this.mTvTitle.setText(businessCardBean.getCompanyName());
        // The labels read identity, mobile number and region. Each value is appended as the bean
        // returns it.
        this.mTvClassification.setText("身份：" + businessCardBean.getUserType());
        this.mTvPhone.setText("手机号：" + businessCardBean.getPhone());
        this.mTvAddress.setText("地区：" + businessCardBean.getDistrict());
    }
}
