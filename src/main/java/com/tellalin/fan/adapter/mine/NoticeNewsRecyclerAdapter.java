/*
 * Drives an endlessly scrolling notice list. It reports Integer.MAX_VALUE rows and maps each
 * adapter position back onto the notice list with a modulo, so the notices repeat in order. Each
 * bound row stores its position in its view tag, and the adapter routes clicks to an optional
 * OnItemClickListener.
 */
package com.tellalin.fan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.fan.R;
import com.tellalin.fan.entity.advertisement.NoticeBean;

import java.util.List;

public class NoticeNewsRecyclerAdapter extends RecyclerView.Adapter<NoticeNewsViewHolder>
        implements View.OnClickListener {

    Context context;
    //数据
    List<NoticeBean> entityList;
    //事件处理
    private OnItemClickListener mOnItemClickListener = null;

    public NoticeNewsRecyclerAdapter(Context context, List<NoticeBean> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @Override
    public NoticeNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_notice_list, parent, false);
        return new NoticeNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeNewsViewHolder holder, int position) {
        // The tag holds the raw adapter position, which onClick reads back without reducing it
        // modulo the list size. With 3 notices, a tap on position 7 reports 7 rather than 1.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // With an empty list the modulo would divide by zero, so binding is skipped and the row
        // keeps whatever it showed before.
        if (entityList.size()>0) {
            // For example, with 3 notices position 4 shows notice 4 % 3 = 1.
            holder.setEntityView(getItem(position % entityList.size()));
        }

    }

    /**
     * 获取集合中的实体对象
     *
     * @param position 指定的实体对象的索引
     */
    private NoticeBean getItem(int position) {
        return entityList.get(position);
    }


    @Override
    public void onClick(View v) {
        try {
            if (mOnItemClickListener != null) {
                // The cast relies on the Integer tag set in onBindViewHolder; any exception here
                // is only logged.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * getItemCount:获取元素数量
     */
    @Override
    public int getItemCount() {
        //注意！如果返回的不是int型最大值，那么就会没办法实现无限轮播！
        return Integer.MAX_VALUE;
    }

    /**
     * setOnItemClickListener  设置点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
