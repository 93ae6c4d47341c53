/*
 * Shows a paged, searchable list of supply entries inside a fragment, filtered by a row of
 * category tabs that is also fetched from the server. onCreate inflates the layout once and wires
 * the listeners, then requests the categories; building the tabs preselects the first one, which
 * sets classId and loads page 1. Each list request posts the page, keyword and classId with a
 * timestamp-based signature, and the response either replaces or extends supplyListData, the list
 * the adapter reads from. Refresh, search, clearing the search box and tapping a tab reset to page
 * 1; pull-up and scrolling past two thirds of the rows fetch the next page. Tapping a row needs a
 * logged-in user and opens either an ad's shop page or the entry's detail screen.
 */
package com.tellalin.fan.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.gson.jpush.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.homepage.HomeReleaseSupplyActivity;
import com.tellalin.fan.activity.homepage.HomeShopsWebviewActivity;
import com.tellalin.fan.activity.homepage.HomeSupplyListInfoActivity;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.adapter.nnew.HomeSupplyListNewAdapter;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.GetClassListModel;
import com.tellalin.fan.modelnew.SupplyListModel;
import com.tellalin.fan.utils.DimenUtils;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.view.ColorTrackView;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @类描述：供应列表
 */

public class HomeSupplyListActivity extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    private XRecyclerView mListView;

    private EditText et_keyword;

    private HomeSupplyListNewAdapter supplyListAdapter;

    /**
     * 1-based index sent as pageIndex: reset to 1 on refresh, raised before a load request and
     * lowered again if that load fails.
     */
    private int page = 1;
    /**
     * Both are empty strings when the local database has no user row; they go into every request
     * and into its signature.
     */
    String phone, userId;
    private DbHelper db;
    private HorizontalScrollView home_scroll;//分类展示区

    private LinearLayout home_tab_ll;//顶部标题

    /**
     * Kept in server order; tab i in home_tab_ll shows entry i, and the tab click handler relies
     * on that to find the classId.
     */
    List<GetClassListModel.data> ClassList = new ArrayList<>();// 热门分类分类
    /**
     * The adapter reads this same instance, so it is only cleared or appended to, never
     * reassigned, and a notifyDataSetChanged call is enough to show changes.
     */
    List<SupplyListModel.data> supplyListData = new ArrayList<SupplyListModel.data>();// 供应内容
    /**
     * Category filter for list requests; empty until the first tab is built, then set from
     * whichever tab is selected.
     */
    private String classId = "";
    /**
     * Row count of the last successful page. The scroll listener fetches more only when this is at
     * least 30, the page size, and zeroes it at once so one scroll burst sends a single request.
     */
    int EverySize;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated in onCreate rather than onCreateView so the same view tree and its data are
        // reused when the fragment's view is recreated; the main_view container only supplies
        // layout params.
        mRootView = getActivity().getLayoutInflater().inflate(R.layout.home_supply_list, (ViewGroup) getActivity().findViewById(R.id.main_view), false);
        initView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // A reused root may still sit in an earlier container; that container's children are
        // cleared so the root can be returned again.
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mRootView;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        db = new DbHelper(getActivity());
        // Throughout this class, selectById() > 0 is the test for a logged-in user.
        if (db.selectById() > 0) {
            userId = db.getUserInfo().userId;
            phone = db.getUserInfo().userName;
        } else {
            userId = "";
            phone = "";
        }

        mRootView.findViewById(R.id.supply_ll_release).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_search).setOnClickListener(this);

        et_keyword = (EditText) mRootView.findViewById(R.id.et_keyword);

        mListView = (XRecyclerView) mRootView.findViewById(R.id.lv_supplylist);
        mListView.setVerticalLinearLayout();

        home_scroll = (HorizontalScrollView) mRootView.findViewById(R.id.home_tab_scroll);
        home_tab_ll = (LinearLayout) mRootView.findViewById(R.id.home_tab_ll);
        //加载数据
        supplyListData.clear();
        // The adapter has to exist before the item click listener below is set on it and before
        // any response calls notifyDataSetChanged.
        setlistItemAdapter();
        // The first list load comes from this call: when the tabs are built, the first tab is
        // selected and OnReshData runs. If the category request fails, the list stays empty until
        // the user refreshes or searches.
        getClassData();

        /**
         * 下啦刷新,上啦加载
         */
        mListView.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {
            @Override
            public void onRefresh() {
                //下啦刷新
                page = 1;
                // Type 0 makes the response replace the rows instead of adding to them.
                getData(0);
            }

            @Override
            public void onLoad() {
                //上啦加载
                page++;
                // The page is raised before the request; onError lowers it again so the same page
                // is retried on the next load.
                getData(2);
            }
        });

        /**
         * 条目点击事件
         */
        supplyListAdapter.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                setOnItemClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        /**
         * 搜素状态的监听
         * 当输入框为空的时候，刷新数据
         */
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptying the box reloads, giving the unfiltered list; typed text is applied
                // when tv_search is tapped.
                if (et_keyword.getText().toString().length() == 0) {
                    OnReshData();
                }
            }
        });


        // 实现 加载
        mListView.setOnRefreshLoadRecyclerViewScrollListener(new XRecyclerView.OnRefreshLoadRecyclerViewScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Compares the adapter position of the top visible child with two thirds of the
                // loaded rows. Example: after one full page, 30 / 3 * 2 = 20, so the next page is
                // requested once row 20 reaches the top.
                if (recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) >= supplyListData.size() / 3 * 2) {
                    if (EverySize >= 30) {
                        EverySize = 0;
                        page++;
                        getData(2);
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {


            }
        });


    }

    /**
     * 清空列表并重新加载第一页数据
     */
    private void OnReshData() {
        // Clearing and notifying at once empties the screen before the new first page arrives.
        supplyListData.clear();
        supplyListAdapter.notifyDataSetChanged();
        page = 1;
        getData(0);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                OnReshData();
                break;
            case R.id.supply_ll_release:
                if (db.selectById() > 0) {
                    // A logged-in user whose profile flag is unset gets a prompt instead of the
                    // release screen; a logged-out user gets the login dialog.
                    if (InterfaceUrl.IsPerfectInfo){
                        startActivity(new Intent(getActivity(), HomeReleaseSupplyActivity.class));
                    }else {
                        CheckLoginDialog.HintPerfectInfo(getActivity());
                    }
                } else {
                    CheckLoginDialog.exitDialog(getActivity());
                }
                break;

        }
    }


    /**
     * 获取信息
     * <p>
     * type == 0 下啦刷新
     * type != 0 上啦加载
     */
    private void getData(final int type) {
        // This resource name is both the URL path segment and one of the signature inputs.
        String Interface_getApplyList = getResources().getString(R.string.Interface_getApplyList);

        String timestamp = Sort.getTime();
        // The signature covers phone, endpoint name, timestamp and userId, and the same timestamp
        // is sent below so the two match.
        String sign = Sort.sort(getActivity(), phone, Interface_getApplyList, timestamp, userId);
        String url = InterfaceUrl.fanUrl + Interface_getApplyList + ".ashx";
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", userId);
        params.put("mobile", phone);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("pageIndex", page + "");
        params.put("pageSize", "30");
        // Read at request time, so scroll loads use whatever is typed even if search was not
        // tapped.
        params.put("keyword", et_keyword.getText().toString());
        params.put("tid", "0");
        params.put("classId", classId);

        params.put("log", AccessRecord.longitude);
        params.put("lat", AccessRecord.latitude);
        params.put("phoneModel", AccessRecord.phonemodel);
        params.put("networkType", AccessRecord.networkType);
        params.put("systemVersion", android.os.Build.VERSION.RELEASE);
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment made by the load paths; a refresh already uses page
                        // 1 and has nothing to undo.
                        if (type != 0 && page > 1) {
                            page--;
                        }
                        if (supplyListAdapter != null) {
                            supplyListAdapter.notifyDataSetChanged();
                        }
                        mListView.completed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // 结果集
                        Log.e("供应列表", response);
                        SupplyListModel infoListModel = new Gson().fromJson(response, SupplyListModel.class);
                        // A refresh clears here, only after the response, so the old rows stay
                        // visible during a pull-down refresh.
                        if (type == 0) {
                            supplyListData.clear();
                        }
                        // Status "1" means success; any other status shows the server's desc text
                        // and leaves the list as it is, or empty after a refresh.
                        if (infoListModel.getStatus().equals("1")) {
                            // Set only on success, so a failed status keeps the scroll listener
                            // from requesting further pages.
                            EverySize = infoListModel.getData().size();
                            supplyListData.addAll(infoListModel.getData());
                        } else {
                            ToastUtil.shortToast(getActivity(), infoListModel.getDesc());
                        }
                        // The empty state follows the total loaded count, not the size of the last
                        // page.
                        if (supplyListData.size() == 0) {
                            mListView.setNo();
                        } else {
                            mListView.setYes();
                        }
                        if (supplyListAdapter != null) {
                            supplyListAdapter.notifyDataSetChanged();
                        }

                        // Ends the refresh or load indicator whether or not the status was "1".
                        mListView.completed();
                    }
                });
    }

    /**
     * 加载ListView的适配器
     */
    private void setlistItemAdapter() {
        supplyListAdapter = new HomeSupplyListNewAdapter(getActivity(), supplyListData);
        mListView.setAdapter(supplyListAdapter);
    }

    /**
     * ListView的条目点击事件
     */
    private void setOnItemClick(final int position) {
        if (db.selectById() > 0) {
            // Position is used directly as an index into supplyListData. An ad row opens the shop
            // page only when its first ad entry has a non-empty shop URL; otherwise the tap does
            // nothing.
            if ("1".equals(supplyListData.get(position).getIsAd())) {
                if (supplyListData.get(position).getAdList() != null && !supplyListData.get(position).getAdList().isEmpty()
                        && !TextUtils.isEmpty(supplyListData.get(position).getAdList().get(0).getShopUrl())) {
                    startActivity(new Intent(getActivity(), HomeShopsWebviewActivity.class)
                            .putExtra("url", supplyListData.get(position).getAdList().get(0).getShopUrl())
                            .putExtra("memberId", supplyListData.get(position).getAdList().get(0).getMemberId())
                            .putExtra("title", supplyListData.get(position).getAdList().get(0).getCompanyName()));

                }
            } else {
                Intent intent = new Intent(getActivity(), HomeSupplyListInfoActivity.class);
                intent.putExtra("infoId", supplyListData.get(position).getApplyInfoId());
                startActivity(intent);
            }

        } else {
            CheckLoginDialog.exitDialog(getActivity());

        }
    }

    /**
     * 热门分类分类数据
     */
    private void getClassData() {
        String url = InterfaceUrl.fanUrl + getResources().getString(R.string.Interface_getApplyClass) + ".ashx";
        String timestamp = Sort.getTime();
        String sign = Sort.sort(getActivity(), phone, getResources().getString(R.string.Interface_getApplyClass), timestamp, userId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("leval", "2");
        params.put("memberId", userId);
        params.put("mobile", phone);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("getPage", "1");

        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored: existing tabs stay and no list load is started.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GetClassListModel model = new Gson().fromJson(response, GetClassListModel.class);
                        if (model.getStatus().equals("1")) {
                            // Replaces all categories and rebuilds every tab, so tab and list
                            // indices stay aligned.
                            ClassList.clear();
                            ClassList.addAll(model.getData());
                            getTabViews();
                        }
                    }
                });
    }

    /**
     * 设置分类名称View
     */
    private void getTabViews() {
        int tabCounts = ClassList.size();
        // Removing old tabs first keeps child j matching ClassList entry j, which the click
        // handler depends on.
        home_tab_ll.removeAllViews();
        for (int i = 0; i < tabCounts; i++) {
            ColorTrackView tabView = new ColorTrackView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DimenUtils.dp2px(5, getActivity());
            params.rightMargin = DimenUtils.dp2px(5, getActivity());
            tabView.setLayoutParams(params);
            tabView.setText(ClassList.get(i).getClassName());
            tabView.setPadding(DimenUtils.dp2px(5, getActivity()), DimenUtils.dp2px(5, getActivity()),
                    DimenUtils.dp2px(5, getActivity()), DimenUtils.dp2px(5, getActivity()));
            tabView.setTextSize(DimenUtils.dp2px(16, getActivity()));
            tabView.setTextOriginColor(Color.BLACK); // 字体颜色渐变前的颜色
            tabView.setTextChangeColor(getActivity().getResources().getColor(R.color.blue_btn_normal)); // 字体颜色渐变后的颜色
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every tab: the clicked one gets progress 1 and is centred and loaded,
                    // all others get progress 0.
                    for (int j = 0; j < home_tab_ll.getChildCount(); j++) {
                        if (v == home_tab_ll.getChildAt(j)) {
                            ((ColorTrackView) home_tab_ll.getChildAt(j)).setProgress(1);
                            int SCreen_half_width = DimenUtils.initWidth(getActivity()) / 2;
                            // Centre of the tab minus half the screen width. Example: a tab at
                            // left 600 and width 100 on a 1080-pixel screen gives 600 + 50 - 540 =
                            // 110, so the row scrolls to x 110.
                            int dx = home_tab_ll.getChildAt(j).getLeft()
                                    + home_tab_ll.getChildAt(j).getWidth() / 2
                                    - SCreen_half_width;
                            home_scroll.smoothScrollTo(dx, 0);
                            // j serves as the ClassList index because the tabs were added in list
                            // order.
                            classId = ClassList.get(j).getClassId();
                            OnReshData();
                        } else {
                            ((ColorTrackView) home_tab_ll.getChildAt(j)).setProgress(0);
                        }
                    }
                }
            });
            // The first tab is preselected and its category loaded immediately; this is what
            // starts the first page load after the categories arrive.
            if (i == 0) {
                tabView.setProgress(1);
                classId = ClassList.get(0).getClassId();
                OnReshData();
            } else {
                tabView.setProgress(0);
            }
            home_tab_ll.addView(tabView);
        }
    }


}
