/*
 * Supplies the advertisement rows of the circle list, inflating
 * item_layout_circle_advertisement_list for each holder; CircleAdvertisementListViewHolder fills a
 * row from one AdvertisementBean.
 */
package com.tellalin.fan.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.advertisement.AdvertisementBean;

import java.util.List;

/**
 * 广告适配器
 */
public class CircleAdvertisementListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleAdvertisementListViewHolder, AdvertisementBean> {

    public CircleAdvertisementListRecyclerAdapter(Context context, List<AdvertisementBean> data) {
        super(context, data);
    }

    @Override
    public CircleAdvertisementListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // resolves the row's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_advertisement_list, viewGroup, false);
        return new CircleAdvertisementListViewHolder(view);
    }

}
