/*
 * Creates the compact comment rows shown under a post in the circle list, inflating
 * item_circle_list_details_comment for each CircleItemCommentViewHolder;
 * CircleAdministrationListViewHolder builds one such adapter per bind.
 */
package com.tellalin.fan.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.circle.CircleCommentBean;

import java.util.List;

public class CircleItemCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleItemCommentViewHolder, CircleCommentBean> {

    public CircleItemCommentRecyclerAdapter(Context context, List<CircleCommentBean> data) {
        super(context, data);
    }

    @Override
    public CircleItemCommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, like the detail comment rows.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_list_details_comment, null);
        return new CircleItemCommentViewHolder(view);
    }

}
