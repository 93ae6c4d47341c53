/*
 * Binds enterprise entries to RecyclerView rows showing the company name, identity and mobile
 * number with fixed labels, plus a head picture loaded by Picasso. The adapter keeps the caller's
 * list itself, so the count and the bound rows follow whatever that list holds when RecyclerView
 * asks. A tap on a row goes to the listener set through setOnItemClickListener. That listener is
 * called without a null check, so it must be set before rows can be clicked.
 */
package com.tellalin.fan.adapter.nnew;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.EnterpriseListModel;
import com.tellalin.fan.utils.zaixun.myImageView;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.List;

public class HomeEnterpriselNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context m_context;
    List<EnterpriseListModel.data> datas;

    public HomeEnterpriselNewAdapter(Context context, List<EnterpriseListModel.data> datas){
        this.m_context = context;
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_enterprisel_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Positions outside the list bind nothing and leave the row's earlier content in place.
        if(datas.size()>0 && position<datas.size()){


            EnterpriseListModel.data d = datas.get(position);
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.tv_title.setText(d.getCompanyName());
            viewHolder.tv_time.setText("身份："+d.getIdentityName());
            viewHolder.tv_address.setText("手机号："+d.getMobile());

            // With no head picture the recycled view is cleared of the old image.
            if(!TextUtils.isEmpty(d.getHeadPIC())){
                Picasso.with(m_context).load(d.getHeadPIC()).into(viewHolder.iv_pic);
            }else{
                // Cancelling first stops an earlier load for this recycled view from filling it
                // after it is cleared.
                Picasso.with(m_context).cancelRequest(viewHolder.iv_pic);
                viewHolder.iv_pic.setImageDrawable(null);
            }

            //item点击事件
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the index reflects moves since
                    // binding rather than the captured position.
                    OnItemClickListener.onItemClick(v,holder.getLayoutPosition());
                }
            });
        }

    }
    XRecyclerView.OnItemClickListener OnItemClickListener;

    public void setOnItemClickListener(XRecyclerView.OnItemClickListener clickListener){
        this.OnItemClickListener = clickListener;
    }

    /**
     * Ids equal positions, so an item's id changes whenever it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    /**
     * Looks up every child view once per holder; the casts require the layout's views to be of
     * these types.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layout;
        TextView tv_title;
        TextView tv_time;
        TextView tv_address;
        myImageView iv_pic;
        ImageView iv_adverte;
        LinearLayout ll;


        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.enterprisel_list_item_layout);
            tv_title = (TextView) itemView.findViewById(R.id.tv_list_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_list_time);
            tv_address = (TextView) itemView.findViewById(R.id.tv_list_address);
            iv_pic= (myImageView) itemView.findViewById(R.id.iv_pic);
            iv_adverte = (ImageView) itemView.findViewById(R.id.iv_adverte);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);


        }
    }
}
