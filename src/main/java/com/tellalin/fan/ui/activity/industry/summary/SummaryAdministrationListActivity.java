/*
 * Shows a paged, pull-to-refresh list of summary records fetched over HTTP, filtered by a status
 * picked from a popup, and opens a detail screen for a tapped row. initData and the refresh and
 * load-more listener all call loadData. loadData reads the shared page and status fields, and its
 * callback uses the refresh and LoadMore flags to decide whether to replace or append to
 * summaryBeanList, the list the adapter displays. Picking a filter or receiving a
 * SummaryRefreshBus event calls autoRefresh, so those reloads go through onRefresh. Tapping a row
 * needs a logged-in user and fetches that item's details before navigating.
 */
package com.tellalin.fan.ui.activity.industry.summary;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.industry.summary.SummaryAdministrationRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.SummaryRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.summary.SummaryBean;
import com.tellalin.fan.entity.industry.summary.SummaryDetailsBean;
import com.tellalin.fan.entity.industry.summary.SummaryListBean;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.popup.SelectionStatePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own title-bar click listener and as the popup's selection callback, and returns
 * true from registerEventBus, which onEvent relies on to receive posts.
 */
public class SummaryAdministrationListActivity extends MyBaseActivity implements View.OnClickListener, SelectionStatePopupWindow.OnSelectionStatePopClickListener {

    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;
    @BindView(R.id.id_recycler_view_summary)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_summary)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created in initView and dereferenced in initListener, so initView has to run first.
     */
    private SelectionStatePopupWindow selectionStatePopupWindow;

    @Override
    protected int initLayout() {
        return R.layout.activity_summary_administration_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(mActivity);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Starts with the down arrow because the popup is closed at launch.
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);


        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);
        setTabLayoutView();
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("概述管理")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // Marks the first load as a refresh; with neither flag set, the response would only stop
        // the indicators and leave the list empty.
        refresh = true;
        page = 0;
        loadData();
        // Runs right after the request is sent, and the response arrives asynchronously, so the
        // adapter normally exists before onResponse runs; onResponse also creates it if it is
        // still null.
        setSummaryRecyclerAdapter();
    }

    /**
     * This list instance is handed to the adapter, so clear, addAll and notifyDataSetChanged
     * update the display in place; assigning a new list here would detach it from the adapter.
     */
    SummaryAdministrationRecyclerAdapter summaryAdministrationRecyclerAdapter;
    List<SummaryBean> summaryBeanList;

    private void setSummaryRecyclerAdapter() {
        // Keeps an existing list, so building the adapter again does not drop loaded rows.
        if (summaryBeanList==null){
            summaryBeanList = new ArrayList<>();;
        }
        summaryAdministrationRecyclerAdapter = new SummaryAdministrationRecyclerAdapter(mActivity, summaryBeanList);
        mRecyclerView.setAdapter(summaryAdministrationRecyclerAdapter);
        summaryAdministrationRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops rapid repeat taps so the detail request is not sent twice.
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                // Stops the tap when the login check fails.
                if (!CheckLoginDialog.againJudgeLogin(mActivity,"请先登录/注册了再查看信息。")){
                    return;
                }
                getSummaryDetails(position);

            }
        });


    }

    private void getSummaryDetails(int position) {
        // The position indexes summaryBeanList directly, which is valid because the adapter shows
        // that same list.
        final SummaryBean summaryBean = summaryBeanList.get(position);

        Map<String, String> params = new HashMap<>();
        params.put("overviewId", summaryBean.getId() + "");
        LogUtils.i(params.toString());
        JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get();
        // Adds the token header only when a token is stored; otherwise the request goes out
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged, and the user stays on the list.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        SummaryDetailsBean summaryDetailsBean = JSON.parseObject(response, SummaryDetailsBean.class);

                        // Only code "000" opens the detail screen; any other code is ignored.
                        if ("000".equals(summaryDetailsBean.getCode())) {
                            Bundle summaryBundle = new Bundle();

                            // Passes the detail URL and the detail data object, which
                            // putSerializable needs to be Serializable.
                            summaryBundle.putString("url", summaryDetailsBean.getData().getDetailUrl());
                            summaryBundle.putSerializable("summaryBean", summaryDetailsBean.getData());
                            UiManager.startActivity(mActivity, SummaryAdministrationDetailsActivity.class, summaryBundle);
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page index, for example 0 to 1 on the first load-more.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state set after the last page, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;

            }
        });
    }

    /**
     * Zero-based page index. The two flags tell the shared callback how to merge results, and an
     * empty status means no filter.
     */
    private int page = 0;
    boolean LoadMore = false;
    boolean refresh = false;
    private String status ="";
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page",page+"");
        // Requests 15 items per page.
        params.put("size","15");
        // The status parameter is sent even when it is empty.
        params.put("status",status);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("概述列表"+e.toString());
                        // Both finish calls are made because it is unknown whether a refresh or a
                        // load-more was running; a failed load-more keeps its page for the next try.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("概述列表"+response);
                        SummaryListBean summaryListBean = JSON.parseObject(response, SummaryListBean.class);
                        // Assumes the response has data and content; a missing field would throw
                        // here.
                        final List<SummaryBean> summaryBeanList1 = summaryListBean.getData().getContent();
                        // Covers a response that arrives before the adapter has been built.
                        if (summaryAdministrationRecyclerAdapter==null){
                            setSummaryRecyclerAdapter();
                        }

                        // A refresh replaces the list; for example, 40 loaded rows become the 15
                        // rows of page 0 under the new filter.
                        if (refresh){
                            summaryBeanList.clear();

                            summaryBeanList.addAll(summaryBeanList1);

                            summaryAdministrationRecyclerAdapter.notifyDataSetChanged();
                        }

                        // A load-more appends; for example, 15 rows plus the next page of 15 gives
                        // 30.
                        if (LoadMore){

                            summaryBeanList.addAll(summaryBeanList1);

                            summaryAdministrationRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;

                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // After the last page, load-more stays disabled until onRefresh calls
                        // resetNoMoreData.
                        if (summaryListBean.getData().isLast()){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

    }

    @OnClick({R.id.id_rl_select_selection_state})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id_rl_select_selection_state) {
            // The same row opens the popup if it is closed and closes it if it is open.
            if (!selectionStatePopupWindow.isShowing()) {
                selectionStatePopupWindow.show(view, 0, 1);
            } else {
                selectionStatePopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    @Override
    public void OnSelectionStatePopClickListener(String content, String internalWiringPlan) {
       // The three known labels map to status "", "1" and "0"; any other label changes the text
       // but keeps the previous status.
       mTvSelectSelectionState.setText(content);
       if ("全部".equals(content)){
           status = "";
       }else if ("启用".equals(content)){
           status = "1";
       }else if ("屏蔽".equals(content)){
           status = "0";
       }
        selectionStatePopupWindow.dismiss();
        // autoRefresh goes through onRefresh, so the next request uses page 0 with the new status.
        mSmartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus event) {
        // Any posted SummaryRefreshBus reloads the list from page 0, running on the thread that
        // posted it.
        mSmartRefreshLayout.autoRefresh();
    }
    private void setTabLayoutView() {
    }


}
