/*
 * Lists entries fetched fifteen at a time from /drawing/collect/mine, with pull-down refresh and
 * pull-up load-more, and opens a detail screen for a tapped row. initData raises refresh and loads
 * page 0 before attaching the adapter. The gestures adjust page and the refresh and LoadMore
 * flags, which the load callback reads to replace or extend drawingBeanList. A tap passes a
 * double-click guard and a login check, then fetches /drawing/getDetail for that row.
 * DrawingDetailsActivity starts only when the code is 000, and a DrawingRefreshBus event triggers
 * an automatic refresh.
 */
package com.tellalin.fan.ui.fragment.collection;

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
import com.tellalin.fan.entity.industry.drawing.DrawingListBean;
import com.tellalin.fan.ui.activity.industry.drawing.DrawingDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionDrawingFragment extends BaseFragment {

    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerView;

    /**
     * Null until setDrawingRecyclerAdapter first runs. The load callback creates the adapter, and
     * with it this list, before touching either.
     */
    List<DrawingBean> drawingBeanList;
    DrawingRecyclerAdapter drawingRecyclerAdapter;

    boolean LoadMore = false;
    boolean refresh = false;

    private int page = 0;

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData() {

        // Raised before the request so the first response replaces the list instead of appending.
        refresh = true;
        page = 0;
        loadData();
        // Attached after the request is started; onResponse creates the adapter itself if it is
        // still null when the reply comes.
        setDrawingRecyclerAdapter();
    }

    /** 设置图纸列表适配器 */
    private void setDrawingRecyclerAdapter() {
        // Kept when already present, so building a new adapter keeps the rows already loaded.
        if (drawingBeanList == null)
            drawingBeanList = new ArrayList<>();
        drawingRecyclerAdapter = new DrawingRecyclerAdapter(mActivity, drawingBeanList);
        mRecyclerView.setAdapter(drawingRecyclerAdapter);
        //图纸列表 item 点击事件
        drawingRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A second tap within the guard's window is ignored, so only one detail request
                // and screen follow.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //判断是否需要登陆
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    getDrawingDetails(position);
                }
            }
        });
    }

    /**
     * 获取图纸详情
     * @param position 点击的item的position值
     */
    private void getDrawingDetails(final int position) {
        // The item is captured at tap time, so the callback still uses the tapped row even if the
        // list is reloaded before the reply arrives.
        final DrawingBean drawingBean = drawingBeanList.get(position);

        HashMap<String, String> params = new HashMap<>();
        params.put("drawingId", drawingBean.getId() + "");

        LogUtils.i(params.toString());
        JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed detail request is only logged; no screen opens and the user is
                        // not told.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        DrawingDetailsBean drawingDetailsBean = JSON.parseObject(response, DrawingDetailsBean.class);

                        String code = drawingDetailsBean.getCode();
                        if ("000".equals(code)) {//成功
                            Bundle bundle = new Bundle();
                            // The whole parsed bean is passed as a Serializable extra, and the id
                            // is also passed on its own as a string.
                            bundle.putSerializable("drawingDetailsBean", drawingDetailsBean);
                            bundle.putString("drawingId", "" + drawingBean.getId());
                            UiManager.startActivity(mActivity, DrawingDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        //设置上拉、下拉刷新监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Nothing is undone here; onError steps page back when LoadMore is set.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more, which a last page may have switched off, before reloading
                // from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * Sends a GET for the current page with size 15 and status 1, adding the Authorization header
     * only when a token is stored. For example, after one pull-up the request carries page=1 and
     * size=15.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", 15 + "");
        params.put("status", "1");

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/collect/mine"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("收藏图纸列表" + e.toString());
                        if (LoadMore) {
                            // Example: a failed pull-up at page 2 puts page back to 1, so the next
                            // pull-up asks for page 2 again.
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("收藏图纸列表" + response);

                        DrawingListBean drawingListBean = JSON.parseObject(response, DrawingListBean.class);

                        // Unlike the demand list, the response code is not checked; a response
                        // without data ends the refresh or load-more as failed.
                        if (drawingListBean.getData() == null) {
                            // Reuses the error path, so a pull-up without data also steps page
                            // back and clears both flags. The call argument is null because
                            // onError does not read it.
                            onError(null, new IllegalStateException(response), id);
                            return;
                        }
                        List<DrawingBean> content = drawingListBean.getData().getContent();

                        // Needed because initData starts the request before it attaches the
                        // adapter.
                        if(drawingRecyclerAdapter == null){
                            setDrawingRecyclerAdapter();
                        }
                        if (refresh) {
                            drawingBeanList.clear();
                            drawingBeanList.addAll(content);
                            drawingRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Appends the next page after the rows already shown.
                        if (LoadMore) {
                            drawingBeanList.addAll(content);
                            drawingRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // Once the server marks the last page, pull-up is disabled until onRefresh
                        // resets it.
                        if (drawingListBean.getData().isLast()) {    //加载全部
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * POSTING runs this on whichever thread posted the event, and autoRefresh then fires
     * onRefresh, which reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus drawingRefreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_collection_list;
    }


    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
