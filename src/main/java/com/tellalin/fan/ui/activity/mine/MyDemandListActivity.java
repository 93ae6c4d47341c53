/*
 * Lists the user's own purchase posts ten at a time, filtered by review state chosen from three
 * tabs. Picking a tab sets dealStatus and starts a pull-to-refresh. Refresh, load-more and a bus
 * event all go through loadData, which sends a GET with page, size, dealStatus and a fixed
 * supplyType, plus an Authorization header when a token exists. The refresh and LoadMore flags,
 * set by the caller, tell the response handler whether to replace or extend supplyBeanList, and
 * both are cleared once a response or error arrives. Items with status 99 are dropped, and an
 * empty page marks the end of data.
 */
package com.tellalin.fan.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.supply.SupplyDemandRecyclerAdapter;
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

public class MyDemandListActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_my_demand)
    RecyclerView mRecyclerViewMyDemand;
    @BindView(R.id.id_smart_refresh_layout_my_demand)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;

    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    //加载更多
    boolean LoadMore = false;
    //用来判断是否是下拉刷新还是加载
    boolean refresh = false;
    /**
     * The adapter is built on this same list, so the response handler changes it in place and then
     * notifies the adapter.
     */
    List<SupplyDemandBean> supplyBeanList = new ArrayList<>();
    /**
     * Pages start at 0. Refresh and the bus event reset the page to 0, and each load-more steps it
     * to 1, 2 and so on.
     */
    private int page = 0;
    /**
     * Stays empty until setTabLayoutView sets it, and is sent as-is with every request.
     */
    private String dealStatus = "";
    /**
     * Used by the tab listener to turn a tab's text back into a status code.
     */
    private ArrayList<String> mTitleDatas;
    private ArrayList<TabLayout.Tab> mTabList;

    @Override
    protected void initView() {

        //创建LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        //设置 recyclerview 布局方式为纵向布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加Android自带的分割线
        mRecyclerViewMyDemand.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewMyDemand.setLayoutManager(linearLayoutManager);

        //初始化tablayout
        setTabLayoutView();

    }

    /**
     * Creates three tabs whose order matches the status codes 0, 32 and -1 chosen in the tab
     * listener. It sets dealStatus directly, so the first load uses the first tab's status without
     * relying on the tab listener.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");

        mTabSupplyDemand.setTabMode(TabLayout.MODE_FIXED);

        mTabList = new ArrayList<>();
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(0)));//0   审核通过
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(1)));//32  未审核
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(2)));//-1  已驳回

        mTabSupplyDemand.addTab(mTabList.get(0));
        mTabSupplyDemand.addTab(mTabList.get(1));
        mTabSupplyDemand.addTab(mTabList.get(2));

        mTabSupplyDemand.selectTab(mTabList.get(0));

        dealStatus = "0";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_demand_list;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的采购");
    }

    @Override
    protected void initData() {
        // The adapter exists before the first request, so the response handler can fill and notify
        // it.
        setSupplyRecyclerAdapter();
        page = 0;
        loadData();
        // The flag is read only in the response callback, not inside loadData, and it decides
        // whether the result replaces the list.
        refresh = true;

    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyBeanList);
        mRecyclerViewMyDemand.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes supplyBeanList, the list the adapter was built on, so the id
                // passed on belongs to the clicked row.
                bundle.putString("supplyId", supplyBeanList.get(position).getId());
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request; a failed load-more steps the page back, so
                // the next attempt asks for the same page again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the end-of-data state set by finishLoadMoreWithNoMoreData, so loading
                // more works again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });

        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabContent = tab.getText().toString();
                // Tapping the second tab sends dealStatus 32, and tapping the third sends -1.
                if (mTitleDatas.get(0).equals(tabContent)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(tabContent)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(tabContent)) {
                    dealStatus = "-1";
                }
                // autoRefresh runs through onRefresh, so the page goes back to 0 and the list is
                // replaced under the new status.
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
        // The map keys become query parameters: for example size=10, page=2, dealStatus=0,
        // supplyType=4.
        map.put("size", 10 + "");
        map.put("page", page + "");
        map.put("dealStatus", dealStatus);
        map.put("supplyType",  "4");

        LogUtils.i(map.toString());
        SPUtils.get(JGApplication.context, "access_token", "");
        GetBuilder getBuilder = OkHttpUtils
                .get();
        // The header is added only when a token is present, so a request without a token goes out
        // with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getSupplyList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表"+e.toString());

                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both spinners are finished with a failure result, so whichever one
                        // started the request stops.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表"+response.toString());
                        SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        List<SupplyDemandBean> contentBeanList = supplyDemandListBean.getData().getContent();
                        // Removal goes through the iterator, so the list can shrink during the
                        // loop without a ConcurrentModificationException.
                        Iterator<SupplyDemandBean> iterator = contentBeanList.iterator();
                        while (iterator.hasNext()) {
                            SupplyDemandBean supplyBean = iterator.next();
                            // 状态99的条目不显示
                            if (99 == supplyBean.getStatus()) {
                                iterator.remove();
                            }
                        }
                        // Rebuilds the adapter if it is missing before the list is touched.
                        if (supplyDemandRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }

                        // A refresh replaces the rows. For example, a refresh returning 10 rows
                        // followed by a load-more returning 7 leaves 17 rows.
                        if (refresh) {
                            supplyBeanList.clear();
                            supplyBeanList.addAll(contentBeanList);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            supplyBeanList.addAll(contentBeanList);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are cleared only after the rows are applied, so the next
                        // request starts from a neutral state.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // An empty page, such as a load-more past the last item, switches the
                        // footer to its no-more-data state until the next refresh.
                        if (supplyDemandListBean.getData().getContent() == null || supplyDemandListBean.getData().getContent().size() == 0) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The only click listener set in the shown code is the title bar's back image.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    //接受EventBus 处理 供应列表方面的更新需求
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyRefreshBus) {
        // A posted SupplyDemandRefreshBus, delivered on the main thread, reloads page 0 under the
        // current tab's status and replaces the list.
        page = 0;
        loadData();
        refresh = true;
    }


}
