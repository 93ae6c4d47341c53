/*
 * Supplies the patent management list. The base adapter receives the context and PatentBean list.
 * Each new row inflates item_layout_patent_administration and wraps it in a
 * PatentAdministrationViewHolder, which shows the picture, title and status icon.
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
 * @ClassName: PatentAdministrationRecyclerAdapter
 * @Description: 专利管理项列表Adapter
 */
public class PatentAdministrationRecyclerAdapter extends BaseRecyclerViewAdapter<PatentAdministrationViewHolder, PatentBean> {

    public PatentAdministrationRecyclerAdapter(Context context, List<PatentBean> list) {
        super(context, list);
    }

    @Override
    public PatentAdministrationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent lends layout params only. Attach is false because RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_patent_administration,viewGroup,false);
        return new PatentAdministrationViewHolder(view);
    }
}
