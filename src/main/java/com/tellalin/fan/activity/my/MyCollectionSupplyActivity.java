/*
 * Shows the signed-in user's collected supply items in a swipeable, refreshable list that is
 * loaded from a server endpoint one page at a time. onCreate builds the title, list view and
 * adapter once. Each onResume or pull-to-refresh starts again at page 1 and replaces the rows, and
 * load-more fetches the next page and appends it. Every request is a signed POST whose JSON reply
 * is parsed into SupplyListModel. The rows are merged into the static collectionList, which the
 * adapter shares, so notifyDataSetChanged redraws them.
 */
package com.tellalin.fan.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.nnew.MyCollectionSupplyNewAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.view.listview.SwipeListLayout;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyCollectionSupplyActivity extends BaseActivity implements
        View.OnClickListener {

    private XRecyclerView lv_collectionlist;
    private MyCollectionSupplyNewAdapter ListAdapter;
    /**
     * Static, so one list is shared by all instances of this activity and survives after any of
     * them ends. The adapter holds this exact object, so getData must mutate it instead of
     * reassigning it.
     */
    private static List<SupplyListModel.data> collectionList = new ArrayList<SupplyListModel.data>();
    /**
     * One-based page index, sent as pageIndex. It goes back to 1 on a fresh load and up by one per
     * load-more.
     */
    private int page = 1;
    /**
     * Constructed with the activity as context before onCreate runs. Every getData call reads the
     * stored user id and name through it.
     */
    private DbHelper db = new DbHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parts_list);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        initTitle();
        lv_collectionlist = (XRecyclerView) findViewById(R.id.lv_parts);
        lv_collectionlist.setVerticalLinearLayout();
        // Set before any request can finish. The first getData call happens in onResume, which
        // runs after onCreate.
        setlistItemAdapter();
        lv_collectionlist
                .setOnRefreshLoadRecyclerViewScrollListener(new XRecyclerView.OnRefreshLoadRecyclerViewScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView view, int newState) {
                        // close any swiped-open items when the list scrolls
                        if (ListAdapter.sets.size() > 0) {
                            // Each open item is closed with animation and then taken out of the
                            // adapter's set, so a later scroll does not close it again.
                            for (SwipeListLayout set : ListAdapter.sets) {
                                set.setStatus(SwipeListLayout.Status.Close, true);
                                ListAdapter.sets.remove(set);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                    }
                });
        lv_collectionlist.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // With type 0 the response clears collectionList first, so refreshing does not
                // repeat rows.
                getData(0);
            }

            @Override
            public void onLoad() {
                // The page counter is advanced before the request. An error rolls it back.
                page++;
                // onError only rolls the page back for type 2, so only this path has its increment
                // undone on failure.
                getData(2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on every return to this screen, so the list always
        // restarts from page 1.
        page = 1;
        getData(0);
    }

    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我收藏的供应").setRightTextListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title's back image finishes the screen. Right-text clicks also arrive here
            // but match no case.
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /** @param type 0 replaces the list contents, any other value appends the next page */
    private void getData(final int type) {
        String Interface = getResources().getString(
                R.string.Interface_getMyCollectList);
        String timestamp = Sort.getTime();
        String userId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        // The signature is made from the mobile, the interface name, the timestamp and the user
        // id. The same timestamp string is sent in the params, so one Sort.getTime call supplies
        // both.
        String sign = Sort.sort(MyCollectionSupplyActivity.this, mobile,
                Interface, timestamp, userId);
        // The endpoint is the base URL, then the interface name, then .ashx.
        String url = InterfaceUrl.fanUrl + Interface + ".ashx";
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", "" + page);
        params.put("pageSize", "9");
        // getType is 1 in MyCollectionPurchaseActivity and 0 here. Every other parameter is built
        // the same way.
        params.put("getType", "0");
        // If selectById returns 0 or less, memberId goes out empty, while mobile and sign still
        // use the stored user info.
        if (db.selectById() > 0) {
            params.put("memberId", userId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);

        OkHttpUtils.post().url(url).params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (type == 2) {
                            // Example: after a refresh, page is 1. Load-more raises it to 2, and a
                            // failure lowers it back to 1, so a retry requests page 2 again. A
                            // failed refresh keeps page at 1 and leaves the rows unchanged.
                            page--;
                        }
                        lv_collectionlist.completed();
                    }

                    @Override
                    public void onResponse(String body, int id) {
                        Log.e("供应列表", body);
                        Gson gson = new Gson();
                        SupplyListModel SupplyList = gson.fromJson(body,
                                SupplyListModel.class);
                        if (type == 0) {
                            // The list is cleared only once the reply arrives, so the old rows
                            // stay on screen during a refresh. A refresh whose status is not "1"
                            // leaves the list empty.
                            collectionList.clear();
                        }
                        // Only status "1" adds rows. Any other status shows the server's desc as a
                        // toast.
                        if (SupplyList.getStatus().equals("1")) {
                            collectionList.addAll(SupplyList.getData());
                        } else {
                            ToastUtil.shortToast(
                                    MyCollectionSupplyActivity.this,
                                    SupplyList.getDesc());
                        }

                        // Normally already non-null, because initView creates the adapter before
                        // onResume sends the first request.
                        if (ListAdapter != null) {
                            ListAdapter.notifyDataSetChanged();
                        }
                        // Decided from the accumulated list, not from this page alone. An empty
                        // later page after earlier rows still calls setYes.
                        if (collectionList.size() == 0) {
                            lv_collectionlist.setNo();
                        } else {
                            lv_collectionlist.setYes();
                        }
                        // Reached at the end of both callbacks, so every request, whether it
                        // succeeds or fails, ends with this call on the list view.
                        lv_collectionlist.completed();
                    }
                });
    }

    private void setlistItemAdapter() {
        // The adapter is given the static list itself, so later clear and addAll calls on
        // collectionList change what it displays.
        ListAdapter = new MyCollectionSupplyNewAdapter(this, collectionList);
        lv_collectionlist.setAdapter(ListAdapter);
    }
}
