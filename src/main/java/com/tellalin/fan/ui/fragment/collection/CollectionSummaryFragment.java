/*
 * Shows the user's collected industry overviews as a paged vertical list with dividers,
 * pull-to-refresh and load-more, and opens an overview's detail screen when an item is tapped.
 * loadData fetches one page of 15 from the overview collect/mine endpoint. Its callbacks use the
 * refresh and LoadMore flags to replace or extend summaryBeanList, then redraw the adapter.
 * initData starts the first load, the refresh layout's listener starts later ones, and a
 * SummaryRefreshBus event forces a refresh. Taps pass a double-click guard and a login check
 * before getSummaryDetails loads the detail and starts SummaryDetailsActivity.
 */
package com.tellalin.fan.ui.fragment.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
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
import com.tellalin.fan.adapter.industry.summary.SummaryRecyclerAdapter;
import com.tellalin.fan.bus.SummaryRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.summary.SummaryBean;
import com.tellalin.fan.entity.industry.summary.SummaryDetailsBean;
import com.tellalin.fan.entity.industry.summary.SummaryListBean;
import com.tellalin.fan.ui.activity.industry.summary.SummaryDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionSummaryFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Shared backing list of the adapter; loads clear and append to it in place, and it is never
     * reassigned after creation.
     */
    List<SummaryBean> summaryBeanList;
    SummaryRecyclerAdapter summaryRecyclerAdapter;
    /**
     * refresh makes the next response replace the list; LoadMore makes it append.
     */
    boolean LoadMore = false,refresh=false;
    /**
     * Page index starting at 0; for example, a refresh followed by three load-mores requests pages
     * 0, 1, 2 and 3.
     */
    private int page=0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager =new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Adds a vertical divider between rows; the patent list does not use one.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so its response fills the empty list rather than
        // appending.
        refresh=true;
        page=0;
        loadData();
        // onResponse builds the adapter itself if it is still null when a page arrives, so either
        // order leaves the list attached.
        setSummaryRecyclerAdapter();
    }

    //概述数据适配器
    private void setSummaryRecyclerAdapter() {
        // Creates the list only on the first call, so rebuilding the adapter keeps the loaded
        // items.
        if (summaryBeanList==null){
            summaryBeanList=new ArrayList<>();
        }
        // The adapter wraps summaryBeanList itself, which is why later loads change that list
        // rather than replacing it.
        summaryRecyclerAdapter=new SummaryRecyclerAdapter(mActivity,summaryBeanList);
        mRecyclerView.setAdapter(summaryRecyclerAdapter);
        summaryRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //防快速点击
                if (NoDoubleClickUtils.isDoubleClick()){
                    return;
                }
                //判断是否登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }

                // Runs only after both guards pass, so a rapid second tap or a signed-out user
                // triggers no request.
                getSummaryDetails(position);

            }
        });
    }

    //去详情
    private void getSummaryDetails(int position) {
        // The position must still index summaryBeanList; the list is changed only on response,
        // followed by a redraw.
        SummaryBean summaryBean = summaryBeanList.get(position);

        Map<String,String> map=new HashMap<>();
        // The overview endpoint takes its id under the key overviewId.
        map.put("overviewId",""+summaryBean.getId());
        LogUtils.i(map.toString());
        String access_token = JGApplication.getAccess_token();

        GetBuilder getBuilder = OkHttpUtils.get();
        // The token header is sent only when a token exists; otherwise the request goes out
        // without Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i( e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i( response);
                        SummaryDetailsBean summaryDetailsBean = JSON.parseObject(response, SummaryDetailsBean.class);
                        // Only the "000" code opens the detail screen; any other code and any
                        // network error leave the user on the list, with the response logged.
                        if ("000".equals(summaryDetailsBean.getCode())) {
                            Bundle bundle =new Bundle();
                            // Only the data part of the detail response is passed on, under the
                            // key summaryBean.
                            bundle.putSerializable("summaryBean",summaryDetailsBean.getData());
                            UiManager.startActivity(mActivity,SummaryDetailsActivity.class,bundle);
                        }


                    }
                });

    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves forward before the request, so loadData asks for the next page; a
                // failed load moves it back in onError.
                page++;
                loadData();
                // Set after the request is started; the asynchronous callback reads the flag only
                // after it has been set.
                LoadMore=true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Undoes a previous no-more-data state so load-more is possible again once the
                // list restarts at page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page=0;
                loadData();
                refresh=true;
            }
        });

    }

    //加载数据
    private void loadData() {
        Map<String,String> map=new HashMap<>();
        map.put("page",""+page);
        // Fixed page size of 15; status is always sent as "1".
        map.put("size","15");
        map.put("status","1");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/mine"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i("概述列表"+e.toString());
                        // Both the refresh and the load-more are ended as failed; a failed
                        // load-more steps the page back so the same page is requested again.
                        if (LoadMore) {
                            page--;
                        }
                        // Both flags are cleared on any failure, so the next response follows only
                        // the flag that the next gesture sets.
                        refresh=false;
                        LoadMore=false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("概述列表"+response);
                        SummaryListBean summaryListBean = JSON.parseObject(response, SummaryListBean.class);
                        // The items of this page come from the data.content field of the parsed
                        // body.
                        List<SummaryBean> summaryBeanList1 = summaryListBean.getData().getContent();

                        // Covers a response that arrives while no adapter is set; the adapter is
                        // built before the list is touched.
                        if (summaryRecyclerAdapter==null){
                            setSummaryRecyclerAdapter();
                        }
                        
                        // A refresh replaces the list; for example, 45 loaded items become the up
                        // to 15 of page 0.
                        if (refresh) {
                            summaryBeanList.clear();
                            summaryBeanList.addAll(summaryBeanList1);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        // A load-more appends the new page to the items already shown.
                        if (LoadMore) {
                            summaryBeanList.addAll(summaryBeanList1);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are reset after every successful response so the next load
                        // starts with no mode left over.
                        refresh=false;
                        LoadMore=false;

                        // Both finish calls run because the callback does not know whether a
                        // refresh or a load-more started the load.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // When the server flags the last page, load-more stays in the no-more-data
                        // state until onRefresh resets it.
                        if (summaryListBean.getData().isLast()){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }


                    }
                });

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        // Requests event-bus registration, which onEvent needs in order to receive
        // SummaryRefreshBus.
        return true;
    }

    /**
     * POSTING calls this on the posting thread, and autoRefresh changes the view, so the event
     * must come from the main thread. autoRefresh leads to onRefresh and a reload of page 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus summaryRefreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }
}
