/*
 * Shows the user's supply listings in a paged list, split by three review-state tabs, with
 * pull-to-refresh and load-more. initView and setTabLayoutView build the list and the tabs.
 * initData attaches the adapter and requests page 0, and initListener routes refresh, load-more
 * and tab changes back to loadData. loadData sends page, dealStatus and fixed size and supplyType
 * values to /mine/getSupplyList, and its callback filters the page and then either replaces or
 * extends supplyDemandBeanList. The refresh and LoadMore flags, page and dealStatus are shared
 * between the listeners and that asynchronous callback, which clears both flags whether the
 * request succeeds or fails.
 */
package com.tellalin.fan.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.SupplyDemandRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.entity.supply.SupplyDemandListBean;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的供应
 */
public class MySupplyListActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_supply)
    RecyclerView mRecyclerViewMySupply;
    @BindView(R.id.id_smart_refresh_layout_supply)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in setSupplyRecyclerAdapter; onResponse creates it if it is still null when a page
     * arrives.
     */
    MySupplyDemandRecyclerAdapter supplyRecyclerAdapter;
    /**
     * Set by onLoadMore after the request is sent; tells the callback to append the page and, on
     * error, to step page back.
     */
    boolean LoadMore = false;
    /**
     * Set for page-0 loads from initData, onRefresh and onEvent; tells the callback to clear the
     * list and replace it with the page.
     */
    boolean refresh = false;

    /**
     * The one list handed to the adapter; it is only cleared and appended to, never reassigned, so
     * click positions index the same data the adapter shows.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    private ArrayList<String> mTitleDatas;
    private ArrayList<TabLayout.Tab> mTabList;

    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    /**
     * Zero-based page index sent to the server; reset to 0 on every full reload and raised by one
     * per load-more.
     */
    private int page = 0;
    /**
     * Review filter sent as dealStatus; starts empty, becomes "0" in setTabLayoutView and is
     * switched by the tab listener.
     */
    private String dealStatus = "";

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a divider between rows of the vertical list.
        mRecyclerViewMySupply.addItemDecoration(new DividerItemDecoration(mActivity, RecyclerView.VERTICAL));
        mRecyclerViewMySupply.setLayoutManager(linearLayoutManager);
        setTabLayoutView();
    }

    /**
     * The tab titles come from mTitleDatas, and onTabSelected compares the selected tab's text
     * against the same list to pick dealStatus, so both places stay in step only while these
     * strings are used for both.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");

        mTabSupplyDemand.setTabMode(TabLayout.MODE_FIXED);

        mTabList = new ArrayList<>();


        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(2)));

        mTabSupplyDemand.addTab(mTabList.get(0));
        mTabSupplyDemand.addTab(mTabList.get(1));
        mTabSupplyDemand.addTab(mTabList.get(2));
        mTabSupplyDemand.selectTab(mTabList.get(0));
        // Set directly rather than through the tab listener, so the first load from initData
        // already filters by the first tab's status.
        dealStatus = "0";

    }

    @Override
    protected void initTitle() {
        // Clicks on the back image go to onClick, which finishes the activity.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的供应");
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first request so the callback has an adapter to
        // notify.
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        // refresh is raised after loadData returns; the callback reads it only when the response
        // arrives, so the first page replaces the list.
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        supplyRecyclerAdapter = new MySupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewMySupply.setAdapter(supplyRecyclerAdapter);
        supplyRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /*求购供应详情*/
                Bundle bundle = new Bundle();
                // Passes the tapped item's id as supplyId to the details screen.
                bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A failed load-more rolls page back in onError, so the next attempt asks for the
                // same page again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier last page, so load-more works
                // again after refreshing.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab title to dealStatus: first tab "0", second "32", third "-1"; a
                // title matching none of them keeps the previous value.
                String tabText = tab.getText().toString();
                if (mTitleDatas.get(0).equals(tabText)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(tabText)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(tabText)) {
                    dealStatus = "-1";
                }
                // autoRefresh runs the refresh animation and calls onRefresh, which reloads page 0
                // with the new dealStatus.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Page size is fixed at ten items per request.
        map.put("size", "10");
        map.put("dealStatus", dealStatus);
        map.put("page", page + "");
        map.put("supplyType", "2");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when an access token is present; otherwise the
        // request goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getSupplyList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        LogUtils.i("采购列表" + exception.toString());
                        // Only a failed load-more steps page back; a failed refresh leaves page at
                        // 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls are made whichever load was running, with false
                        // marking the attempt as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("采购列表" + response);
                        SupplyDemandListBean supplyDemandListBean =
                                JSON.parseObject(response, SupplyDemandListBean.class);
                        // The callback assumes data and content are present; the loop below
                        // removes items from this list in place.
                        List<SupplyDemandBean> supplyDemandBeans = supplyDemandListBean.getData().getContent();
                        for (Iterator<SupplyDemandBean> iterator = supplyDemandBeans.iterator(); iterator.hasNext(); ) {
                            SupplyDemandBean customer = iterator.next();
                            // Items with status 99 are dropped before display, so a page of 10
                            // holding 3 such items adds only 7 rows, while page still advances by
                            // one server page.
                            if (99 == (customer.getStatus())) {
                                iterator.remove();
                            }
                        }
                        if (supplyRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }

                        // A refresh replaces the whole list with this page and a load-more appends
                        // it; with neither flag set the filtered page is discarded but the layout
                        // is still finished.
                        if (refresh) {
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(supplyDemandBeans);
                            supplyRecyclerAdapter.notifyDataSetChanged();

                        }
                        if (LoadMore) {
                            supplyDemandBeanList.addAll(supplyDemandBeans);
                            supplyRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are cleared on success so the next refresh or load-more
                        // starts from a clean state.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // On the last page further load-more is disabled until onRefresh calls
                        // resetNoMoreData.
                        if (supplyDemandListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_supply_list;
    }

    @Override
    public void onClick(View view) {
        // Any click finishes the activity; the title's back image is the only view this listener
        // is given.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * A posted SupplyDemandRefreshBus reloads page 0 with the current dealStatus and replaces the
     * list; unlike onRefresh it does not call resetNoMoreData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyDemandRefreshBus) {
        page = 0;
        loadData();
        refresh = true;
    }
}
