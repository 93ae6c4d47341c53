/*
 * Fills a home-screen business-card row. It shows the company name, a rounded factory logo with
 * the app logo as fallback, the factory picture, and up to three main labels joined by commas. The
 * company name is set before the try block, so it still shows if a later step throws. Exceptions
 * after that point are printed and leave the remaining views as they were.
 */
package com.tellalin.fan.adapter.businesscard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;

public class HomeBusinessCardViewHolder extends BaseRecyclerViewHolder<BusinessCardBean> {
    private ImageView mIvHeadPortrait;
    private ImageView mIvEnterprisePortrait;
    private TextView mTvCompanyName;
    private TextView mTvMainBusiness;

    public HomeBusinessCardViewHolder(View itemView) {
        super(itemView);
        this.mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        this.mIvEnterprisePortrait = itemView.findViewById(R.id.id_iv_enterprise_portrait);
        this.mTvCompanyName = itemView.findViewById(R.id.id_tv_company_name);
        // The joined main-business labels go into the view with id id_tv_name.
        this.mTvMainBusiness = itemView.findViewById(R.id.id_tv_name);
    }

    @Override
    public void setEntityView(BusinessCardBean businessCardBean) {
        this.mTvCompanyName.setText(businessCardBean.getCompanyName());
        try {
            if(StringUtils.isNotEmpty(businessCardBean.getFactoryLogo())){
                // Both the logo and the fallback use corner radius 150, so they are rounded the
                // same way.
                ImageLoaderManager.loadRoundImage(itemView.getContext(), businessCardBean.getFactoryLogo(), mIvHeadPortrait, 150);
                LogUtils.i(businessCardBean.getCompanyPic());
            } else {
                ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
            }
            ImageLoaderManager.loadImage(itemView.getContext(), businessCardBean.getFactoryPic(), mIvEnterprisePortrait);
            // A label is added only if it is non-empty, and a comma goes before it only when text
            // already precedes it. For example, labels "A", empty and "C" give "A,C", and three
            // empty labels give an empty string.
            StringBuffer buffer = new StringBuffer();
            if(StringUtils.isNotEmpty(businessCardBean.getMainLabel1())){
                buffer.append(businessCardBean.getMainLabel1());
            }
            if(StringUtils.isNotEmpty(businessCardBean.getMainLabel2())){
                if(buffer.length() > 0){
                    buffer.append(",");
                }
                buffer.append(businessCardBean.getMainLabel2());
            }
            if(StringUtils.isNotEmpty(businessCardBean.getMainLabel3())){
                if(buffer.length() > 0){
                    buffer.append(",");
                }
                buffer.append(businessCardBean.getMainLabel3());
            }
            this.mTvMainBusiness.setText(buffer.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
