/*
 * Shows one user's supply entries as a paged, pull-to-refresh vertical list inside a card screen.
 * initData and the refresh listener reset the page to 0 and set refresh; the load-more listener
 * moves the page forward and sets LoadMore. loadData then sends a GET for that page, and its
 * callback replaces or extends the shared list according to the flag, clears both flags and ends
 * the refresh layout's animations. The adapter wraps the same list object, and tapping a row opens
 * the details screen for the entry at that index.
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

public class CardSupplyFragment extends BaseFragment{

    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_card)
    RecyclerView mRecyclerViewCard;
    private SupplyDemandRecyclerAdapter supplyDemandRecyclerAdapter;
    /**
     * LoadMore and refresh say how the next response is merged: refresh replaces the list,
     * LoadMore appends to it. Both are cleared after every response.
     */
    boolean LoadMore =false;
    boolean refresh=false;
    /**
     * Owned by this fragment and passed by reference to the adapter, so it is changed in place
     * with clear and addAll rather than replaced; otherwise the rows on screen would stop
     * following it.
     */
    List<SupplyDemandBean> supplyDemandBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent as the page query parameter; every refresh sets it back to 0.
     */
    private int page = 0;
    /**
     * Set by the constructor and again from the arguments in initBundle, so it survives the
     * fragment being recreated through the empty constructor.
     */
    private String userId;
    /**
     * The pager and its index are set only by the three-argument constructor and are not saved in
     * the arguments; when the pager is null, setViewPagerForScrollView does nothing.
     */
    ViewPagerForScrollView mViewPager;
    int position;

    public CardSupplyFragment() {
    }

    /**
     * Delegates to the userId constructor so the id also goes into the arguments.
     */
    public CardSupplyFragment(CardDetailBean.DataBean data, ViewPagerForScrollView mViewPager, int position) {
        this(data.getUserId());
        this.mViewPager= mViewPager;
        this.position= position;
    }
    public CardSupplyFragment(String userId) {
        this.userId=userId;
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        setArguments(bundle);
    }

    /**
     * Registers this fragment's root view with the pager under its index; it is called from
     * initView before the list is set up.
     */
    private void setViewPagerForScrollView(){
        if(mViewPager!=null){
            mViewPager.setObjectForPosition(mView,position);

        }
    }



    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card;
    }

    @Override
    protected void initView() {
        setViewPagerForScrollView();

        LinearLayoutManager layoutManager =new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCard.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // Marks the first request as a refresh so its result replaces the list. The adapter is
        // attached after the request is sent, and onResponse also creates it if it is still
        // missing.
        refresh = true;
        page=0;
        loadData();
        setSupplyRecyclerAdapter();
    }

    // 适配器
    private void setSupplyRecyclerAdapter() {
        supplyDemandRecyclerAdapter = new SupplyDemandRecyclerAdapter(mActivity,supplyDemandBeanList);
        mRecyclerViewCard.setAdapter(supplyDemandRecyclerAdapter);
        /*
          设置点击事件
         */
        supplyDemandRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle =new Bundle();
            bundle.putString("supplyId",supplyDemandBeanList.get(position).getId());
            UiManager.startActivity(mActivity, SupplyDemandDetailsActivity.class,bundle);
        });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request and is moved back if the
                // request fails.
                page++;
                loadData();
                LoadMore=true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so loading more works again after a
                // refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page=0;
                loadData();
                refresh=true;
            }
        });
    }
    /**
     * Builds the query from userId and the current page. It adds an Authorization header only when
     * an access token is stored, and the result comes back through the callbacks below.
     */
    private void loadData() {
        Map<String, String> params =new HashMap<>();
        params.put("supplyType", "2");
        params.put("status", "1");
        params.put("userId", userId);
        // With page 2 the request carries page=2; the first request after a refresh always carries
        // page=0.
        params.put("page", "" + page);
        GetBuilder builder=  OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            builder.addHeader("Authorization","bearer"+ JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getList"))
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("商城列表"+e.toString());
                // Only a failed load-more undoes its page++. For example, page 3 falls back to 2,
                // so the same page is requested next time; a failed refresh leaves page at 0.
                if(LoadMore){
                    page--;
                }
                refresh=false;
                LoadMore=false;

                // Both are finished because either gesture may have started this request; false
                // reports the attempt as failed.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("商城列表"+response);
                SupplyDemandListBean supplyDemandListBean;
                // JSON that cannot be parsed, and a response without data or content, go through
                // onError like a network failure, so the flags and the page are restored the same
                // way.
                try {
                    supplyDemandListBean = JSON.parseObject(response, SupplyDemandListBean.class);
                } catch (Exception e) {
                    supplyDemandListBean = null;
                }
                if(supplyDemandListBean==null||supplyDemandListBean.getData()==null
                        ||supplyDemandListBean.getData().getContent()==null){
                    onError(null,new Exception(response),id);
                    return;
                }
                List<SupplyDemandBean> result=supplyDemandListBean.getData().getContent();
                if(supplyDemandRecyclerAdapter==null){

                    setSupplyRecyclerAdapter();
                }
                // The flag set when the request was made decides the merge: refresh replaces the
                // list and LoadMore appends to it. If neither flag is set, the result is dropped.
                if(refresh) {
                    supplyDemandBeanList.clear();
                    supplyDemandBeanList.addAll(result);
                    supplyDemandRecyclerAdapter.notifyDataSetChanged();

                }
                if(LoadMore) {
                    supplyDemandBeanList.addAll(result);
                    supplyDemandRecyclerAdapter.notifyDataSetChanged();
                }
                refresh=false;
                LoadMore=false;

                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // When the server marks this page as the last, load-more stays off until the next
                // refresh calls resetNoMoreData.
                if (supplyDemandListBean.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
