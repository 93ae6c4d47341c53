/*
 * Shows the member's collected supply items in swipeable rows. Tapping a row opens its detail page
 * when a stored user exists, and the delete button revealed by swiping asks the server to drop the
 * item. When the server answers status "1", the item is removed from the held list by id and the
 * list view is refreshed. Each row has its own listener, and all of them share the set of open
 * rows, so opening one row closes the others. The DbHelper supplies the member id and mobile used
 * to sign the delete request.
 */
package com.tellalin.fan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.model.HomePurchaseModel;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.myImageView;
import com.tellalin.fan.view.listview.SwipeListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyCollectionSupplyAdapter extends BaseAdapter {
    private DbHelper db;
    /**
     * Rows currently swiped open; every row's MyOnSlipStatusListener shares this set.
     */
    public Set<SwipeListLayout> sets = new HashSet();
    /**
     * Static, so every adapter instance shares one map, and constructing a new adapter replaces
     * it.
     */
    public static Map<Integer, Boolean> isChecked;

    private List<HomePurchaseModel> m_list;
    private Context m_context;

    public MyCollectionSupplyAdapter(List<HomePurchaseModel> m_list, Context m_context) {
        if (m_list != null) {
            this.m_list = m_list;
        } else {
            this.m_list = new ArrayList<>();
        }
        this.m_context = m_context;
        // Created before any click can need the stored user, either for the login check or for the
        // signed request.
        db = new DbHelper(this.m_context);
        init();
    }

    /**
     * Puts false for positions 0 to size - 1 of the list given at construction. The map is not
     * rebuilt when rows are removed later.
     */
    private void init() {
        isChecked = new HashMap<Integer, Boolean>();

        for (int i = 0; i < m_list.size(); i++) {
            isChecked.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return m_list.size();
    }

    @Override
    public Object getItem(int position) {
        return m_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final HomePurchaseModel info = m_list.get(position);
        LayoutInflater inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View homesupply_listview = inflater.inflate(
                R.layout.my_collect_supply_list_item, null);
        homesupply_listview.setTag(info.id);
        SwipeListLayout sll_main = (SwipeListLayout) homesupply_listview.findViewById(R.id.collect_supply_ll_layout);
        LinearLayout ll_main = (LinearLayout) homesupply_listview.findViewById(R.id.collect_supply_main);
        TextView tv_clear = (TextView) homesupply_listview.findViewById(R.id.collect_supply_clear);
        TextView tv_title = (TextView) homesupply_listview.findViewById(R.id.tv_title);
        TextView tv_num = (TextView) homesupply_listview.findViewById(R.id.tv_num);
        TextView tv_degree = (TextView) homesupply_listview.findViewById(R.id.tv_degree);
        TextView tv_address = (TextView) homesupply_listview.findViewById(R.id.tv_address);
        TextView tv_class = (TextView) homesupply_listview.findViewById(R.id.tv_class);
        myImageView iv_pic = (myImageView) homesupply_listview.findViewById(R.id.iv_pic);

        WindowManager wm = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The picture is a square one third of the display width, 360 by 360 on a 1080-pixel
        // display.
        iv_pic.getLayoutParams().width = width / 3;
        iv_pic.getLayoutParams().height = iv_pic.getLayoutParams().width;

        tv_title.setText(info.title);
        tv_num.setText("价格：" + info.price);
        tv_degree.setText("时间：" + info.date);
        tv_address.setText("所在地区：" + info.address);
        tv_class.setText("公司名称：" + info.companyName);
        if (!TextUtils.isEmpty(info.pic)) {
            Picasso.with(m_context).load(info.pic).into(iv_pic);
        }

        // Each row gets its own listener bound to its SwipeListLayout, so the listener knows which
        // row changed state.
        sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive selectById result counts as a logged-in user. Otherwise the login
                // dialog is shown, which needs m_context to be an Activity for the cast.
                if (db.selectById() > 0) {
                    Intent intent = new Intent(m_context, HomeSupplyListInfoActivity.class);
                    intent.putExtra("infoId", info.id);
                    m_context.startActivity(intent);
                } else {
                    CheckLoginDialog.exitDialog((Activity) m_context);
                }
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured id, not the position, decides which entry is removed later. If the
                // list shifts before the response arrives, the right item is still removed.
                DeleteCollection(position, info.id);
            }
        });

        return homesupply_listview;
    }

    /**
     * Asks the server to remove msgId from the member's collection. On status "1" the entry with
     * msgId is removed and the list is redrawn. The request is signed from mobile, method name,
     * timestamp and member id.
     */
    public void DeleteCollection(final int position, final String msgId) {
        // The method name comes from a string resource and also forms the endpoint: fanUrl + name
        // + ".ashx".
        String methodName = m_context.getResources().getString(
                R.string.Interface_deleteCollect);
        String time = Sort.getTime();
        // Needs a stored user: getUserInfo is read twice, once for the member id and once for the
        // user name sent as mobile.
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String sign = Sort.sort(m_context, mobile, methodName, time,
                memberId);
        String url = InterfaceUrl.fanUrl + methodName
                + ".ashx";
        RequestParams params = new RequestParams();
        try {
            params.put("mobile", mobile);
            params.put("versions", m_context.getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", time);
            params.put("sign", sign);
            params.put("memberId", memberId);
            params.put("msgId", msgId);
            params.put("getType", "0");
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable throwable) {
                    // A transport or HTTP failure only shows a toast and leaves the list
                    // unchanged.
                    ShowToast
                            .showToast(m_context, "取消收藏失败,请稍后重试!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    String str = null;
                    try {
                        str = new String(responseBody);
                        JSONObject json = new JSONObject(str);
                        String status = json.getString("status");
                        // Only the first entry with a matching id is removed. If none matches, the
                        // list stays the same but is still redrawn.
                        if (status.equals("1")) {
                            ShowToast.showToast(m_context, "取消收藏成功!");
                            for (int i = 0; i < m_list.size(); i++) {
                                if (TextUtils.equals(m_list.get(i).id, msgId)) {
                                    m_list.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                        } else {
                            // Any other status shows the server's desc text. A body that is not
                            // JSON, or lacks these keys, throws into the empty catch, so no toast
                            // appears.
                            String result = new JSONObject(str).getString("desc");
                            ShowToast.showToast(m_context, result);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            // Reached if filling the params or starting the request throws; no request is sent in
            // that case.
            ShowToast.showToast(m_context, "取消收藏失败,请稍后重试!");
        }
    }

    /**
     * Records one row's swipe state in sets, so that opening a row closes the rows opened before
     * it.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // On Open, every row already in the set is animated closed and dropped, then this row
            // is added. Any other status just removes this row from the set.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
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

        /**
         * The animation callbacks need no action here.
         */
        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }
}
