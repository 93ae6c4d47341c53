/*
 * Shows a list of supply entries in a RecyclerView, one row per element of the list given to the
 * constructor. Each bind fills captioned text fields and sizes the picture to a square a quarter
 * of the screen wide. It loads the picture and, for ad rows, the ad image with Picasso. It toggles
 * the hot, ad and authentication views from string flags. Taps are passed on to the listener
 * stored by setOnItemClickListener, along with the row's current position.
 */
package com.tellalin.fan.adapter.nnew;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utils.zaixun.myImageView;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.List;

public class HomeSupplyListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	Context m_context;
	/**
	 * The caller's list is kept by reference, so the caller must notify the adapter after changing
	 * it.
	 */
	List<SupplyListModel.data> datas;
	
	public HomeSupplyListNewAdapter(Context context,List<SupplyListModel.data> list){
		m_context = context;
		datas=list;
	}
	
	 @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	       
	           // attachToRoot is false because the RecyclerView adds the row view itself.
	           View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_supply_list_item, parent,false);
	        return new ViewHolder(view);
	    }

	    @Override
	    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
	    	
	    	// With an empty list, or a position past the end, nothing is bound and the holder
	    	// keeps what it showed before.
	    	if(datas.size()>0){
	    		if(position<datas.size() ){
					final SupplyListModel.data model = datas.get(position);
	    	        	 ((ViewHolder) holder).tv_title.setText(model.getTitle());
	    	        	 ((ViewHolder) holder).tv_num.setText("数量(台)："+model.getNum());
		    	         ((ViewHolder) holder).tv_degree.setText("新旧程度："+model.getDegree());
		    	         ((ViewHolder) holder).tv_address.setText("所在地区："+model.getAreaName());
		    	         ((ViewHolder) holder).tv_class.setText("分类："+model.getClassView());
		    	         // Only the exact string "1" shows the hot badge. Null or any other value
		    	         // sets it GONE, which also clears a badge left over from a recycled row.
		    	         if(model.getIsTop()!=null&&model.getIsTop().equals("1")){
		    	        	 ((ViewHolder) holder).iv_hot.setVisibility(View.VISIBLE);
		    	         }else{
		    	        	 ((ViewHolder) holder).iv_hot.setVisibility(View.GONE);
		    	         }
		              	// The width is read from the default display on every bind. For example, a
		              	// 1080-pixel-wide display gives 270 for both width and height.
		              	int w = ((WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		                int height=w/4;
		                ((ViewHolder) holder).iv.getLayoutParams().width=height;
		                ((ViewHolder) holder).iv.getLayoutParams().height=height;
						// A null or empty URL loads nothing, so a recycled holder keeps its
						// previous picture.
						if(!TextUtils.isEmpty(model.getAbsoluteUrl())){
			    	       	 Picasso.with(m_context)
						            .load(model.getAbsoluteUrl())
							        .into(((ViewHolder) holder).iv);
			    	       }
		                // Ad rows show iv_adverte and hide the ll block; other rows do the
		                // reverse.
		                if(model.getIsAd()!=null&&model.getIsAd().equals("1")){
		                	((ViewHolder) holder).iv_adverte.setVisibility(View.VISIBLE);
		                	((ViewHolder) holder).ll.setVisibility(View.GONE);
		                	// A null or empty ad list, or a null first element, loads no ad image.
		                	if(model.getAdList()!=null&&model.getAdList().size()>0&&model.getAdList().get(0)!=null){
		                		// Only the first entry of the ad list supplies an image.
		                		Picasso.with(m_context)
							            .load(model.getAdList().get(0).getImgUrl())
								        .into(((ViewHolder) holder).iv_adverte);
		                	}
		                	
		                }else{
		                	((ViewHolder) holder).iv_adverte.setVisibility(View.GONE);
		                	((ViewHolder) holder).ll.setVisibility(View.VISIBLE);
		                }
		                // A null or empty approveIcon leaves the authentication view as the
		                // previous bind left it. "0" hides it. "1", "4" and "7" pick a drawable,
		                // and any other value shows the view with its old background.
		                if(!TextUtils.isEmpty(model.getApproveIcon())){
		                	if(model.getApproveIcon().equals("0")){
		                		((ViewHolder) holder).iv_authentication.setVisibility(View.GONE);
		                    }else{
		                    	((ViewHolder) holder).iv_authentication.setVisibility(View.VISIBLE);
		                    	if(model.getApproveIcon().equals("1")){
		                    		((ViewHolder) holder).iv_authentication.setBackgroundResource(R.drawable.personau);
		                    	}else if(model.getApproveIcon().equals("4")){
		                    		((ViewHolder) holder).iv_authentication.setBackgroundResource(R.drawable.shanghurenzheng);
		                    	}else if(model.getApproveIcon().equals("7")){
		                    		((ViewHolder) holder).iv_authentication.setBackgroundResource(R.drawable.qiyerenzheng);
		                    	}
		                    }
		                }
						((ViewHolder) holder).tv_time.setText("发布时间："+model.getReleaseTime());
		                 ((ViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// getLayoutPosition is read at tap time, not the position
									// captured at bind, so it follows later moves. The listener is
									// called without a null check, so it must be set before a row
									// can be tapped.
									OnItemClickListener.onItemClick(v,holder.getLayoutPosition());
								}
							});
	    		}
	    	}
	    }
	    
	    /**
	     * 自定义item_Click接口
	     */
	    XRecyclerView.OnItemClickListener OnItemClickListener;
	    /**
	     * A later call replaces the earlier listener.
	     */
	    public void setOnItemClickListener(XRecyclerView.OnItemClickListener listener) {
	    	OnItemClickListener = listener;
	    }

	    @Override
	    public long getItemId(int position) {
	        // The id is the adapter position, so it names a slot rather than a data entry.
	        return position;
	    }

	    @Override
	    public int getItemCount() {
	    	 return datas.size();
	    }

	    /**
	     * Child views are looked up once per inflated row and reused on every bind.
	     */
	    class  ViewHolder extends RecyclerView.ViewHolder {
	        LinearLayout layout;
	        TextView tv_title;
	        TextView tv_num;
	        TextView tv_degree;
	        TextView tv_address;
	        TextView tv_class;
	        ImageView iv_hot;
	        ImageView iv_authentication;
	        TextView tv_time;
	        myImageView iv;
	        ImageView iv_adverte;
	        LinearLayout ll;
	        public ViewHolder(View itemView) {
	            super(itemView);
	            layout = (LinearLayout) itemView.findViewById(R.id.supply_item_layout);
	            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
	            tv_num=(TextView) itemView.findViewById(R.id.tv_num);
	            tv_degree=(TextView) itemView.findViewById(R.id.tv_degree);
	            tv_address=(TextView) itemView.findViewById(R.id.tv_address);
	            tv_class=(TextView) itemView.findViewById(R.id.tv_class);
	            iv_hot = (ImageView) itemView.findViewById(R.id.iv_hot);
	            iv_authentication=(ImageView)itemView.findViewById(R.id.supply_list_iv_authentication);
				tv_time=(TextView)itemView.findViewById(R.id.supply_list_item_time);
				iv=(myImageView) itemView.findViewById(R.id.iv_pic);
				iv_adverte=(ImageView) itemView.findViewById(R.id.iv_adverte);
				ll=(LinearLayout) itemView.findViewById(R.id.ll);
	        }
	    }
}
