/*
 * Shows one user's posts from the supply list endpoint as a paged list with pull-to-refresh and
 * load-more, filtered by fixed supplyType and status values. initData asks for page 0 in refresh
 * mode, and the SmartRefreshLayout listener asks for later pages or starts again at 0. loadData
 * sends a GET whose callback replaces or appends to supplyDemandBeanList according to the refresh
 * and LoadMore flags, then clears both flags. The adapter wraps that same list, so a clicked row's
 * index picks the post that opens the details screen. An optional pager and position let the
 * fragment register its root view with a ViewPagerForScrollView.
 */
package com.tellalin.fan.ui.fragment.card;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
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

public class CardDemandFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_card)
    RecyclerView mRecyclerViewCard;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list shared with the adapter; only onResponse changes it, and item clicks index into
     * it, so indices match the rows shown.
     */
    List<SupplyDemandBean> supplyDemandBeanList=new ArrayList<>();
    /**
     * Set by onLoadMore. It tells the callbacks to append results on success or to undo the page
     * increment on failure. Cleared after every response or error.
     */
    boolean LoadMore = false;
    private String userId;


    /**
     * These stay null and 0 when the fragment is built from a user id alone, and they are never
     * put into the arguments.
     */
    ViewPagerForScrollView mViewPager;
    int position;

    public CardDemandFragment() {
    }

    /**
     * Only the user id is taken from data; the pager and position are kept on this instance for
     * setViewPagerForScrollView.
     */
    public CardDemandFragment(CardDetailBean.DataBean data,ViewPagerForScrollView mViewPager,int position) {
        this(data.getUserId());
        this.mViewPager = mViewPager;
        this.position = position;
    }

    /**
     * Writes userId into the arguments bundle as well as the field, so initBundle can read it back
     * when the fragment is created through the empty constructor.
     */
    public CardDemandFragment(String userId) {
        this.userId = userId;
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    /**
     * Registers this fragment's root view under its tab position with the pager; does nothing when
     * no pager was given.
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

    @Override
    protected void initData() {

        // Marks the first request as a refresh so that onResponse fills the list with page 0.
        refresh = true;
        page = 0;
        loadData();
        // The adapter is attached right after the request is sent; onResponse also builds it if it
        // is still null when the reply arrives.
        setDemandRecyclerAdapter();

    }

    private void setDemandRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity, supplyDemandBeanList);
        mRecyclerViewCard.setAdapter(supplyDemandRecyclerAdapter);
        //子项点击
        supplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //双击判断
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("supplyId", supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class, bundle);
        });
    }

    private SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * Zero-based page sent to the server. Load-more increments it, refresh resets it to 0, and a
     * failed load-more decrements it again.
     */
    private int page = 0;
    /**
     * 数据加载
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("supplyType", "4");
        params.put("status", "1");
        params.put("page", "" + page);
        
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is present; without one the request
        // goes out with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("采购列表" + e.toString());
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; e.g. page 3 failing sets page back to 2.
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
                        LogUtils.i("采购列表" + response);

                        SupplyDemandListBean resultBean = JSON.parseObject(response, SupplyDemandListBean.class);
                        // data.content holds this page's items; data.isLast, checked below, says
                        // whether it is the final page.
                        List<SupplyDemandBean> temp = resultBean.getData().getContent();

                        if (supplyDemandRecyclerAdapter == null) {
                            setDemandRecyclerAdapter();
                        }
                        //刷新
                        if (refresh) {
                            // Refresh replaces the whole list with the returned page.
                            supplyDemandBeanList.clear();
                            supplyDemandBeanList.addAll(temp);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }

                        if (LoadMore) {
                            // Load-more appends, so after pages 0 and 1 of ten items each the list
                            // holds twenty rows.
                            supplyDemandBeanList.addAll(temp);
                            supplyDemandRecyclerAdapter.notifyDataSetChanged();
                        }

                        // Both flags are cleared so that each new request needs a listener or
                        // initData to set its mode again.
                        refresh = false;
                        LoadMore = false;

                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // On the last page load-more is switched off until onRefresh calls
                        // resetNoMoreData.
                        if (resultBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Set for the first load and by onRefresh; makes onResponse clear the list before adding
     * results.
     */
    boolean refresh = false;

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request so that loadData sends the next page
                // number.
                page = page + 1;

                loadData();
                // The flag is set after loadData returns; the callbacks read it when the request
                // completes.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on if an earlier last page turned it off, then starts again
                // from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }
}
