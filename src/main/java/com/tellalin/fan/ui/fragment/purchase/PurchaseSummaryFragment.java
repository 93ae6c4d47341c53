/*
 * Lists the user's entries from the getMyBuyIndustryOverviewList endpoint in a pull-to-refresh
 * RecyclerView with row dividers, 15 per page, and opens SummaryDetailsActivity for a tapped row.
 * initData and the listener choose the page index and a refresh or load-more flag before calling
 * loadData. Its success callback replaces or extends summaryBeanList, which the adapter shows, and
 * then clears both flags. Tapping a row fetches that entry's details by id and opens the detail
 * screen only on code "000". A SummaryRefreshBus event restarts the refresh through autoRefresh.
 */
package com.tellalin.fan.ui.fragment.purchase;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.tellalin.fan.entity.industry.summary.PurchaseSummaryListBean;
import com.tellalin.fan.entity.industry.summary.SummaryBean;
import com.tellalin.fan.entity.industry.summary.SummaryDetailsBean;
import com.tellalin.fan.ui.activity.industry.summary.SummaryDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心，我要买：概述Fragment
 */
public class PurchaseSummaryFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_drawing)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_smart_refresh_layout_drawing)
    SmartRefreshLayout mSmartRefreshLayout;

    SummaryRecyclerAdapter summaryRecyclerAdapter;
    /**
     * Created once when null and afterwards only cleared or extended, since the adapter keeps a
     * reference to it.
     */
    List<SummaryBean> summaryBeanList;

    /**
     * Marks the running request as a load-more; cleared by a successful response, or in onError
     * together with the page rollback.
     */
    boolean LoadMore = false;
    /**
     * Marks the running request as a refresh; only a successful response clears it, so it stays
     * set after a failed refresh.
     */
    boolean refresh = false;

    /**
     * Zero-based page index: a refresh gives 0, each load-more adds 1, and a failed load-more
     * takes the 1 back off.
     */
    private int page = 0;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_purchase_summary;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        // The divider decoration uses the vertical orientation, matching the vertical layout
        // manager set below.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // Setting refresh first makes the first response replace the still-empty list; the adapter
        // is then attached to that same list.
        refresh = true;
        page = 0;
        loadData();
        setSummaryRecyclerAdapter();
    }

    /**
     * Reuses any existing list, wraps it in a new adapter and installs the tap handler; called by
     * initData and, only if no adapter exists yet, by the list callback.
     */
    private void setSummaryRecyclerAdapter() {
        if (summaryBeanList == null) {
            summaryBeanList = new ArrayList<>();
        }
        summaryRecyclerAdapter = new SummaryRecyclerAdapter(mActivity, summaryBeanList);
        mRecyclerView.setAdapter(summaryRecyclerAdapter);
        summaryRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A repeated tap or a failed login check ends the handler early, so only taps
                // passing both checks reach getSummaryDetails.
                if (NoDoubleClickUtils.isDoubleClick()) {//是否快速点击
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                getSummaryDetails(position);
            }
        });
    }

    /**
     * Fetches details for the tapped entry, sending its id as overviewId. On code "000" only
     * getData() of the parsed response is bundled, under "summaryBean"; other codes and errors are
     * only logged.
     */
    private void getSummaryDetails(int position) {
        SummaryBean summaryBean = summaryBeanList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("overviewId", summaryBean.getId() + "");
        LogUtils.i(map.toString());
        JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        //如果token为空 不会添加Authorization这个请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        SummaryDetailsBean summaryDetailsBean = JSON.parseObject(response, SummaryDetailsBean.class);
                        if ("000".equals(summaryDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("summaryBean", summaryDetailsBean.getData());
                            UiManager.startActivity(mActivity, SummaryDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load rolls it back.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Lifts a no-more-data state left by an earlier last page so load-more can fire
                // again.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * One request path for first load, refresh and load-more, asking for 15 items with status 1 at
     * the current index. Example: two successful load-mores after a refresh send pages 1 and 2,
     * leaving 45 rows if every page is full.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "15");
        map.put("status", "1");
        GetBuilder builder = OkHttpUtils.get();
        //如果token为空 不会添加Authorization这个请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyBuyIndustryOverviewList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("概述列表" + e.toString());
                        // The rollback applies only to load-more, so a retry asks for the same
                        // page; refresh is left as it was.
                        if (LoadMore) {
                            page--;
                            LoadMore = false;
                        }
                        // Both indicators are closed as failed, whichever gesture is running.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("概述列表" + response);
                        PurchaseSummaryListBean summaryListBean = JSON.parseObject(response, PurchaseSummaryListBean.class);
                        // data and content are read unchecked, so the body has to carry both for
                        // the rows to update.
                        List<SummaryBean> summaryBeanList0 = summaryListBean.getData().getContent();
                        if (summaryRecyclerAdapter == null) {
                            setSummaryRecyclerAdapter();
                        }
                        //刷新
                        if (refresh) {
                            // Cleared and refilled in place so the adapter, which holds this same
                            // list, sees the new rows.
                            summaryBeanList.clear();
                            summaryBeanList.addAll(summaryBeanList0);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        //加载更多
                        if (LoadMore) {
                            // Appended after the existing rows; notifyDataSetChanged then redraws
                            // the whole list.
                            summaryBeanList.addAll(summaryBeanList0);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // A last page turns off load-more until onRefresh resets it.
                        if (summaryListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the posting thread; autoRefresh leads into onRefresh, reloading from page 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus postEvent) {
        mSmartRefreshLayout.autoRefresh();
    }
}
