/*
 * Shows the signed-in user's own supply listings in a paged list with pull-to-refresh and
 * load-more, split into three status tabs, and lets the user open a listing or go on to publish a
 * new one. A tab click, a pull-to-refresh or the "0" type extra goes through clearData, which
 * resets to page 1, tells the adapter the tab's status and calls getData(0). Load-more advances
 * the page and calls getData(1). getData sends a signed POST and either replaces or appends rows
 * in the static supplyList, which the adapter reads directly.
 */
package com.tellalin.fan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.homepage.HomeReleaseSupplyActivity;
import com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity;
import com.tellalin.fan.adapter.nnew.MySupplyNewAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MySupplyActivity extends BaseActivity implements View.OnClickListener {
    // 待审核
    private TextView tv_audit;
    // 已审核
    private TextView tv_alreadyexamine;
    // 审核拒绝
    private TextView tv_reject;

    /**
     * Recycler view with refresh and load callbacks; completed() ends the current refresh or load,
     * and setNo/setYes switch between the empty view and the list.
     */
    private XRecyclerView lv_supplylist;
    /**
     * 页数
     */
    private int page = 1;

    private String status = "";
    /**
     * 供应列表Adapter
     */
    private MySupplyNewAdapter supplyListAdapter;

    /**
     * 供应列表
     */
    private static List<SupplyListModel.data> supplyList = new ArrayList<>();
    /**
     * Sent as getType and handed to the adapter: "2" for the tv_audit tab (the default), "1" for
     * tv_alreadyexamine and "3" for tv_reject.
     */
    private String getStatus = "2";
    /**
     * The "type" intent extra; only the value "0" changes which tab the screen opens on.
     */
    private String mark = "";
    /**
     * 数据库
     */
    private DbHelper db = new DbHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_purchase_list);
        initView();
    }

    private void initView() {
        initTitle();
        mark = getIntent().getStringExtra("type");
        tv_audit = (TextView) findViewById(R.id.tv_audit);
        tv_alreadyexamine = (TextView) findViewById(R.id.tv_alreadyexamine);
        tv_reject = (TextView) findViewById(R.id.tv_reject);
        lv_supplylist = (XRecyclerView) findViewById(R.id.lv_purchase);
        lv_supplylist.setVerticalLinearLayout();
        tv_audit.setOnClickListener(this);
        tv_alreadyexamine.setOnClickListener(this);
        tv_reject.setOnClickListener(this);
        // Every branch below selects exactly one of the three tabs, so they behave as a single
        // choice.
        tv_audit.setSelected(true);
        tv_alreadyexamine.setSelected(false);
        tv_reject.setSelected(false);
        // The adapter has to exist before clearData, which calls setType on it, and before the
        // item click listener is attached below.
        setlistItemAdapter();
        // With "0" the screen opens on the rejected tab ("3"). Otherwise the default "2" list is
        // fetched directly, with no setType call, because the adapter was already built with "2".
        if (mark != null && mark.equals("0")) {
            tv_audit.setSelected(false);
            tv_alreadyexamine.setSelected(false);
            tv_reject.setSelected(true);
            getStatus = "3";
            clearData();
        } else {
            getData(0);
        }

        // 下拉刷新、上拉加载更多
        lv_supplylist.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                clearData();
            }

            @Override
            public void onLoad() {
                // The page is advanced before the request, and onError takes it back for type 1,
                // so the next load-more asks for the same page again.
                page++;
                getData(1);
            }
        });
        supplyListAdapter.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps while the shared list is empty, so supplyList.get(position) is
                // never called on an empty list.
                if (supplyList.size() != 0) {
                    setItemClick(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("我的供应").setRightText("发布")
                .setRightTextListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                // A positive selectById() counts as logged in. Publishing also needs
                // InterfaceUrl.IsPerfectInfo; if either check fails, a dialog is shown instead.
                if (db.selectById() > 0) {
                    if (!InterfaceUrl.IsPerfectInfo) {
                        CheckLoginDialog.HintPerfectInfo(this);
                    } else {
                        goToActivity(this, HomeReleaseSupplyActivity.class);
                    }
                } else {
                    CheckLoginDialog.exitDialog(this);
                }
                break;
            case R.id.tv_alreadyexamine:
                tv_audit.setSelected(false);
                tv_alreadyexamine.setSelected(true);
                tv_reject.setSelected(false);
                getStatus = "1";
                clearData();
                break;
            case R.id.tv_audit:
                tv_audit.setSelected(true);
                tv_alreadyexamine.setSelected(false);
                tv_reject.setSelected(false);
                getStatus = "2";
                clearData();
                break;
            case R.id.tv_reject:
                tv_audit.setSelected(false);
                tv_alreadyexamine.setSelected(false);
                tv_reject.setSelected(true);
                getStatus = "3";
                clearData();
                break;
        }
    }

    /**
     * Restarts paging for the current getStatus. Type 0 makes the response replace the list
     * instead of adding to it.
     */
    private void clearData() {
        page = 1;
        supplyListAdapter.setType(getStatus);
        getData(0);
    }

    /**
     * type 0 replaces the list and type 1 appends the next page. The two callbacks below handle
     * page rollback and the empty view according to this value.
     */
    private void getData(final int type) {
        String method = getResources().getString(R.string.Interface_getMyApplyList);
        String times = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        // The signature covers mobile, method, timestamp and memberId; the same timestamp is also
        // sent as a parameter.
        String sign = Sort.sort(this, mobile, method, times, memberId);
        String url = InterfaceUrl.fanUrl + method + ".ashx";
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", page + "");
        params.put("pageSize", "9");
        params.put("getType", getStatus);
        params.put("tid", "0");
        if (db.selectById() > 0) {
            params.put("memberId", memberId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", times);
        params.put("sign", sign);
        // The request runs asynchronously; the list and page are only changed inside these
        // callbacks.
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (type == 1) {
                    page--;
                }
                // Rows already shown stay in place after a failure; the empty view appears only if
                // there was nothing to show.
                if (supplyList.size() == 0) {
                    lv_supplylist.setNo();
                }
                lv_supplylist.completed();
            }

            @Override
            public void onResponse(String response, int id) {
                SupplyListModel model = new Gson().fromJson(response, SupplyListModel.class);
                if (type == 0) {
                    // Clearing waits for the response, so old rows stay visible during a refresh.
                    // It also happens when the server status is not "1", which leaves a refreshed
                    // list empty.
                    supplyList.clear();
                }
                // A status of "1" means success; any other status shows the server's desc text as
                // a toast and adds no rows.
                if (model.getStatus().equals("1")) {
                    supplyList.addAll(model.getData());
                } else {
                    ToastUtil.shortToast(MySupplyActivity.this, model.getDesc());
                }
                if (supplyListAdapter != null) {
                    supplyListAdapter.notifyDataSetChanged();
                }
                // 请求结束，根据数据决定是否显示无数据页面
                lv_supplylist.completed();
                // After each response the empty view reflects the whole accumulated list, not just
                // the page that arrived. For example, an empty page 3 still shows the list if
                // pages 1–2 had rows.
                if (supplyList.size() == 0) {
                    lv_supplylist.setNo();
                } else {
                    lv_supplylist.setYes();
                }
            }
        });
    }

    /**
     * 设置列表的适配器
     */
    private void setlistItemAdapter() {
        // The adapter holds this same list instance, so getData fills it in place and only needs
        // notifyDataSetChanged. It is built with the default status; clearData passes each tab's
        // status on.
        supplyListAdapter = new MySupplyNewAdapter(MySupplyActivity.this, supplyList, getStatus);
        lv_supplylist.setAdapter(supplyListAdapter);
    }

    /**
     * 点击列表item的时候
     *
     * @param position position
     */
    private void setItemClick(int position) {
        Intent intent = new Intent(this, HomeSupplyListInfoActivity.class);
        // Opens the detail screen for the tapped row using its applyInfoId, with tag "1".
        intent.putExtra("infoId", supplyList.get(position).getApplyInfoId());
        intent.putExtra("tag", "1");
        startActivity(intent);
    }

}
