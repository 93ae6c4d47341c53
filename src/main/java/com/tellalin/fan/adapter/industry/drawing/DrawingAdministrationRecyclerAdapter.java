/*
 * Supplies the drawing management list. The base adapter receives the context and DrawingBean
 * list. Each new row inflates item_layout_drawing_administration into a
 * DrawingAdministrationViewHolder, which adds a status icon to the title and content.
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
 * @ClassName: DrawingAdministrationRecyclerAdapter
 * @Description: 管理图片列表Adapter
 */
public class DrawingAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<DrawingAdministrationViewHolder, DrawingBean> {

    public DrawingAdministrationRecyclerAdapter(Context context, List<DrawingBean> list) {
        super(context, list);
    }

    @Override
    public DrawingAdministrationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the inherited context field. The parent is passed only for layout params, with
        // attach false because RecyclerView adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_drawing_administration,viewGroup,false);
        return new DrawingAdministrationViewHolder(view);
    }
}
