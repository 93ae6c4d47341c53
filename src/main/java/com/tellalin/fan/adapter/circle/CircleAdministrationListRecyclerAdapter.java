/*
 * Supplies the rows of a list of circle posts: each holder is an inflated
 * item_layout_circle_administration_list wrapped in a CircleAdministrationListViewHolder, whose
 * setEntityView fills the row from one CircleBean.
 */
package com.tellalin.fan.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.circle.CircleBean;

import java.util.List;

public class CircleAdministrationListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleAdministrationListViewHolder, CircleBean> {
    public CircleAdministrationListRecyclerAdapter(Context context, List<CircleBean> data) {
        super(context, data);
    }

    @Override
    public CircleAdministrationListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_circle_administration_list, viewGroup, false);
        return new CircleAdministrationListViewHolder(view);
    }

}
