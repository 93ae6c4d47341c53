/*
 * Supplies the plain patent list. The constructor passes the context and PatentBean list to the
 * base adapter. Each new row inflates item_layout_patent and wraps it in a PatentViewHolder, which
 * shows picture, title and a label.
 */
package com.tellalin.fan.adapter.industry.patent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.industry.patent.PatentBean;

import java.util.List;

/**
 * @PackageName: com.tellalin.fan.adapter.industry.patent
 * @ClassName: PatentRecyclerAdapter
 * @Description: 专利项列表Adapter
 */
public class PatentRecyclerAdapter extends BaseRecyclerViewAdapter<PatentViewHolder, PatentBean> {

    public PatentRecyclerAdapter(Context context, List<PatentBean> list) {
        super(context, list);
    }

    @Override
    public PatentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Attach is false, so the inflater only borrows the parent's layout params and
        // RecyclerView adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_patent ,viewGroup,false);
        return new PatentViewHolder(view);
    }
}
