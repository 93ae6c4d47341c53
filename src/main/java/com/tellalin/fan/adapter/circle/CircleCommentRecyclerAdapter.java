/*
 * Creates the rows of a comment list, one CircleCommentViewHolder per inflated
 * item_circle_details_comment, each showing a single CircleCommentBean.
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

public class CircleCommentRecyclerAdapter extends BaseRecyclerViewAdapter<CircleCommentViewHolder, CircleCommentBean> {

    public CircleCommentRecyclerAdapter(Context context, List<CircleCommentBean> data) {
        super(context, data);
    }

    @Override
    public CircleCommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the row is built without the RecyclerView's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_circle_details_comment, null);
        return new CircleCommentViewHolder(view);
    }

}
