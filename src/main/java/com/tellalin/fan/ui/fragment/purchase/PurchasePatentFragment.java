/*
 * Shows the user's list from the getMyBuyPatentList endpoint in a pull-to-refresh RecyclerView, 15
 * items per page, and opens a detail screen for a tapped row. initData and the refresh and
 * load-more listener set the page index and one of two mode flags, then call loadData. The
 * callback of loadData replaces or extends patentBeanList, the list the adapter renders, and
 * clears both flags. A row tap that passes the double-tap and login checks fetches that item's
 * details and starts PatentDetailsActivity only on response code "000". A PatentRefreshBus event
 * reruns the refresh path through autoRefresh.
 */
package com.tellalin.fan.ui.fragment.purchase;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.tellalin.fan.adapter.industry.patent.PatentRecyclerAdapter;
import com.tellalin.fan.bus.PatentRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.patent.PatentBean;
import com.tellalin.fan.entity.industry.patent.PatentDetailsBean;
import com.tellalin.fan.entity.industry.patent.PurchasePatentListBean;
import com.tellalin.fan.ui.activity.industry.patent.PatentDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心，我要买：图纸Fragment
 */
public class PurchasePatentFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_patent)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_smart_refresh_layout_patent)
    SmartRefreshLayout mSmartRefreshLayout;

    PatentRecyclerAdapter patentRecyclerAdapter;
    /**
     * Assigned only while still null, so once created it stays the same object; refreshes clear
     * and refill it in place.
     */
    List<PatentBean> patentBeanList;

    /**
     * Set by onLoadMore so the next list response appends; both loadData callbacks clear it.
     */
    boolean LoadMore = false;
    /**
     * Set by initData and onRefresh so the next successful response replaces the rows instead of
     * appending.
     */
    boolean refresh = false;

    /**
     * Zero-based index sent as the page query parameter: 0 on first load and refresh, one higher
     * per load-more, one lower again when a load-more fails.
     */
    private int page = 0;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_purchase_patent;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // The flag and index are set before loadData so its response counts as a refresh; the
        // adapter is attached straight after, on the list that response will fill.
        refresh = true;
        page = 0;
        loadData();
        setPatentRecyclerAdapter();
    }

    /**
     * Creates the list if needed, attaches a new adapter over it and installs the tap handler;
     * runs from initData, and from the list callback only when no adapter exists yet.
     */
    private void setPatentRecyclerAdapter() {
        if (patentBeanList == null) {
            patentBeanList = new ArrayList<>();
        }
        patentRecyclerAdapter = new PatentRecyclerAdapter(mActivity, patentBeanList);
        mRecyclerView.setAdapter(patentRecyclerAdapter);
        patentRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A repeated tap reported here, or a failed login check below, returns early, so
                // getPatentDetails runs only when both checks pass.
                if (NoDoubleClickUtils.isDoubleClick()) {//是否快速点击
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                getPatentDetails(position);
            }
        });
    }

    /**
     * Looks up the tapped item by position in the shared list and requests its details by id. On
     * code "000" the whole parsed response goes in the Bundle under "patentDetailsBean" with the
     * id under "patentId"; other codes and network errors are only logged.
     */
    private void getPatentDetails(int position) {
        // Kept final so the callback can read this item's id after the response arrives, even if a
        // refresh has cleared the list by then.
        final PatentBean patentBean = patentBeanList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("patentId", patentBean.getId() + "");
        LogUtils.i(map.toString());
        JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        //如果token为空 不会添加Authorization这个请求头
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/getPatentDetail"))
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
                        PatentDetailsBean patentDetailsBean = JSON.parseObject(response, PatentDetailsBean.class);
                        if ("000".equals(patentDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("patentDetailsBean", patentDetailsBean);
                            bundle.putString("patentId", patentBean.getId() + "");
                            UiManager.startActivity(mActivity, PatentDetailsActivity.class, bundle);
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request so the request asks for the next page;
                // on failure it is rolled back, so the next load-more asks for the same page again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears any no-more-data state left by a last page, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * The same request of 15 items with status 1 serves first load, refresh and load-more; the
     * flags alone decide what happens to the rows. Example: after a refresh and two load-mores
     * page is 2; a failed third load-more sends 3 and onError brings it back to 2.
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
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyBuyPatentList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("图纸列表" + e.toString());
                        // Only a failed load-more rolls the index back; a failed refresh leaves it
                        // at 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are closed as failed, whichever gesture started the
                        // request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("图纸列表" + response);
                        PurchasePatentListBean purchasePatentListBean = JSON.parseObject(response, PurchasePatentListBean.class);
                        // getData() and getContent() are used unchecked, so a body without a data
                        // object or content list makes this callback throw.
                        List<PatentBean> patentBeanList0 = purchasePatentListBean.getData().getContent();
                        if (patentRecyclerAdapter == null) {
                            setPatentRecyclerAdapter();
                        }
                        //刷新
                        if (refresh) {
                            // Cleared and refilled rather than replaced because the adapter holds
                            // this same list object.
                            patentBeanList.clear();
                            patentBeanList.addAll(patentBeanList0);
                            patentRecyclerAdapter.notifyDataSetChanged();
                        }
                        //加载更多
                        if (LoadMore) {
                            // Appends after the rows already shown, e.g. 15 rows plus a second
                            // full page gives 30.
                            patentBeanList.addAll(patentBeanList0);
                            patentRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // When the server marks this page last, load-more stays off until
                        // onRefresh calls resetNoMoreData.
                        if (purchasePatentListBean.getData().isLast()) {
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
     * Runs on the thread that posted the event; autoRefresh reaches onRefresh and so reloads from
     * page 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PatentRefreshBus postEvent) {
        mSmartRefreshLayout.autoRefresh();
    }
}
