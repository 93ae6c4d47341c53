/*
 * Shows the user's purchased drawings as a paged, vertically scrolling list and opens a drawing's
 * detail screen when a row is tapped. loadData requests 15 items for the current page, and its
 * callback uses the refresh and LoadMore flags to either replace or extend drawingBeanList, which
 * backs the adapter. Pull-to-refresh and a DrawingRefreshBus event restart from page 0, and
 * load-more asks for the next page. A tap is filtered for double clicks and login, then fetches
 * the drawing's details by id and passes them to DrawingDetailsActivity.
 */
package com.tellalin.fan.ui.fragment.purchase;

import android.os.Bundle;
import android.view.View;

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
import com.tellalin.fan.adapter.industry.drawing.DrawingRecyclerAdapter;
import com.tellalin.fan.bus.DrawingRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;
import com.tellalin.fan.entity.industry.drawing.DrawingDetailsBean;
import com.tellalin.fan.entity.industry.drawing.PurchaseDrawingListBean;
import com.tellalin.fan.ui.activity.industry.drawing.DrawingDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的采购   图纸列表fragment
 */
public class PurchaseDrawingFragment extends BaseFragment {


    @BindView(R.id.idRecyclerViewDrawing)
    RecyclerView mRecyclerView;
    @BindView(R.id.idSmartRefreshLayoutDrawing)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Flags telling loadData's callbacks which action started the request: refresh means replace
     * the list, LoadMore means append and undo the page step on failure; a successful response
     * clears both.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index sent as "page"; reset to 0 by the first load and by refresh, and
     * raised by one per load-more.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_purchase_drawing;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        //设置线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        /* 加载一次数据 */
        refresh = true;
        // The initial load is handled as a refresh of page 0, so its result replaces the list
        // contents.
        page = 0;
        loadData();
        // The adapter is created after the request is sent; the response callback also creates it
        // when drawingRecyclerAdapter is still null, and both paths wrap the same drawingBeanList.
        setDrawingRecyclerAdapter();

    }


    /**
     * Recreated on each setDrawingRecyclerAdapter call and notified by loadData's callback after
     * the list changes.
     */
    DrawingRecyclerAdapter drawingRecyclerAdapter;


    /**
     * Shared with the adapter and only ever changed in place, so the adapter always reads the
     * current rows.
     */
    List<DrawingBean> drawingBeanList;

    /**
     * 图纸数据
     */
    private void setDrawingRecyclerAdapter() {

        // Reuses an existing list so calling this again does not lose loaded rows.
        if (drawingBeanList == null) {
            drawingBeanList = new ArrayList<>();
        }

        drawingRecyclerAdapter = new DrawingRecyclerAdapter(mActivity, drawingBeanList);
        mRecyclerView.setAdapter(drawingRecyclerAdapter);


        // Before any request, a repeated tap is dropped and a user who is not logged in only gets
        // the login prompt.
        drawingRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /* 防止重复点击 */
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                /* 判断是否登录 */
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }


                getDrawingDetails(position);
            }
        });
    }


    /**
     * 根据Id获取图纸详细信息
     */
    private void getDrawingDetails(int position) {

        // position indexes drawingBeanList directly; this lines up with the rows because the
        // adapter displays this same list.
        DrawingBean drawingBean = drawingBeanList.get(position);


        // The drawing id is sent as a string parameter, e.g. id 7 becomes drawingId=7.
        HashMap<String, String> params = new HashMap<>();

        /*图纸id */
        params.put("drawingId", "" + drawingBean.getId());


        LogUtils.i(params.toString());

        JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        // The token header is attached only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; nothing opens and no message is shown.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        DrawingDetailsBean drawingDetailsBean = JSON.parseObject(response, DrawingDetailsBean.class);
                        // The detail screen opens only when the response code equals "000",
                        // receiving the parsed details and the drawing id; any other code does
                        // nothing.
                        if ("000".equals(drawingDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("drawingDetailsBean", drawingDetailsBean);
                            bundle.putString("drawingId", "" + drawingBean.getId());
                            UiManager.startActivity(mActivity, DrawingDetailsActivity.class, bundle);
                        }
                    }
                });

    }


    @Override
    protected void initListener() {
        /*设置SmartRefreshLayout刷新加载*/
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is incremented before the request; a failure rolls it back in onError.
                page = page + 1;
                loadData();
                // Tags the pending response as an append; onError reads the same flag to roll the
                // page back.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more in case an earlier last page switched it off.
                mSmartRefreshLayout.resetNoMoreData();
                // Refresh goes back to page 0, so after pages 0 to 3 were shown, the list is
                // replaced by page 0's items alone.
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * 加载请求数据
     */
    private void loadData() {
        // Page 1 of size 15 asks for the 16th to 30th items, since paging starts at 0.
        HashMap<String, String> params = new HashMap<>();
        /*页码*/
        params.put("page", "" + page);
        /*每页条数*/
        params.put("size", "15");
        params.put("status", "1");

        /*请求*/
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyBuyDrawingList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("图纸列表" + e.toString());
                        // Only a failed load-more decrements page, e.g. from 4 back to 3, so the
                        // next attempt repeats that page; after a failed refresh page stays 0.
                        if (LoadMore) {
                            page = page - 1;
                            LoadMore = false;
                        }
                        // Both animations are finished as failed, since only one of them is
                        // running and either may have started the request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("专利列表" + response);

                        PurchaseDrawingListBean purchaseDrawingListBean = JSON.parseObject(response, PurchaseDrawingListBean.class);

                        List<DrawingBean> drawingBeanLists = purchaseDrawingListBean.getData().getContent();


                        // Creates the list and adapter when they are not there yet, so the updates
                        // below always have both.
                        if (drawingRecyclerAdapter == null) {
                            setDrawingRecyclerAdapter();
                        }

                        //如果刷新
                        if (refresh) {
                            // A refresh swaps in this page as the entire list.
                            drawingBeanList.clear();
                            drawingBeanList.addAll(drawingBeanLists);
                            drawingRecyclerAdapter.notifyDataSetChanged();
                        }

                        //如果加载更多
                        if (LoadMore) {
                            // Load-more adds this page after the existing rows.
                            drawingBeanList.addAll(drawingBeanLists);
                            drawingRecyclerAdapter.notifyDataSetChanged();
                        }

                        // Clearing both flags keeps a later response from being taken for this
                        // action.
                        refresh = false;
                        LoadMore = false;

                        //根据结果关闭动画
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // The last page turns off further load-more until the next refresh resets
                        // it.
                        if (purchaseDrawingListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }


    /**
     * 注册Eventbus
     */
    @Override
    protected boolean registerEventBus() {
        // Opts this fragment into EventBus registration so onEvent below receives
        // DrawingRefreshBus events.
        return true;
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus drawingRefreshBus) {
        // Triggers the refresh animation and the onRefresh listener, reloading page 0 on the
        // thread that posted the event.
        mSmartRefreshLayout.autoRefresh();
    }
}
