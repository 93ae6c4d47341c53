/*
 * Lists the manufacturers of one category, 10 at a time, from /manufactor/getRecommend2AllList.
 * initData and pull-down request page 0 with refresh set, and pull-up advances the page with
 * LoadMore set. loadData's callback reads those flags to either replace or extend the shared list,
 * then clears both. A failed load-more undoes its page increment, so the next pull asks for the
 * same page again. Tapping an item fetches details by its userId and opens the detail screen only
 * after that succeeds.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import com.tellalin.fan.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.businesscard.BusinessCardBean;
import com.tellalin.fan.entity.businesscard.BusinessCardListBean;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Manufacturers of one fan category ("manufacturerClassificationId", titled
 * "manufacturerClassificationName") in a two-column grid with pull-to-refresh and paging. A tap
 * fetches the manufacturer's details and opens ManufacturerDetailsActivity.
 */
public class ManufactorListActivity extends MyBaseActivity {

    @BindView(R.id.id_recycler_view_manufactor)
    RecyclerView mRecyclerViewManufactor;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private String manufacturerClassificationId;
    private String manufacturerClassificationName;
    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;
    /**
     * The adapter holds this list, so it is only changed in place.
     */
    private final List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    /**
     * Zero-based index of the last requested page. For example, after two successful pull-ups it
     * is 2, and the next pull-up requests page 3.
     */
    private int page = 0;
    /**
     * Tell the response whether it replaces the list (refresh) or extends it (LoadMore).
     */
    boolean LoadMore = false;
    boolean refresh = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_manufactor_list;
    }

    @Override
    protected void initBundle() {
        manufacturerClassificationId = getIntent().getStringExtra("manufacturerClassificationId");
        manufacturerClassificationName = getIntent().getStringExtra("manufacturerClassificationName");
    }

    @Override
    protected void initView() {
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(mActivity, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewManufactor.setLayoutManager(layoutManager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(manufacturerClassificationName)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The adapter is given this very list, so changing it in place and calling
        // notifyDataSetChanged is all a reload needs.
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewManufactor.setAdapter(homeBusinessCardRecyclerAdapter);
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // position indexes businessCardBeanList directly, which holds because the adapter
            // shows that same list.
            getManufacturerDetails(businessCardBeanList.get(position).getUserId());
        });
        page = 0;
        refresh = true;
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This clears the no-more-data state that reaching the last page set, so pull-up
                // paging works again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", page + "");
        // Both extras are read without a default, so a missing category id is sent as a null
        // parameter value.
        params.put("manufacturerClassificationId", manufacturerClassificationId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/manufactor/getRecommend2AllList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Only a load-more rolls back. For example, page 2 loaded, a pull-up made
                        // it 3, and the failure returns it to 2, so the next pull retries page 3.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls are made because the callback does not track which
                        // gesture started the request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("制造商列表" + response);
                        BusinessCardListBean businessCardListBean = JSON.parseObject(response, BusinessCardListBean.class);
                        if ("000".equals(businessCardListBean.getCode())) {
                            List<BusinessCardBean> content = businessCardListBean.getData().getContent();
                            // refresh clears the list first, so a pull-down shows only page 0;
                            // without it, page 0 would be appended after the rows already shown.
                            if (refresh) {
                                businessCardBeanList.clear();
                            }
                            businessCardBeanList.addAll(content);
                            homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // getLast marks the final page. finishLoadMoreWithNoMoreData then
                            // stops further pull-ups until onRefresh resets it.
                            if (businessCardListBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (LoadMore) {
                                page--;
                            }
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        // Both flags are reset after every parsed response, success or not, so the
                        // next request starts from a clean state.
                        refresh = false;
                        LoadMore = false;
                    }
                });
    }

    /**
     * 获取厂家明细; opens the details screen only on code "000".
     */
    private void getManufacturerDetails(String userId) {
        // Details are fetched by the tapped card's userId. A network error only logs, and a
        // non-"000" code does nothing, so in both cases the tap has no visible effect.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            // The whole bean travels as a Serializable extra under
                            // "cardDetailBean", the key ManufacturerDetailsActivity reads in
                            // initBundle.
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }
}
