/*
 * Lists entries fetched page by page, ten at a time, from /supply/collect/mine, with pull-down
 * refresh and pull-up load-more. initView sets up the list, initData attaches the adapter and
 * loads page 0, and initListener wires both gestures to loadData. Pull-down resets page to 0 and
 * raises refresh, while pull-up increments page and raises LoadMore. The shared StringCallback
 * reads these flags to either replace or extend supplyDemandBeans, then clears both. A
 * SupplyDemandRefreshBus event starts the same refresh automatically.
 */
package com.tellalin.fan.ui.fragment.collection;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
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
import com.tellalin.fan.adapter.supply.SupplyDemandRecyclerAdapter;
import com.tellalin.fan.bus.SupplyDemandRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.entity.supply.SupplyDemandListBean;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionDemandListFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Mutated in place, never reassigned: the adapter is built with this reference, and the click
     * listener reads ids from it by position.
     */
    List<SupplyDemandBean> supplyDemandBeans = new ArrayList<>();
    SupplyDemandRecyclerAdapter demandRecyclerAdapter;

    /**
     * Raised by onLoadMore; tells onResponse to append and onError to step page back.
     */
    boolean LoadMore = false;
    /**
     * Raised by initData and onRefresh; tells onResponse to clear the list before adding the new
     * page.
     */
    boolean refresh = false;

    /**
     * Sent as the page parameter; 0 on the first load and after every pull-down.
     */
    private int page = 0;

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a divider between rows.
        mRecyclerViewCollection.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCollection.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        setDemandRecyclerAdapter();
        page = 0;
        loadData();
        refresh = true;
    }

    private void setDemandRecyclerAdapter() {
        demandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeans);
        mRecyclerViewCollection.setAdapter(demandRecyclerAdapter);
        // position indexes supplyDemandBeans, so the list and the adapter must stay in step for
        // the right id to reach the details screen under the supplyId key.
        demandRecyclerAdapter.setOnItemClickListener((view, position) -> {
                Bundle bundle = new Bundle();
                bundle.putString("supplyId", supplyDemandBeans.get(position).getId());
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        //设置上拉、下拉刷新监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back on error.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more may have been switched off after a last page, so it is re-enabled
                // before reloading from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * Sends a GET for the current page with size 10 and supplyType 4, adding the Authorization
     * header only when a token is stored. The reply arrives later in the callback below; for
     * example, after two pull-ups the request carries page=2 and size=10.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", 10 + "");
        params.put("supplyType", "4");

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("采购列表" + e.toString());
                        // Example: a failed pull-up at page 3 puts page back to 2, so the next
                        // pull-up asks for page 3 again.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both animations are ended because either gesture may have started this
                        // request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("采购列表" + response);

                        SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // Any code other than "000" clears both flags and ends the refresh or
                        // load-more animation as failed.
                        if ("000".equals(supplyDemandListBean.getCode())) {
                            List<SupplyDemandBean> content = supplyDemandListBean.getData().getContent();

                            // Creates the adapter if the response arrives before one exists.
                            if(demandRecyclerAdapter == null){
                                setDemandRecyclerAdapter();
                            }
                            if (refresh) {
                                supplyDemandBeans.clear();
                                supplyDemandBeans.addAll(content);
                                demandRecyclerAdapter.notifyDataSetChanged();
                            }
                            // Appends the next page after the rows already shown.
                            if (LoadMore) {
                                supplyDemandBeans.addAll(content);
                                demandRecyclerAdapter.notifyDataSetChanged();
                            }

                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);

                            // Once the server reports the last page, load-more is disabled
                            // until onRefresh turns it back on.
                            if (supplyDemandListBean.getData().isLast()) {    //加载全部
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus supplyPurchaseListBus) {
        // Runs the refresh animation and fires onRefresh, which reloads from page 0.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initBundle() {

    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
