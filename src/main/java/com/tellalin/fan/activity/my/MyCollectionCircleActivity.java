/*
 * Lists the circles the user has collected, nine per page, in an XRecyclerView with
 * pull-to-refresh and load-more. getData posts a signed request. Tag 0 replaces the list (first
 * load, refresh, or a collect change reported by the adapter), and tag 2 appends the next page.
 * The adapter holds the same industryList instance, so the response handler edits that list in
 * place and then calls notifyDataSetChanged.
 */
package com.tellalin.fan.activity.my;

import android.os.Bundle;
import android.view.View;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.Inter.Inter;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.nnew.CircleListNewAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.CircleListModel;
import com.tellalin.fan.utils.zaixun.LoadDiaLog;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description:我收藏的圈子
 */
public class MyCollectionCircleActivity extends BaseActivity implements View.OnClickListener,
        Inter.hasFoucs {
    private XRecyclerView lv_industry;
    /**
     * This list is the one shared with the adapter, so it must be cleared and refilled, never
     * reassigned.
     */
    private List<CircleListModel.data> industryList = new ArrayList<>();
    /**
     * 1-based page index. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    private DbHelper db;
    private CircleListNewAdapter ciradapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parts_list);
        initview();
    }

    private void initview() {
        initTitle();
        db = new DbHelper(this);
        lv_industry = (XRecyclerView) findViewById(R.id.lv_parts);
        lv_industry.setVerticalLinearLayout();
        // The adapter is attached before the first request so the response can notify it.
        setlistItemAdapter();

        // The dialog is shown only for the first load, but both callbacks dismiss
        // LoadDiaLog.shapeLoadingDialog on every request.
        LoadDiaLog.LoadDialog(this);
        getData(0);

        lv_industry.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(0);
            }

            @Override
            public void onLoad() {
                // Example: with page 2 loaded, this asks for page 3 with tag 2; on error onError
                // sets page back to 2, so the next pull retries page 3.
                page++;
                getData(2);
            }
        });
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我收藏的圈子")
                .setRightTextListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * @describe:获取收藏的圈子列表
     */
    private void getData(final int tag) {
        String interfaceName = getResources().getString(R.string.Interface_getMyCollectList);
        String time = Sort.getTime();
        String memberId = "";
        String mobile = "";
        // With no stored user, memberId and mobile stay empty and the signature is computed from
        // them as they are.
        if (db.selectById() > 0) {
            memberId = db.getUserInfo().userId;
            mobile = db.getUserInfo().userName;
        }
        String sign = Sort.sort(this, mobile, interfaceName, time, memberId);

        String url = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", page + "");
        params.put("pageSize", "9");
        params.put("getType", "3");
        if (db.selectById() > 0) {
            params.put("memberId", memberId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", mobile);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", time);
        params.put("sign", sign);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tag == 2) {
                    page--;
                }
                LoadDiaLog.shapeLoadingDialog.dismiss();
                lv_industry.completed();
            }

            @Override
            public void onResponse(String response, int id) {
                LoadDiaLog.shapeLoadingDialog.dismiss();
                CircleListModel companylist=new Gson().fromJson(response,CircleListModel.class);
                // The list is cleared before the status check, so a refresh that returns a non-"1"
                // status ends with an empty list and the empty view.
                if (tag == 0) {
                    industryList.clear();
                }
                if (companylist.getStatus().equals("1")) {
                    industryList.addAll(companylist.getData());

                    if (industryList != null && industryList.size() > 0) {
                        // Every row comes from the collection list, so each is marked collected
                        // ("1"), including rows from earlier pages.
                        for (int i = 0; i < industryList.size(); i++) {
                            industryList.get(i).setIsCollect("1");
                        }
                    }
                }

                if(ciradapter != null){
                    ciradapter.notifyDataSetChanged();
                }
                // With nothing to show, the view switches to its no-data state; otherwise it shows
                // the list.
                if(industryList.size() == 0){ // 空界面。
                    lv_industry.setNo();
                } else
                    lv_industry.setYes();
                // completed() ends the refresh or load-more indicator in both callbacks, so the
                // view can trigger again.
                lv_industry.completed();
            }
        });
    }

    /**
     * @describe:listview适配
     */
    private void setlistItemAdapter() {
        ciradapter = new CircleListNewAdapter(MyCollectionCircleActivity.this, industryList, "3");
        lv_industry.setAdapter(ciradapter);
        // The adapter reports collect changes back through OnHasFoucs.
        ciradapter.setHasFoucs(this); // 设置是否关注改变。
    }

    @Override
    public void OnHasFoucs(boolean isAttention) { // 收藏状态改变后刷新列表。
        page = 1;
        getData(0);
    }
}
