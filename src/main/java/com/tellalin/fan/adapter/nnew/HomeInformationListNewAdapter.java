/*
 * Binds information entries to RecyclerView rows showing the title and release time. The adapter
 * reads the caller's list directly. A row tap is passed to the listener from
 * setOnItemClickListener along with the row's current layout position. That listener is used
 * without a null check, so it must be set before rows can be clicked.
 */
package com.tellalin.fan.adapter.nnew;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.InformationListModel;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.List;

public class HomeInformationListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context m_context;
    List<InformationListModel.data> datas;

    public HomeInformationListNewAdapter(Context context, List<InformationListModel.data> datas){
        this.m_context = context;
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_infomation_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An empty list or an out-of-range position leaves the row as it was.
        if(datas.size()>0 && position<datas.size()){


            InformationListModel.data d = datas.get(position);
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.tv_name.setText(d.getTitle());
            viewHolder.tv_date.setText(d.getReleaseTime());

            //item点击事件
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // it stays right after rows shift.
                    OnItemClickListener.onItemClick(v,holder.getLayoutPosition());
                }
            });
        }

    }
    XRecyclerView.OnItemClickListener OnItemClickListener;

    public void setOnItemClickListener(XRecyclerView.OnItemClickListener clickListener){
        this.OnItemClickListener = clickListener;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    /**
     * Finds the three views once when the holder is made; the layout's item root must be a
     * RelativeLayout.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout layout;
        TextView tv_name;
        TextView tv_date;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.information_list_item_layout);
            tv_name = (TextView) itemView.findViewById(R.id.offer_title);
            tv_date = (TextView) itemView.findViewById(R.id.offer_time);


        }
    }
}
