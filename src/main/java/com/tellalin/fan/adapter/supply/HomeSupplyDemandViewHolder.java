/*
 * Shows a supply or demand entry as a single title line. The title gets the supply tag when the
 * supply type is exactly "2", and the purchase tag for every other value, including null.
 */
package com.tellalin.fan.adapter.supply;

import android.view.View;
import android.widget.TextView;

import com.elvaza.framelibrary.base.BaseRecyclerViewHolder;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.supply.SupplyDemandBean;

public class HomeSupplyDemandViewHolder extends BaseRecyclerViewHolder<SupplyDemandBean> {
    private TextView mTvTitle;

    public HomeSupplyDemandViewHolder(View itemView) {
        super(itemView);

        mTvTitle = itemView.findViewById(R.id.id_tv_title);
    }

    @Override
    public void setEntityView(SupplyDemandBean entity) {

        if ("2".equals(entity.getSupplyType())) {
            mTvTitle.setText("【供应】" + entity.getTitle());
        } else {
            mTvTitle.setText("【采购】" + entity.getTitle());
        }

    }

}
