/*
 * Supplies the plain drawing list. The constructor passes the context and DrawingBean list to the
 * base adapter. Each new row inflates item_layout_drawing and wraps it in a DrawingViewHolder,
 * which shows title and content only.
 */
package com.tellalin.fan.adapter.industry.drawing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;

import java.util.List;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.drawing
 * @ClassName: DrawingRecyclerAdapter
 * @Description: 图片列表Adapter
 */
public class DrawingRecyclerAdapter extends BaseRecyclerViewAdapter<DrawingViewHolder, DrawingBean> {

    public DrawingRecyclerAdapter(Context context, List<DrawingBean> list) {
        super(context, list);
    }

    @Override
    public DrawingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Attach is false, so RecyclerView, not the inflater, adds the row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_drawing,viewGroup,false);
        return new DrawingViewHolder(view);
    }
}
