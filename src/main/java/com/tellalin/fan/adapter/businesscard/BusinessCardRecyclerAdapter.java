/*
 * Lists business cards in a RecyclerView. It inflates item_layout_business_card for each holder
 * and, through the base adapter, leaves the binding of each BusinessCardBean to
 * BusinessCardViewHolder.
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

public class BusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<BusinessCardViewHolder, BusinessCardBean> {
    public BusinessCardRecyclerAdapter(Context context, List<BusinessCardBean> entityList) {
        super(context, entityList);
    }

    @Override
    public BusinessCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent passed and attachToRoot false, the row takes its layout params from the
        // RecyclerView, which still attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_business_card, parent, false);
        return new BusinessCardViewHolder(itemView);
    }
}
