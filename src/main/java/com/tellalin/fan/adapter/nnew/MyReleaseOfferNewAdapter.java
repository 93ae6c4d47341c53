/*
 * Shows a list of release-offer records in a RecyclerView, one row per entry of the list passed
 * in, with the title, release time and a status label prefixed with a fixed caption. The list is
 * held by reference, so the caller changes it and then notifies the adapter. A row tap goes to the
 * listener set through setOnItemClickListener, with the row's current layout position, so that
 * listener has to be set before any row is tapped.
 */
package com.tellalin.fan.adapter.nnew;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.fan.R;
import com.tellalin.fan.modelnew.MyReleaseofferModel;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.List;

public class MyReleaseOfferNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context m_context;
    List<MyReleaseofferModel.data> datas;
    XRecyclerView.OnItemClickListener OnItemClickListener;

    public MyReleaseOfferNewAdapter(Context context, List<MyReleaseofferModel.data> datas) {
        m_context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewone = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_releaseoffer_list_item, parent, false);
        return new ViewHolder(viewone);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int p) {
        // Positions outside the list bind nothing, so the recycled row keeps whatever it showed
        // before.
        if(datas.size()>0&&p<datas.size()) {
            int postion=p;
            final MyReleaseofferModel.data data = datas.get(postion);
            final ViewHolder Holder = (ViewHolder) holder;
            Holder.title.setText(data.getTitle());

            Holder.time.setText(data.getReleaseTime());
            Holder.status.setText("状态："+data.getStatusName());

            Holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bound p, so it
                    // stays right after rows move without a rebind.
                    OnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    public void setOnItemClickListener(XRecyclerView.OnItemClickListener OnItemClickListener) {
        this.OnItemClickListener = OnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it names a slot in the list, not a record.
        return i;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, time,status;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.my_releaseoffer_list_item_layout);
            title = (TextView) view.findViewById(R.id.my_releaseoffer_list_item_name);
            time = (TextView) view.findViewById(R.id.my_releaseoffer_list_item_time);
            status = (TextView) view.findViewById(R.id.my_releaseoffer_list_item_status);

        }
    }
}
