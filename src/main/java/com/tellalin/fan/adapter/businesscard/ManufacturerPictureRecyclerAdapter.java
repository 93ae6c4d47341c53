/*
 * Lists manufacturer pictures in a RecyclerView. It inflates item_layout_manufacturer_picture for
 * each holder and, through the base adapter, leaves the binding of each ManufacturerPictureBean to
 * ManufacturerPictureViewHolder.
 */
package com.tellalin.fan.adapter.businesscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.businesscard.ManufacturerPictureBean;

import java.util.List;

public class ManufacturerPictureRecyclerAdapter extends BaseRecyclerViewAdapter<ManufacturerPictureViewHolder, ManufacturerPictureBean> {
    public ManufacturerPictureRecyclerAdapter(Context context, List<ManufacturerPictureBean> entityList) {
        super(context, entityList);
    }

    @Override
    public ManufacturerPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row while the parent still supplies its
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_manufacturer_picture, parent, false);
        return new ManufacturerPictureViewHolder(itemView);
    }
}
