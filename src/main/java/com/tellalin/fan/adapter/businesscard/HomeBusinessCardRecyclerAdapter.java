/*
 * Lists business cards for the home screen. It inflates item_layout_home_business_card for each
 * holder and, through the base adapter, leaves the binding of each BusinessCardBean to
 * HomeBusinessCardViewHolder.
 */
package com.tellalin.fan.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;

import java.util.List;

public class HomeBusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<HomeBusinessCardViewHolder, BusinessCardBean> {
    public HomeBusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> entityList) {
        super(context, entityList);
    }

    @Override
    public HomeBusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_home_business_card, parent, false);
        return new HomeBusinessCardViewHolder(itemView);
    }
}
