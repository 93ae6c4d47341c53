/*
 * Shows the user's collected supply listings in a RecyclerView, one swipeable row per
 * SupplyListModel.data with title, price, company, release time, area and a square picture. A row
 * tap opens a detail screen when db.selectById() is positive and shows the login dialog otherwise.
 * Swiping a row reveals a cancel button that posts a signed request; a reply status of "1" removes
 * that item from the shared datas list and redraws every row. Every row's swipe listener shares
 * the set sets, which records the rows whose menu is open so that opening one closes the others.
 */
package com.tellalin.fan.adapter.nnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.homepage.HomePurchaseListInfoActivity;
import com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.BaseModel;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.myImageView;
import com.tellalin.fan.view.listview.SwipeListLayout;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public class MyCollectionSupplyNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity, because the login dialog casts it; it also starts the detail screens
     * and reads resources.
     */
    Context m_context;
    /**
     * The caller's own list, used in place with no copy, so removals made by DeleteCollection also
     * show in the caller's list.
     */
    List<SupplyListModel.data> datas;
    XRecyclerView.OnItemClickListener OnItemClickListener;

    /**
     * Supplies the stored user's id and name. A positive selectById() counts as logged in for row
     * taps.
     */
    private DbHelper db;
    /**
     * Rows whose swipe menu is open, kept up to date by MyOnSlipStatusListener; it is public, so
     * the owner can read or clear it.
     */
    public Set<SwipeListLayout> sets = new HashSet();

    public MyCollectionSupplyNewAdapter(Context context, List<SupplyListModel.data> datas1) {
        super();
        m_context = context;
        datas = datas1;
        db = new DbHelper(m_context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false uses the parent's layout params without adding the
        // view, which RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_collect_supply_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Only an in-range position is bound; with an empty list nothing is set and the row keeps
        // what an earlier bind left in it.
        if (datas.size() > 0 && position < datas.size()) {
            final SupplyListModel.data CollectionList = datas.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_title.setText(CollectionList.getTitle());
            viewHolder.tv_num.setText("价格：" + CollectionList.getPrice());
            viewHolder.tv_class.setText("公司名称：" + CollectionList.getCompanyName());
            viewHolder.tv_degree.setText("时间：" + CollectionList.getReleaseTime());
            viewHolder.tv_address.setText("所在地区：" + CollectionList.getAreaName());
            //滑动删除
            viewHolder.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.sll_main));
            viewHolder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (db.selectById() > 0) {
                        //getLayoutPosition() 返回离视图被回收以来该视图在adpater的位置
                        Intent intent = new Intent(m_context, HomePurchaseListInfoActivity.class);
                        intent.putExtra("infoId", datas.get(holder.getLayoutPosition()).getApplyInfoId());
                        m_context.startActivity(intent);
                    } else {
                        CheckLoginDialog.exitDialog((Activity) m_context);
                    }

                }
            });

            //取消收藏
            viewHolder.clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the button is tapped rather than at bind time,
                    // because earlier removals shift rows. A holder with no position gives -1, so
                    // datas.get in DeleteCollection throws inside its try and the failure toast
                    // appears.
                    DeleteCollection(holder.getLayoutPosition());
                }
            });
            //图片宽高均为屏幕宽度的1/3
            WindowManager wm = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);

            // Worked example: a 1080-pixel-wide display gives a 360 by 360 picture. The height
            // copies the width after integer division, so a 1000-pixel display gives 333 by 333.
            int width = wm.getDefaultDisplay().getWidth();
            int height = 0;
            viewHolder.iv.getLayoutParams().width = width / 3;
            height = viewHolder.iv.getLayoutParams().width;
            viewHolder.iv.getLayoutParams().height = height;
            //加载图片
            if (!TextUtils.isEmpty(CollectionList.getAbsoluteUrl())) {
                Picasso.with(m_context).load(CollectionList.getAbsoluteUrl()).into(viewHolder.iv);
            }
            //滑动删除
            viewHolder.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.sll_main));
            // With a positive selectById(), a tap opens HomeSupplyListInfoActivity and passes the
            // tapped row's applyInfoId as "infoId"; otherwise it shows the login dialog.
            viewHolder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (db.selectById() > 0) {
                        //getLayoutPosition() 返回离视图被回收以来该视图在adpater的位置
                        Intent intent = new Intent(m_context, HomeSupplyListInfoActivity.class);
                        intent.putExtra("infoId", datas.get(holder.getLayoutPosition()).getApplyInfoId());
                        m_context.startActivity(intent);
                    } else {
                        CheckLoginDialog.exitDialog((Activity) m_context);
                    }

                }
            });
        }
    }

    /**
     * Finds the row's views once for each inflated layout, so a bind only sets values and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SwipeListLayout sll_main;
        LinearLayout main;
        TextView clear;
        TextView tv_title;
        TextView tv_class;
        TextView tv_num;
        TextView tv_address;
        TextView tv_degree;
        myImageView iv;

        TextView tv_old_new_degree;
        TextView tv_type;

        public ViewHolder(View view) {
            super(view);
            sll_main = (SwipeListLayout) view.findViewById(R.id.collect_supply_ll_layout);
            main = (LinearLayout) view.findViewById(R.id.collect_supply_main);
            clear = (TextView) view.findViewById(R.id.collect_supply_clear);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_degree = (TextView) view.findViewById(R.id.tv_degree);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_class = (TextView) view.findViewById(R.id.tv_class);
            iv = (myImageView) view.findViewById(R.id.iv_pic);
        }
    }

    // 菜单滑动状态
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
        private SwipeListLayout slipListLayout;

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // Opening a row asks each row already in sets to close with animation and removes it
            // from sets, then records this row. Any other status removes this row from sets.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的菜单要关闭，则关闭。
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartOpenAnimation() {
        }

        @Override
        public void onStartCloseAnimation() {
        }

        /**
         * Each row gets its own listener tied to its SwipeListLayout, and that layout is the
         * object added to or removed from sets.
         */
        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            super();
            this.slipListLayout = slipListLayout;
        }

    }

    public void setOnItemClickListener(XRecyclerView.OnItemClickListener onItemClickListener) {

        OnItemClickListener = onItemClickListener;

    }

    @Override
    public int getItemCount() {

        // The count is the size of the shared list, so it drops by one after each successful
        // cancel.
        return datas.size();
    }

    /**
     * 取消收藏
     */
    public void DeleteCollection(final int position) {
        // The endpoint name comes from a string resource. It forms the URL as fanUrl + name +
        // ".ashx" and also goes into the signature.
        String type = m_context.getResources().getString(R.string.Interface_deleteCollect);
        String timestamp = Sort.getTime();
        // These reads happen before the try, so a failure while reading the stored user ends the
        // method with an exception rather than a toast.
        String UserId = db.getUserInfo().userId;
        String UserName = db.getUserInfo().userName;
        // The signature covers user name, endpoint name, timestamp and user id, so the same
        // timestamp must be sent as "timestamp" below.
        String sign = Sort.sort(m_context, UserName, type, timestamp, UserId);
        String INTERFACE_DEMO = InterfaceUrl.fanUrl + type + ".ashx";


        Map<String, String> params = new HashMap();

        try {
            params.put("mobile", UserName);
            params.put("versions", m_context.getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            params.put("memberId", UserId);
            // A position outside the list throws here and lands in the catch at the end, which
            // shows the failure toast.
            final SupplyListModel.data item = datas.get(position);
            params.put("msgId", item.getApplyInfoId());
            params.put("getType", "1");

            OkHttpUtils.post().url(INTERFACE_DEMO).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ShowToast.showToast(m_context, "取消收藏失败,请稍后重试!");
                }

                @Override
                public void onResponse(String response, int id) {
                    Gson gson = new Gson();
                    // Gson maps the reply body onto BaseModel. Only status "1" counts as success;
                    // any other status shows the server's desc text and leaves the list as it is.
                    BaseModel base = gson.fromJson(response, BaseModel.class);
                    if (base.getStatus().equals("1")) {
                        ShowToast.showToast(m_context, "取消收藏成功!");
                        // Removes the item captured when the request was sent.
                        // notifyDataSetChanged rebinds every row, so click-time positions match
                        // the list again.
                        datas.remove(item);
                        notifyDataSetChanged();
                    } else {
                        ShowToast.showToast(m_context, base.getDesc());
                        return;
                    }
                }
            });


        } catch (Exception e) {
            ShowToast.showToast(m_context, "取消收藏失败,请稍后重试!");
        }
    }


    @Override
    public long getItemId(int position) {

        // The id is just the position, so an item's id shifts when an item before it is removed.
        return position;
    }
}
