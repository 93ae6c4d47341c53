/*
 * Loads the user's coupons page by page from /mine/getMyCouponList into a RecyclerView;
 * pull-to-refresh reloads the list and load-more appends to it. initView builds the adapter over
 * couponsBeanList, initData fetches the first page, and the SmartRefreshLayout listener drives
 * every later fetch. The page index and the refresh and LoadMore flags are shared between that
 * listener and the async callback. The flags tell onResponse whether to replace or append, and
 * tell onError whether to roll the page back. Both handlers reset the flags.
 */
package com.tellalin.fan.ui.activity.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.mine.CouponsRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.mine.CouponsBean;
import com.tellalin.fan.entity.mine.CouponsListBean;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 优惠券: the user's coupons from /mine/getMyCouponList, unused and used ones in their own row
 * styles, with pull-to-refresh and paging.
 */
public class CouponsListActivity extends MyBaseActivity {

    @BindView(R.id.id_recycler_view_coupons)
    RecyclerView mRecyclerViewCoupons;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private CouponsRecyclerAdapter couponsRecyclerAdapter;
    /**
     * The adapter holds this list, so it is only changed in place.
     */
    private final List<CouponsBean> couponsBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; it starts at 0 and rises by one for each
     * load-more.
     */
    private int page = 0;
    /**
     * Set only by load-more, so a failed request knows it must undo the page increment.
     */
    boolean LoadMore = false;
    /**
     * Set for the first load and for pull-to-refresh; it makes onResponse clear the list before
     * adding the new rows.
     */
    boolean refresh = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_coupons_list;
    }

    @Override
    protected void initView() {
        mRecyclerViewCoupons.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter and this activity share one list instance, so after any change
        // notifyDataSetChanged is enough to redraw.
        couponsRecyclerAdapter = new CouponsRecyclerAdapter(mActivity, couponsBeanList);
        mRecyclerViewCoupons.setAdapter(couponsRecyclerAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("优惠券")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so any rows already present are replaced rather than
        // appended.
        page = 0;
        refresh = true;
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request is sent; if the request fails, onError lowers
                // it again, so the retry asks for the same page (for example page 1 becomes 2,
                // then goes back to 1 on error).
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state set after the last page, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", page + "");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyCouponList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("优惠券列表" + e.toString());
                        if (LoadMore) {
                            // Undoes the page++ of the failed load-more.
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // The callback does not track which gesture started the request, so it
                        // stops both the refresh and the load-more indicators.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("优惠券列表" + response);
                        CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        // Success is the body code "000"; other codes end both indicators as
                        // failed and leave the list and page unchanged.
                        if ("000".equals(couponsListBean.getCode())) {
                            // A refresh replaces the rows and a load-more appends them: with 10
                            // rows shown, a load-more of 10 gives 20, while a refresh returning 10
                            // gives 10.
                            if (refresh) {
                                couponsBeanList.clear();
                            }
                            couponsBeanList.addAll(couponsListBean.getData().getContent());
                            couponsRecyclerAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // isLast marks the final page; load-more then stays disabled until
                            // onRefresh calls resetNoMoreData.
                            if (couponsListBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        // The flags are reset after every response, success or not, so the next
                        // gesture starts clean.
                        refresh = false;
                        LoadMore = false;
                    }
                });
    }
}
