/*
 * Shows a paged, searchable list of circle posts loaded from a remote list API, plus a publish
 * action that requires login and a completed profile. Every reload path (pull-to-refresh, the
 * search button, the refresh icon, clearing the keyword box and a "refresh" broadcast) sets page
 * to 1 and calls getData(0), which clears industryList once the response arrives. Load-more paths
 * raise page and call getData(2), which appends instead. The adapter is created once over
 * industryList, and each response changes that list and then notifies the adapter. The broadcast
 * receiver registered during setup is unregistered in onDestroy.
 */
package com.tellalin.fan.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.nnew.CircleListNewAdapter;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.CircleListModel;
import com.tellalin.fan.utils.AnimationSetUtils;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.LoadDiaLog;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CircleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_refresh;//刷新按钮
    private EditText et_keyword;//关键词
    private XRecyclerView lv_industry;//列表

    /**
     * 1-based pageIndex sent with each request; reloads reset it to 1 and load-more paths raise it
     * before requesting.
     */
    private int page = 1;//页数


    private CircleListNewAdapter ciradapter;
    /**
     * Passed to the adapter in setlistItemAdapter and afterwards only cleared and appended to,
     * never reassigned.
     */
    private List<CircleListModel.data> industryList = new ArrayList<>();//圈子列表数据数据源
    private DbHelper db;//登录信息数据库
    private String areaId = "";//地区id
    private String keyWord = "";//关键词
    /**
     * Size of the last successful page; the scroll listener auto-loads only while it is at least
     * 30, the requested pageSize, and zeroes it before loading so one scroll burst cannot start
     * repeated requests before the next response.
     */
    int EverySize;//recylerview 每次添加的数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_circle);
        //初始化控件
        initview();
    }

    private void initview() {
        //初始化标题
        initTitle();
        //搜索按钮
        findViewById(R.id.circle_list_tv_search).setOnClickListener(this);
        //登录信息数据库初始化
        db = new DbHelper(this);
        //输入框
        et_keyword = (EditText) findViewById(R.id.circle_list_et_keyword);
        //列表
        lv_industry = (XRecyclerView) findViewById(R.id.circle_list_lv_industry);
        iv_refresh = (ImageView) findViewById(R.id.circle_list_iv_refresh);
        //给列表设置布局，这里用的垂直线性布局
        lv_industry.setVerticalLinearLayout();
        // The adapter is attached before the first getData call so the response can notify it.
        setlistItemAdapter();
        // Each later response or error dismisses this dialog through
        // LoadDiaLog.shapeLoadingDialog.
        LoadDiaLog.LoadDialog(CircleActivity.this);
        //获取数据
        getData(0);
        lv_industry.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(0);
            }

            @Override
            public void onLoad() {
                // The page is advanced before the request and rolled back if it fails.
                page++;
                getData(2);
            }
        });
        lv_industry.setOnRefreshLoadRecyclerViewScrollListener(new XRecyclerView.OnRefreshLoadRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View firstView = recyclerView.getChildAt(0);
                // Fires once the first visible row reaches two thirds of the loaded items, using
                // integer division; with 30 items, 30 / 3 * 2 = 20, so row 20 reaching the top
                // starts the next page.
                if (recyclerView.getChildLayoutPosition(firstView) >= industryList.size() / 3 * 2) {
                    if (EverySize >= 30) {
                        EverySize = 0;
                        page++;
                        getData(2);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // Lets other screens request a reload by broadcasting the "refresh" action.
        mReceiver = new MyReceiver();
        filter = new IntentFilter();
        filter.addAction("refresh");
        registerReceiver(mReceiver, filter);

        iv_refresh.setOnClickListener(this);
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box reloads here, returning to the unfiltered first page;
                // non-empty text is searched when the search button is pressed, which also trims
                // it.
                keyWord = et_keyword.getText().toString();
                if (keyWord.length() == 0) {
                    LoadDiaLog.LoadDialog(CircleActivity.this);
                    page = 1;
                    getData(0);
                }

            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this)
                .setRightText("发布")
                .setRightTextListener(this)
                .setMiddleTitleText("圈子");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_list_tv_search://搜索按钮
                LoadDiaLog.LoadDialog(CircleActivity.this);
                keyWord = et_keyword.getText().toString().trim();
                page = 1;
                getData(0);
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview://发布
                // A selectById() result above zero counts as logged in; publishing also needs
                // InterfaceUrl.IsPerfectInfo, otherwise a prompt to complete the profile is shown,
                // and logged-out users get the login dialog.
                if (db.selectById() > 0) {//已经登录过，直接跳到翻圈发布界面
                    if (InterfaceUrl.IsPerfectInfo) {
                        Intent intent1 = new Intent(CircleActivity.this, CircleReleaseActivity.class);
                        intent1.putExtra("getType", "3");
                        startActivity(intent1);
                    } else {
                        CheckLoginDialog.HintPerfectInfo(this);
                    }

                } else {//未登录
                    CheckLoginDialog.exitDialog(CircleActivity.this);
                }
                break;
            case R.id.circle_list_iv_refresh:
                LoadDiaLog.LoadDialog(CircleActivity.this);
                AnimationSetUtils.AnimationSet(iv_refresh);
                page = 1;
                getData(0);
                break;
        }

    }

    /**
     * 获取数据
     */
    public void getData(final int type) {
        // Type 0 replaces the list with the response, and type 2 appends to it and rolls page back
        // by one on failure; the request is a form POST to fanUrl + apiName + ".ashx".
        String apiName = getResources().getString(R.string.getCircleList);
        String timestamp = Sort.getTime();//获取时间戳
        String userId = "";
        String userName = "";
        if (db.selectById() > 0) {
            userId = db.getUserInfo().userId;
            userName = db.getUserInfo().userName;
        }
        // The sign is computed from user name, api name, timestamp and user id, and the same
        // timestamp is sent in the params, so both must come from this single call.
        String data = Sort.sort(CircleActivity.this, userName, apiName, timestamp, userId);
        String url = InterfaceUrl.fanUrl + apiName + ".ashx";
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        // Matches the EverySize >= 30 check: a page shorter than 30 stops scroll-triggered
        // loading.
        params.put("pageSize", "30");
        params.put("keyword", keyWord);
        params.put("areaId", areaId);//地区id，非必传，默认传的空
        params.put("log", AccessRecord.longitude);//经度
        params.put("lat", AccessRecord.latitude);//纬度
        params.put("phoneModel", AccessRecord.phonemodel);//手机型号
        params.put("networkType", AccessRecord.networkType);//网络类型
        params.put("systemVersion", Build.VERSION.RELEASE);//系统版本
        // Logged-out users send an empty memberId, and mobile stays empty as well.
        if (db.selectById() > 0) {
            params.put("memberId", db.getUserInfo().userId);//会员ID
        } else {
            params.put("memberId", "");//会员ID
        }
        params.put("mobile", userName);
        params.put("versions", getResources().getString(R.string.verson_movemain));//客户端版本
        params.put("termType", "2");//终端类型
        params.put("timestamp", timestamp);//传输时间戳
        params.put("sign", data);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Only type 2 advanced page before the call, so only that case is undone; a failed
                // load of page 3 returns page to 2.
                if (type == 2) {
                    page--;
                }
                LoadDiaLog.shapeLoadingDialog.dismiss();
                if (ciradapter != null) {
                    ciradapter.notifyDataSetChanged();
                }
                // A pending refresh (type 0) or load-more (type 2) ends here as on success.
                lv_industry.completed();
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("圈子：", s);
                LoadDiaLog.shapeLoadingDialog.dismiss();
                CircleListModel model = new Gson().fromJson(s, CircleListModel.class);
                // The list is cleared only when a response arrives, so old rows stay visible
                // during a refresh; if status is not "1" after a type 0 call, the list ends up
                // empty.
                if (type == 0) {
                    industryList.clear();
                }
                // EverySize is set only on success, so after a scroll-triggered load fails it
                // stays 0 and auto-loading waits for the next successful response.
                if (model.getStatus().equals("1")) {//成功返回
                    EverySize = model.getData().size();
                    industryList.addAll(model.getData());
                }
                if (ciradapter != null) {
                    ciradapter.notifyDataSetChanged();
                }
                // Ends whichever pull-to-refresh or load-more indicator is showing.
                lv_industry.completed();
            }
        });
    }

    /**
     * 给listview设置adapter
     */
    private void setlistItemAdapter() {
        // Built once here over the shared industryList; later data changes only call
        // notifyDataSetChanged on it.
        ciradapter = new CircleListNewAdapter(CircleActivity.this, industryList, "3");
        lv_industry.setAdapter(ciradapter);
    }

    //重写onDestory()
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null keep the receiver from being unregistered twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private MyReceiver mReceiver;
    private IntentFilter filter;

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the first page with the current keyword and area, the same as a
            // pull-to-refresh.
            if (intent.getAction().equals("refresh")) {
                page = 1;
                getData(0);
            }
        }
    }
}
