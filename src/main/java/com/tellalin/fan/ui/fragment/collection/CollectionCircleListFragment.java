/*
 * Shows the user's collected circle posts in a list, fetched ten at a time from the collect
 * endpoint with pull-to-refresh and load-more. Three fields work together: page, and the refresh
 * and LoadMore flags. Each gesture sets them before loadData, and the response callback uses them
 * to choose between replacing and appending, and to roll back page when a load-more fails. Tapping
 * a row fetches that post's details. A "000" reply opens CircleDetailsActivity with the post id
 * and the parsed bean; any other reply shows the view-permission dialog.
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
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleDetailsBean;
import com.tellalin.fan.entity.circle.CircleListBean;
import com.tellalin.fan.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fragment listing the user's collected circle posts, paged from /circle/collect/mine with
 * pull-to-refresh and load-more. A tap fetches the post and opens its details, or shows the
 * view-permission dialog when the server refuses.
 */
public class CollectionCircleListFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerViewCollection;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The adapter holds this list, so it is only changed in place.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Created in initData around circleBeanList, so click positions index straight into that list.
     */
    CircleListRecyclerAdapter circleListRecyclerAdapter;
    /**
     * Zero-based: the first request and every refresh ask for page 0.
     */
    private int page = 0;
    /**
     * Set just before a load-more request so the error path knows to undo the page increment.
     */
    boolean LoadMore = false;
    /**
     * Set before a first or refreshed load so a successful reply clears the list instead of
     * appending.
     */
    boolean refresh = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }

    @Override
    protected void initBundle() {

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
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCollection.setAdapter(circleListRecyclerAdapter);
        // The position the adapter reports is used directly as the index into circleBeanList.
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetails(circleBeanList.get(position));
        });
        page = 0;
        refresh = true;
        // The first load runs as a refresh, so the clear-then-add path fills an empty list.
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if page 2 becomes 3 and the request
                // errors, onError sets it back to 2.
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Page size is fixed at 10 and sent as a string with the zero-based page.
        params.put("size", "10");
        params.put("page", page + "");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/collect/mine"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子收藏" + e.toString());
                        // Only a load-more rollback is needed, because a refresh always restarts
                        // from page 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls run whichever gesture started the request, and false
                        // marks the attempt as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子收藏" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        if ("000".equals(circleListBean.getCode())) {
                            // A refresh replaces the list; a load-more appends to it. The list is
                            // changed in place because the adapter holds this instance.
                            if (refresh) {
                                circleBeanList.clear();
                            }
                            circleBeanList.addAll(circleListBean.getData().getContent());
                            circleListRecyclerAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // When the server marks this as the last page, load-more is switched
                            // off until the next refresh resets it.
                            if (circleListBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        // The flags are cleared after every reply, so the next gesture starts from
                        // a clean state.
                        refresh = false;
                        LoadMore = false;
                    }
                });
    }

    private void getCircleDetails(CircleBean circleBean) {
        // The id is captured here because the callback needs it after the request returns.
        String circleId = circleBean.getId();
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        // On success the details activity gets both the id and the whole parsed
                        // bean, so it can show the post without another request.
                        if ("000".equals(circleDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("CircleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                        } else {
                            // Any non-"000" code is passed to the permission dialog together with
                            // the tapped row and the reply.
                            new SetViewPermissionDialogUtils(mActivity).setCircleViewPermissionDialog(circleBean, circleDetailsBean);
                        }
                    }
                });
    }
}
