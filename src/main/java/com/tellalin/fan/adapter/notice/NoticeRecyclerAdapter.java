/*
 * Backs a RecyclerView of notices. Each row is inflated from item_layout_notice and bound through
 * NoticeViewHolder. The holder also receives the notice one position earlier, so it can decide
 * whether to show a time header.
 */
package com.tellalin.fan.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.notice.NoticeBean;

import java.util.List;

public class NoticeRecyclerAdapter extends BaseRecyclerViewAdapter<NoticeViewHolder, NoticeBean> {

    public NoticeRecyclerAdapter(Context context, List<NoticeBean> list) {
        super(context, list);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        // Position 0 has no predecessor and passes null, which makes the holder show its time
        // unconditionally.
        baseViewHolder.setEntityView(position == 0 ? null : entityList.get(position - 1), entityList.get(position));
    }


}
