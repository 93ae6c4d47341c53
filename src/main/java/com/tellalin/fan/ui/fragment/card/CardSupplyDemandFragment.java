/*
 * Shows one user's posts from the supply list endpoint with status 1, paged, with pull-to-refresh
 * and load-more; unlike CardDemandFragment, it sends no supplyType. initData requests page 0 in
 * refresh mode, and the refresh layout listener requests later pages or starts again at 0.
 * loadData's callback replaces or appends to supplyDemandBeanList according to the refresh and
 * LoadMore flags, then clears them. The adapter wraps that same list, so a clicked row's index
 * picks the post whose id opens the details screen.
 */
package com.tellalin.fan.ui.fragment.card;

import android.os.Bundle;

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
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.entity.supply.SupplyDemandBean;
import com.tellalin.fan.entity.supply.SupplyDemandListBean;
import com.tellalin.fan.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.fan.view.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CardSupplyDemandFragment extends BaseFragment {


    @BindView(R.id.id_recycler_view_card)
    RecyclerView mRecyclerViewCard;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private String userId;

    ViewPagerForScrollView mViewPager;
    int position;

    public CardSupplyDemandFragment() {
    }

    /**
     * Unlike the String constructor, this one also puts userId into the arguments so that
     * initBundle can restore it.
     */
    public CardSupplyDemandFragment(CardDetailBean.DataBean data, ViewPagerForScrollView mViewPager, int position) {
        this.userId = data.getUserId();
        this.mViewPager = mViewPager;
        this.position = position;
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    /**
     * Sets no arguments, so initBundle finds none and keeps this field value.
     */
    public CardSupplyDemandFragment(String userId) {
        this.userId = userId;
    }

    /**
     * Passes this fragment's root view to the pager for its tab position, and only when a pager
     * was supplied.
     */
    private void setViewPagerForScrollView() {
        if (mViewPager != null) {
            //ScrollView滑动问题
            mViewPager.setObjectForPosition(mView, position);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card;
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected void initView() {
        setViewPagerForScrollView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCard.setLayoutManager(layoutManager);

    }
    /**
     * LoadMore is set by onLoadMore, and refresh by initData and onRefresh. onResponse uses them
     * to append or replace, and both callbacks reset them.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Shared with the adapter, so row positions index into it directly.
     */
    List<SupplyDemandBean> supplyDemandBeanList=new ArrayList<>();
    @Override
    protected void initData() {

        // Puts the first request in refresh mode so that onResponse fills the list with page 0.
        refresh = true;
        page = 0;
        loadData();
        // Attached after the request is sent; onResponse also creates the adapter if it is still
        // null.
        setSupplyRecyclerAdapter();
    }
    /**
     * Zero-based page number. Load-more raises it before requesting, and refresh resets it to 0.
     */
    private int page = 0;

    private SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;

    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCard.setAdapter(supplyDemandRecyclerAdapter);
        //子项点击
        supplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // E.g. after page 0 has loaded, the first load-more requests page 1.
                page = page + 1;

                loadData();
                // Set after loadData returns; the callbacks read it once the request finishes.
                LoadMore = true;
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that a last page set, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * 数据加载
     */
    private void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("userId", userId);
        params.put("page", "" + page);

        GetBuilder builder = OkHttpUtils.get();
        // The header is added only with a non-empty token; otherwise the request carries no
        // Authorization.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("商城列表" + e.toString());
                        // Rolls back the load-more increment so a retry requests the same page;
                        // e.g. page 1 failing sets page back to 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are ended and marked failed, whichever gesture started
                        // the request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("商城列表" + response);

                        SupplyDemandListBean resultBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // content holds this page's items; isLast, checked below, says whether
                        // more pages exist.
                        List<SupplyDemandBean> temp = resultBean.getData().getContent();

                        if (supplyDemandRecyclerAdapter == null) {
                            setSupplyRecyclerAdapter();
                        }
                        //刷新
                        if (refresh) {
                            // Refresh drops the earlier pages and shows only the returned page.
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(temp);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }

                        if (LoadMore) {
                            // Load-more appends, so earlier pages stay visible.
                            supplyDemandBeanList.addAll(temp);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }

                        // Both flags are cleared, so no mode is set until a listener sets one for
                        // the next request.
                        refresh = false;
                        LoadMore = false;

                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // On the last page load-more is turned off until onRefresh resets it.
                        if (resultBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }
}
