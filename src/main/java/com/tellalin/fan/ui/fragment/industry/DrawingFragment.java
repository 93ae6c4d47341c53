/*
 * Shows a paged list of drawings from the /drawing/getList endpoint in a vertical RecyclerView,
 * with pull-to-refresh and load-more handled by a SmartRefreshLayout. A tapped row first fetches
 * /drawing/getDetail and then opens DrawingDetailsActivity. initData and onRefresh set the page to
 * 0 and raise the refresh flag, while onLoadMore advances the page and raises LoadMore. loadData's
 * callback reads these flags to either replace or extend drawingBeanList, the list the adapter
 * renders, and then clears them. A DrawingRefreshBus event starts an automatic refresh through the
 * same path.
 */
package com.tellalin.fan.ui.fragment.industry;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * description: 图纸列表
 */

public class DrawingFragment extends BaseFragment {
    /**
     * Filled in by DrawingFragment_ViewBinding, which throws if the layout has no view with this
     * id.
     */
    @BindView(R.id.id_recycler_view_drawing)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_drawing)
    SmartRefreshLayout mSmartRefreshLayout;

    DrawingRecyclerAdapter drawingRecyclerAdapter;
    /**
     * Shared with the adapter. It is created once and afterwards only cleared or appended to, so
     * the adapter keeps rendering the same instance.
     */
    List<DrawingBean> drawingBeanList;

    /**
     * Read by loadData's response handler: refresh makes it replace the rows, and LoadMore makes
     * it append them.
     */
    boolean LoadMore = false; //加载更多
    boolean refresh = false; //刷新
    /**
     * The first page is requested as 0. Load-more advances it before the request, and a failed
     * load-more steps it back; for example, if page 2 fails it returns to 1, so the next pull asks
     * for 2 again.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_drawing;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        //初始化Recycler_view
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(mActivity);
        recyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(recyclerLayoutManager);
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so its response replaces the empty list. The request
        // is asynchronous, so the adapter is set up right after it is started, and the callback
        // also creates the adapter if it is still null.
        refresh = true;
        page = 0;
        loadData();
        setDrawingRecyclerAdapter();
    }

    private void setDrawingRecyclerAdapter() {
        // Keeps an existing list so that a new adapter shows rows that were already loaded.
        if (drawingBeanList == null) {
            drawingBeanList = new ArrayList<>();
        }
        drawingRecyclerAdapter = new DrawingRecyclerAdapter(mActivity, drawingBeanList);
        mRecyclerView.setAdapter(drawingRecyclerAdapter);
        drawingRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that NoDoubleClickUtils flags as repeats are dropped, so one tap cannot
                // start two detail requests or open two screens.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getDrawingDetails(position);
            }
        });
    }


    private void getDrawingDetails(int position) {
        // The position indexes the same list the adapter renders, so the row and the bean match.
        final DrawingBean drawingBean = drawingBeanList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("drawingId", "" + drawingBean.getId());
        LogUtils.i(map.toString());
        String Authorization = JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when an access token is present; otherwise the
        // request is sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // A failed detail request is only logged; no screen opens.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        DrawingDetailsBean drawingDetailsBean = JSON.parseObject(response, DrawingDetailsBean.class);
                        // Only the code 000 opens the details screen, passing the parsed details
                        // and the id; any other code does nothing.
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
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Advanced before loadData because loadData reads the field when it builds the
                // parameters.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Clears the no-more-data state left by a last page so that load-more works again,
                // then restarts from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                // Qualified with DrawingFragment.this because the listener parameter named refresh
                // hides the field.
                DrawingFragment.this.refresh = true;
                LoadMore = false;
            }
        });
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Every request asks for 15 items of the current page with status 1, sent as GET query
        // parameters.
        map.put("page", page + "");
        map.put("size", "15");
        map.put("status", "1");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("图纸列表" + e.toString());
                        // Both indicators are finished as failed because this callback cannot tell
                        // which gesture started the request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        if (LoadMore) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("专利列表" + response);
                        DrawingListBean drawingListBean = JSON.parseObject(response, DrawingListBean.class);
                        // A response without data ends refresh and load-more as failed and leaves the
                        // list as it is.
                        if (drawingListBean == null || drawingListBean.getData() == null) {
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            if (LoadMore) {
                                page--;
                            }
                            return;
                        }
                        // Safe to read because getData was checked non-null just above.
                        List<DrawingBean> drawingBeans = drawingListBean.getData().getContent();

                        /*判空*/
                        if (drawingRecyclerAdapter == null) {
                            setDrawingRecyclerAdapter();
                        }
                        //判断刷新或加载更多
                        if (refresh) {
                            // A refresh replaces the rows. For example, after scrolling to 30
                            // rows, a pull-down leaves only the 15 rows of page 0.
                            drawingBeanList.clear();
                            drawingBeanList.addAll(drawingBeans);
                            drawingRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            // A load-more appends the new page. For example, 15 rows plus page 1
                            // gives 30.
                            drawingBeanList.addAll(drawingBeans);
                            drawingRecyclerAdapter.notifyDataSetChanged();
                        }

                        // The flags are cleared only here, after the rows have been merged.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                        mSmartRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                        //已是最后一页，更改状态为没有更多了
                        if (drawingListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus bus) {
         // POSTING runs this on the thread that posted the event. autoRefresh shows the header and
         // fires onRefresh, which reloads page 0.
         mSmartRefreshLayout.autoRefresh();//触发自动刷新
    }

    @Override
    protected boolean registerEventBus() {
        // onEvent receives DrawingRefreshBus posts only while the fragment is registered with
        // EventBus, and returning true asks for that registration.
        return true;
    }
}
