/*
 * Shows the user's purchase requests in a paged list split into three review-state tabs, with
 * links to post a new request and to each item's detail. getStatus holds the selected tab's state
 * code and page the next page number; clearData resets page to 1, hands the state to the adapter
 * and reloads, while the list's load-more callback advances page and appends. getData sends a
 * signed form post whose callback either replaces or extends purchaseList, the list the adapter
 * shares, and then updates the list's empty state. Starting with the extra "type" equal to "0"
 * opens on the rejected tab.
 */
package com.tellalin.fan.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.homepage.HomePurchaseListInfoActivity;
import com.tellalin.fan.activity.homepage.HomeReleasePurchaseActivity;
import com.tellalin.fan.adapter.nnew.MyPurchaseNewAdapter;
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

/**
 * 我的求购
 */
public class MyPurchaseActivity extends BaseActivity implements View.OnClickListener {
    // 页数
    private int page = 1;
    private TextView tv_audit;// 待审核
    private TextView tv_alreadyexamine;// 已审核
    private TextView tv_reject;// 被驳回
    private XRecyclerView lv_purchaselist;
    private MyPurchaseNewAdapter purchaseListAdapter;
    private String status = "";
    private String getStatus = "2";// 1通过/2待审/3驳回
    private String mark = "";// 0 跳转到被驳回列表
    /**
     * Read on every request for the stored user id and user name, and through selectById() to
     * choose between going on and showing the login dialog.
     */
    private DbHelper db = new DbHelper(this);
    /**
     * The same list object is handed to the adapter, so getData edits it in place and then calls
     * notifyDataSetChanged instead of passing a new list.
     */
    private List<SupplyListModel.data> purchaseList = new ArrayList<SupplyListModel.data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_purchase_list);
        initView();
    }

    private void initView() {
        initTitle();
        // Null when the starting intent carries no "type"; the check below guards that case.
        mark = getIntent().getStringExtra("type");
        tv_audit = (TextView) findViewById(R.id.tv_audit);
        tv_alreadyexamine = (TextView) findViewById(R.id.tv_alreadyexamine);
        tv_reject = (TextView) findViewById(R.id.tv_reject);
        lv_purchaselist = (XRecyclerView) findViewById(R.id.lv_purchase);
        lv_purchaselist.setVerticalLinearLayout();
        tv_audit.setOnClickListener(this);
        tv_alreadyexamine.setOnClickListener(this);
        tv_reject.setOnClickListener(this);
        // The pending tab starts selected, matching the initial getStatus of "2".
        tv_audit.setSelected(true);
        tv_alreadyexamine.setSelected(false);
        tv_reject.setSelected(false);
        // Must run before clearData, which calls setType on the adapter, and before the item click
        // listener is attached to the adapter below.
        setlistItemAdapter();
        // Opening on the rejected tab goes through clearData so the adapter gets "3" before the
        // first load; the default tab calls getData(0) directly because the adapter was built with
        // "2".
        if (mark != null && mark.equals("0")) {
            tv_audit.setSelected(false);
            tv_alreadyexamine.setSelected(false);
            tv_reject.setSelected(true);
            getStatus = "3";
            clearData();
        } else {
            getData(0);
        }
        lv_purchaselist
                .setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {
                    @Override
                    public void onRefresh() {
                        // Pull to refresh starts over at page 1 for the current tab, and the
                        // response replaces the list.
                        clearData();
                    }

                    @Override
                    public void onLoad() {
                        // Page is advanced before the request; a failed load-more rolls it back.
                        page++;
                        getData(2);
                    }
                });
        purchaseListAdapter
                .setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        setItemClick(position);
                    }
                });
    }

    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this).setMiddleTitleText("我的求购")
                .setRightText("发布").setRightTextListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab selects only itself, stores its state code and reloads from page 1, so one
            // list never mixes items of two states.
            case R.id.tv_audit:
                tv_audit.setSelected(true);
                tv_alreadyexamine.setSelected(false);
                tv_reject.setSelected(false);
                getStatus = "2";
                clearData();
                break;
            case R.id.tv_alreadyexamine:
                tv_audit.setSelected(false);
                tv_alreadyexamine.setSelected(true);
                tv_reject.setSelected(false);
                getStatus = "1";
                clearData();
                break;
            case R.id.tv_reject:
                tv_audit.setSelected(false);
                tv_alreadyexamine.setSelected(false);
                tv_reject.setSelected(true);
                getStatus = "3";
                clearData();
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                if (db.selectById() > 0) {
                    // Posting needs both a positive selectById() and InterfaceUrl.IsPerfectInfo
                    // set; the first check that fails picks which dialog is shown.
                    if (InterfaceUrl.IsPerfectInfo == false) {
                        CheckLoginDialog.HintPerfectInfo(MyPurchaseActivity.this);
                    } else {
                        goToActivity(this, HomeReleasePurchaseActivity.class);
                    }
                } else {
                    CheckLoginDialog.exitDialog(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Page is reset before getData so the request asks for page 1, and type 0 makes the response
     * replace the list rather than extend it.
     */
    private void clearData() {
        page = 1;
        purchaseListAdapter.setType(getStatus);
        getData(0);
    }

    private void getData(final int type) {
        // 接口名称
        final String interfaceName = getResources().getString(
                R.string.Interface_getMyApplyList);
        // 获取时间戳
        String timestamp = Sort.getTime();
        // 会员ID
        String memberId = db.getUserInfo().userId;
        // 商户登录账号
        String mobile = db.getUserInfo().userName;
        // 获取签名
        String sign = Sort.sort(this, mobile, interfaceName, timestamp,
                memberId);
        // 请求地址
        String purUrl = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        Map<String, String> map = new HashMap<String, String>();
        // Pages hold 9 items; for example, after two load-mores from a fresh list, pageIndex is 3
        // with pageSize 9.
        map.put("pageIndex", "" + page);
        map.put("pageSize", "" + 9);
        map.put("getType", getStatus);
        map.put("tid", "1");
        // memberId carries the stored user id only when selectById() is above zero; otherwise an
        // empty value is sent.
        if (db.selectById() > 0) {
            map.put("memberId", memberId);
        } else {
            map.put("memberId", "");
        }
        map.put("mobile", mobile);
        map.put("versions", getResources().getString(R.string.verson_movemain));
        map.put("termType", "2");
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        PostFormBuilder post = (PostFormBuilder) OkHttpUtils.post()
                .url(purUrl);
        post.params(map).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (type == 2) {
                    page--;
                }
                // completed() is called on failure as on success; items already shown stay in
                // place, and only an empty list gets setNo.
                lv_purchaselist.completed();
                if (purchaseList.size() == 0) {
                    lv_purchaselist.setNo();
                }
            }

            @Override
            public void onResponse(String jsonStr, int id) {
                Gson gson = new Gson();
                SupplyListModel model = gson.fromJson(jsonStr,
                        SupplyListModel.class);
                // Clearing comes before the status check, so a refresh answered with a status
                // other than "1" empties the list, shows desc and ends in setNo; a load-more (type
                // 2) keeps existing items either way.
                if (type == 0) {
                    purchaseList.clear();
                }
                if (model.getStatus().equals("1")) {
                    purchaseList.addAll(model.getData());
                    if (purchaseListAdapter != null) {
                        purchaseListAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.shortToast(MyPurchaseActivity.this,
                            model.getDesc());
                }
                lv_purchaselist.completed();
                // The empty state is decided from the whole list after the merge, not from the
                // size of this page.
                if (purchaseList.size() == 0) {
                    lv_purchaselist.setNo();
                } else {
                    lv_purchaselist.setYes();
                }
            }
        });
    }

    private void setlistItemAdapter() {
        // Built with the default status "2"; clearData passes each tab's status on.
        purchaseListAdapter = new MyPurchaseNewAdapter(MyPurchaseActivity.this,
                purchaseList, getStatus);
        lv_purchaselist.setAdapter(purchaseListAdapter);
    }

    private void setItemClick(int i) {
        if (db.selectById() > 0) {
            // The detail screen receives the item's applyInfoId as "infoId" and a fixed "tag" of
            // "1".
            Intent intent = new Intent(this, HomePurchaseListInfoActivity.class);
            intent.putExtra("infoId", purchaseList.get(i).getApplyInfoId());
            intent.putExtra("tag", "1");
            MyPurchaseActivity.this.startActivity(intent);
        } else {
            CheckLoginDialog.exitDialog(MyPurchaseActivity.this);
        }
    }

}
