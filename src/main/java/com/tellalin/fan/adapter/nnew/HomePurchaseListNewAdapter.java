/*
 * Binds supply entries to RecyclerView rows: title, quantity, condition, area, category and
 * release time with fixed labels, plus flag-driven icons. A string flag equal to "1" shows the top
 * icon, and another switches the row into ad mode, where the detail block ll is hidden and the
 * first ad's image is loaded into iv_adverte. The approval code picks a badge drawable. Because
 * views are recycled, each visibility is set in both branches wherever the code has two, so a row
 * does not keep another item's icons. Taps go to the listener from setOnItemClickListener, which
 * must be set before rows can be clicked.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.List;

public class HomePurchaseListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context m_context;
    List<SupplyListModel.data> datas;

    public HomePurchaseListNewAdapter(Context context, List<SupplyListModel.data> datas){
        this.m_context = context;
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_purchase_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Out-of-range positions, or an empty list, bind nothing.
        if(datas.size()>0 && position<datas.size()){


            SupplyListModel.data d = datas.get(position);
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.tv_title.setText(d.getTitle());
            viewHolder.tv_num.setText("数量(台)："+d.getNum());
            viewHolder.tv_degree.setText("新旧程度："+d.getDegree());
            viewHolder.tv_address.setText("地区："+d.getAreaName());
            viewHolder.tv_class.setText("分类："+d.getClassView());
            //置顶
            if(d.getIsTop() != null && d.getIsTop().equals("1")){
                viewHolder.iv_hot.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_hot.setVisibility(View.GONE);
            }
            //广告
            if(d.getIsAd() != null && d.getIsAd().equals("1")){
                viewHolder.iv_adverte.setVisibility(View.VISIBLE);
                // Ad rows swap the details block for the ad image; the else branch restores both,
                // so a recycled row is not left in ad mode.
                viewHolder.ll.setVisibility(View.GONE);
                // A null or empty ad list, or a null first element, is skipped.
                if(d.getAdList() != null && !d.getAdList().isEmpty() && d.getAdList().get(0) != null){
                    Picasso.with(m_context).load(d.getAdList().get(0).getImgUrl()).into(viewHolder.iv_adverte);
                }
            }else{
                viewHolder.iv_adverte.setVisibility(View.GONE);
                viewHolder.ll.setVisibility(View.VISIBLE);

            }
            //认证
            if(!TextUtils.isEmpty(d.getApproveIcon())){
                // "0" hides the badge, and "1", "4" and "7" each choose a drawable. Any other code
                // shows the badge with whatever background it already had.
                if(d.getApproveIcon().equals("0")){
                    viewHolder.iv_authentication.setVisibility(View.GONE);
                }else{
                    viewHolder.iv_authentication.setVisibility(View.VISIBLE);
                    if(d.getApproveIcon().equals("1")){
                        viewHolder.iv_authentication.setBackgroundResource(R.drawable.personau);
                    }else if(d.getApproveIcon().equals("4")){
                        viewHolder.iv_authentication.setBackgroundResource(R.drawable.shanghurenzheng);
                    }else if(d.getApproveIcon().equals("7")){
                        viewHolder.iv_authentication.setBackgroundResource(R.drawable.qiyerenzheng);
                    }

                }
            }

            // Written for every row in range, whether it is an ad or not.
            viewHolder.tv_time.setText("发布时间："+d.getReleaseTime());


            //item点击事件
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position when tapped, so the index matches the
                    // row's current place.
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
        // Ids equal positions, so they change as items move.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    /**
     * Each child view is looked up once per holder. The casts fix the types the layout must use,
     * such as a LinearLayout root and a RelativeLayout for ll.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout layout;
        TextView tv_title;
        TextView tv_num;
        TextView tv_degree;
        TextView tv_address;
        TextView tv_class;
        ImageView iv_hot;
        ImageView iv_authentication;
        ImageView iv_adverte;
        RelativeLayout ll;
        TextView tv_time;



        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.purchase_item_layout);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_degree = (TextView) itemView.findViewById(R.id.tv_old_new_degree);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_class = (TextView) itemView.findViewById(R.id.tv_type);
            iv_hot = (ImageView) itemView.findViewById(R.id.iv_hot);
            iv_authentication = (ImageView) itemView.findViewById(R.id.purchase_list_iv_authentication);
            iv_adverte = (ImageView) itemView.findViewById(R.id.iv_adverte);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
            tv_time = (TextView) itemView.findViewById(R.id.purchase_list_item_time);


        }
    }
}
