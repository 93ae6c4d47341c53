/*
 * Shows supply entries from the collect/mine endpoint as a paged list with pull-to-refresh and
 * load-more. initData and onRefresh reset page to 0, while onLoadMore raises it by one. Each path
 * calls loadData and then sets refresh or LoadMore. The asynchronous response callback reads that
 * flag to replace or append rows in the shared supplyDemandBeanList, then clears both flags and
 * ends the layout's animations. Tapping a row opens the detail screen with that entry's id, and a
 * SupplyDemandRefreshBus event starts an automatic refresh.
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionSupplyListFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The list is handed to the adapter and filled in place by the response callback rather than
     * replaced, and each change is followed by notifyDataSetChanged. The click handler also
     * indexes into it by position.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();

    SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCollection.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewCollection.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // The adapter is created before the first request, so the callback normally finds it
        // non-null.
        setSupplyRecyclerAdapter();
        page = 0;
        // loadData only enqueues the request, so setting refresh right after the call still
        // happens before the callback reads it. The first response therefore replaces the empty
        // list.
        loadData();
        refresh = true;
    }

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCollection.setAdapter(supplyDemandRecyclerAdapter);
        supplyDemandRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //供应跳转详情页
                Bundle bundle = new Bundle();
                // position is the adapter position, so it must index this same list. The id is
                // passed under the key supplyId.
                bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
                UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);

            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: the initial load asks for page 0 and two load-mores raise page to 2. If
                // that request fails, onError lowers page back to 1, so the next load-more asks
                // for page 2 again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * Zero-based page index sent with every request. It is 0 after a refresh, raised by one per
     * load-more, and lowered again when a load-more errors.
     */
    private int page = 0;

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Ten rows per page. size, page and the fixed supplyType are sent as query parameters of
        // the GET.
        map.put("size", "10");
        map.put("page", page + "");
        map.put("supplyType", "2");

        GetBuilder getBuilder =
                OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/collect/mine"))
                .params(map)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i("采购列表" + e.toString());
                        // Undoes the onLoadMore increment so the failed page is asked for again. A
                        // failed refresh leaves page at 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both animations are finished because the callback does not know which
                        // gesture started the request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("采购列表" + response);
                        SupplyDemandListBean supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // Only code "000" counts as success; any other code leaves the list
                        // unchanged, clears both flags and ends the animation as failed.
                        if ("000".equals(supplyDemandListBean.getCode())) {

                            List<SupplyDemandBean> supplyDemandBeans = supplyDemandListBean.getData().getContent();

                            // Rebuilds the adapter if it is missing, so the notify calls below
                            // have a target.
                            if (supplyDemandRecyclerAdapter == null)
                                setSupplyRecyclerAdapter();
                            // A refresh swaps in the returned page as the whole list. A load-more
                            // appends it after the rows already shown.
                            if (refresh) {
                                supplyDemandBeanList.clear();
                                supplyDemandBeanList.addAll(supplyDemandBeans);
                                supplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                supplyDemandBeanList.addAll(supplyDemandBeans);
                                supplyDemandRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // Once the server reports the last page, load-more is disabled
                            // until onRefresh turns it back on.
                            if (supplyDemandListBean.getData().isLast()) {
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


    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }


    /**
     * Runs on the main thread. autoRefresh plays the refresh animation and fires onRefresh, which
     * resets page and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SupplyDemandRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Each flag is set just after a request starts and read by its callback to choose between
     * append and replace. Every response or error clears both.
     */
    boolean LoadMore = false;
    boolean refresh = false;
}
