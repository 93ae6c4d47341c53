/*
 * Shows a paged vertical list of industry overview entries with pull-to-refresh and load-more, and
 * opens a details screen for a tapped entry. initData and the refresh listener set page to 0 and
 * raise refresh, while load-more advances page and raises LoadMore. loadData sends the page
 * request, and its callback reads those two flags to replace or extend summaryBeanList, which the
 * adapter displays. Tapping a row fetches that entry's details by id and opens
 * SummaryDetailsActivity with them. A SummaryRefreshBus event starts the same reload as a
 * pull-down.
 */
package com.tellalin.fan.ui.fragment.industry;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryFragment extends BaseFragment {


    @BindView(R.id.id_recycler_view_drawing)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_drawing)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Mode flags read by the loadData callback: refresh makes the reply replace the list, LoadMore
     * makes it append. The callback or onLoadFailed clears both once the request ends.
     */
    boolean LoadMore = false, refresh = false;
    /**
     * Zero-based page index sent with each list request. Load-more increments it before sending,
     * and onLoadFailed takes that step back when the request fails.
     */
    private int page = 0;

    /**
     * Created by the first setSummaryRecyclerAdapter call and after that only cleared or appended
     * to, never replaced.
     */
    List<SummaryBean> summaryBeanList;
    SummaryRecyclerAdapter summaryRecyclerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_summary;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置方向 竖直
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //RecyclerView设置分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL));
        //设置layoutManager
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void initData() {
        // loadData only sends the request, and the adapter is set up on the next line. The
        // callback still builds an adapter itself if none exists yet.
        refresh = true;
        page = 0;
        loadData();
        setSummaryRecyclerAdapter();
    }

    private void setSummaryRecyclerAdapter() {
        // An existing list is kept, so only the adapter and its click listener are recreated.
        if (summaryBeanList == null) {
            summaryBeanList = new ArrayList<>();
        }
        summaryRecyclerAdapter = new SummaryRecyclerAdapter(mActivity, summaryBeanList);
        mRecyclerView.setAdapter(summaryRecyclerAdapter);
        summaryRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Taps that NoDoubleClickUtils treats as repeats are dropped, so one tap sends one
                // details request.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getSummaryDetails(position);
            }
        });
    }

    /**
     * Looks up the tapped row in summaryBeanList by position and requests its details by id. When
     * the reply code is "000", the data object is passed as "summaryBean" to
     * SummaryDetailsActivity. A network error is only logged, and a reply with any other code
     * opens nothing.
     */
    private void getSummaryDetails(int position) {
        SummaryBean summaryBean = summaryBeanList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("overviewId",""+summaryBean.getId());
        LogUtils.i(map.toString());
        String access_token = JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils
                .get();
        // The Authorization header is added only when a token is stored, so without one the
        // request goes out unauthenticated.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewDetail"))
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
                        if ("000".equals(summaryDetailsBean.getCode())){
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("summaryBean",summaryDetailsBean.getData());
                            UiManager.startActivity(mActivity, SummaryDetailsActivity.class, bundle);
                        }

                    }
                });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request is sent. Because loadData only queues the
                // request, LoadMore is already set by the time the callback reads it.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Turns load-more back on after finishLoadMoreWithNoMoreData disabled it on a last
                // page.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * Requests page `page` with 15 items per page. A reply that parses to null or has no data goes
     * to onLoadFailed. Otherwise the flags choose between replacing the list and appending to it,
     * both indicators are finished, and a last page disables further load-more. Example: after two
     * load-mores page is 2, so rows 30 to 44 are appended to the 30 already shown.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "15");
        map.put("status", "1");
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getIndustryOverviewList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("概述列表"+e.toString());
                        onLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("概述列表"+response);
                        SummaryListBean summaryListBean = JSON.parseObject(response, SummaryListBean.class);
                        if (summaryListBean == null || summaryListBean.getData() == null) {
                            onLoadFailed();
                            return;
                        }
                        List<SummaryBean> content = summaryListBean.getData().getContent();
                        // The adapter is created here if none exists yet, so the notify calls
                        // below always have an adapter to notify.
                        if (summaryRecyclerAdapter == null) {
                            setSummaryRecyclerAdapter();
                        }

                        if (refresh) {
                            summaryBeanList.clear();
                            summaryBeanList.addAll(content);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            summaryBeanList.addAll(content);
                            summaryRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Once the server marks this page as the last, load-more stays disabled
                        // until onRefresh calls resetNoMoreData.
                        if (summaryListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Undoes the page advance of a failed load-more, clears both flags and ends the running
     * refresh or load-more. Both finish calls are made because only one of them is running, and
     * the other call has nothing to finish.
     */
    private void onLoadFailed() {
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * When another screen posts a SummaryRefreshBus, autoRefresh fires onRefresh, which reloads
     * from page 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus bus) {
        mSmartRefreshLayout.autoRefresh();
    }
}
