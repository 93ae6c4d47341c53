/*
 * Shows the user's own purchase requests for one status tab, one row per SupplyListModel.data with
 * title, release time and edit, delete and reason buttons. On each bind the tab status in type
 * decides whether the rejection-reason button shows, and setType changes it for later binds. Edit
 * opens HomeReleasePurchaseActivity for the row's applyInfoId when InterfaceUrl.IsPerfectInfo is
 * set. Delete asks for confirmation, then posts a signed request, and a reply status of "1"
 * removes the item from the shared datas list. A tap elsewhere on the row goes to the listener
 * given to setOnItemClickListener.
 */
package com.tellalin.fan.adapter.nnew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.homepage.HomeReleasePurchaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.BaseModel;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyPurchaseNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context m_context;
    /**
     * The caller's list, used in place, so successful deletes also remove items from it.
     */
    List<SupplyListModel.data> datas;

    /**
     * A row tap calls this directly, so it has to be set before any row can be tapped.
     */
    XRecyclerView.OnItemClickListener OnItemClickListener;

    /**
     * Must not be null, since each bind calls type.equals on it.
     */
    private String type;

    private DbHelper db;

    public MyPurchaseNewAdapter(Context context, List<SupplyListModel.data> datas1, String type) {
        super();
        m_context = context;
        datas = datas1;
        db = new DbHelper(m_context);
        this.type=type;
    }

    /** The status of the tab now shown: "3" (rejected) shows the reason button. */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (datas.size() > 0 && position < datas.size()) {
            final SupplyListModel.data supplyList = datas.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_title.setText(supplyList.getTitle());
            viewHolder.tv_time.setText("发布时间："+supplyList.getReleaseTime());
            // Status "1" or "2" hides the reason button and "3" shows it. Any other value leaves
            // whatever visibility a recycled row already had.
            if(type.equals("1")){
                viewHolder.tv_show_cause.setVisibility(View.GONE);
            }else if(type.equals("2")){
                viewHolder.tv_show_cause.setVisibility(View.GONE);
            }else if(type.equals("3")){
                viewHolder.tv_show_cause.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_supply_amend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Editing needs the static IsPerfectInfo flag; without it,
                    // CheckLoginDialog.HintPerfectInfo prompts the user instead.
                    if(InterfaceUrl.IsPerfectInfo) {
                        Intent intent = new Intent(m_context, HomeReleasePurchaseActivity.class);
                        intent.putExtra("applyInfoId",datas.get(holder.getLayoutPosition()).getApplyInfoId());
                        m_context.startActivity(intent);
                    }else{
                        CheckLoginDialog.HintPerfectInfo(m_context);
                    }
                }
            });

            viewHolder.tv_supply_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is taken at tap time, but deletitem only reads the item after
                    // the user confirms.
                    deletitem(holder.getLayoutPosition());
                }
            });


            viewHolder.tv_show_cause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                    builder.setTitle("驳回原因：");
                    // The message is the row's audit opinion read at tap time; the dialog has only
                    // a close button.
                    builder.setMessage(datas.get(holder.getLayoutPosition()).getAuditOpinion());
                    builder.setNegativeButton("关闭", null);
                    builder.create().show();
                }
            });
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnItemClickListener.onItemClick(view,holder.getLayoutPosition());
                }
            });
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView tv_title;
        TextView tv_time;
        TextView tv_supply_amend;
        TextView tv_supply_delete;
        TextView tv_show_cause;

        public ViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.my_purchase_list_item_layout);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time= (TextView) view.findViewById(R.id.tv_time);
            tv_supply_amend = (TextView) view.findViewById(R.id.tv_supply_amend);
            tv_supply_delete = (TextView) view.findViewById(R.id.tv_supply_delete);
            tv_show_cause = (TextView) view.findViewById(R.id.tv_show_cause);
        }
    }
    public void setOnItemClickListener(XRecyclerView.OnItemClickListener onItemClickListener) {

        OnItemClickListener = onItemClickListener;

    }
    @Override
    public int getItemCount() {

        return datas.size();
    }

    /**
     * Nothing is sent until the user confirms; the negative button only closes the dialog.
     */
    private void deletitem( final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
        builder.setTitle("系统提示");
        builder.setMessage("确认删除该条求购信息吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // This local type is the delete endpoint name from resources. Inside this callback
                // it hides the tab-status field of the same name, and it is used both for the URL
                // and for the signature.
                String type = m_context.getResources().getString(R.string.Interface_deleteApply);
                String timestamp = Sort.getTime();
                String UserId=db.getUserInfo().userId;
                String UserName=db.getUserInfo().userName;
                // The signature covers user name, endpoint name, timestamp and user id, and the
                // same timestamp is sent with it.
                String sign = Sort.sort(m_context, UserName, type, timestamp, UserId);
                String INTERFACE_DEMO = InterfaceUrl.fanUrl + type + ".ashx";
                Map<String, String> params = new HashMap();
                try {
                    // The item is read only after confirmation; a position outside the list throws
                    // here and the catch below ends quietly.
                    final SupplyListModel.data item = datas.get(position);
                    params.put("msgId", item.getApplyInfoId());
                    // When selectById() isn't positive, memberId goes out empty while mobile still
                    // carries the stored user name.
                    if(db.selectById()>0){
                        params.put("memberId", UserId);
                    }else{
                        params.put("memberId", "");
                    }
                    params.put("mobile", UserName);
                    params.put("versions", m_context.getResources().getString(R.string.verson_movemain));
                    params.put("termType", "2");
                    params.put("timestamp", timestamp);
                    params.put("sign", sign);


                    OkHttpUtils.post().url(INTERFACE_DEMO).params(params).build().execute(new StringCallback() {
                        // A network failure shows nothing and leaves the list unchanged.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            // Only status "1" removes the item; any other status shows the
                            // server's desc text and keeps the row.
                            BaseModel base = gson.fromJson(response, BaseModel.class);
                            if (base.getStatus().equals("1")) {
                                ShowToast.showToast(m_context, "删除成功！");
                                // Removes the item captured at click time.
                                // notifyDataSetChanged then rebinds all rows so their positions
                                // line up again.
                                datas.remove(item);
                                notifyDataSetChanged();
                            } else {
                                ShowToast.showToast(m_context,base.getDesc());
                                return;
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public long getItemId(int position) {

        // The id is the position, so it shifts after a delete.
        return position;
    }
}
