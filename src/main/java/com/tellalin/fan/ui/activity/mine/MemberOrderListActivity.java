/*
 * Shows a member's plain orders and fused orders in two vertical lists inside one pull-to-refresh
 * layout, loading both over HTTP GET each time the screen resumes or the user pulls down. Only the
 * fused list pages: pulling up raises page and fetches ten more rows, while the plain list always
 * asks for page 0 with size 30 and replaces its rows. The flags refresh and LoadMore are set by
 * whoever starts a load, and the fused-list callback reads them to decide between replacing and
 * appending rows, then clears them when that request ends. Tapping a row fetches that order's
 * detail, and when the response code is "000" it opens MemberOrderDetailsActivity with the detail,
 * the order id and a type string.
 */
package com.tellalin.fan.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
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
import com.tellalin.fan.adapter.mine.FuseOrderRecyclerAdapter;
import com.tellalin.fan.adapter.mine.OrderRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.mine.OrderBean;
import com.tellalin.fan.entity.mine.OrderDetailsBean;
import com.tellalin.fan.entity.mine.OrderListBean;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MemberOrderListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Filled in by the generated view binding; shows the plain orders that orderListData loads.
     */
    @BindView(R.id.id_recycler_view_order)
    RecyclerView mRecyclerViewOrder;
    /**
     * Backing list handed by reference to FuseOrderRecyclerAdapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    List<OrderBean> fuseOrderBeanArrayList = new ArrayList<>();
    /**
     * Backing list handed by reference to OrderRecyclerAdapter; it is cleared and refilled on each
     * successful plain-order response.
     */
    List<OrderBean> orderBeanArrayList = new ArrayList<>();
    /**
     * Both adapters stay null until their first response with data creates them.
     */
    OrderRecyclerAdapter orderRecyclerAdapter;
    FuseOrderRecyclerAdapter fuseOrderRecyclerAdapter;
    @BindView(R.id.id_recycler_view_fuse_order)
    RecyclerView mRecyclerViewFuseOrder;
    @BindView(R.id.id_smart_refresh_layout_order)
    SmartRefreshLayout mSmartRefreshLayoutOrder;
    /**
     * True while a load-more request is in flight; the fused callback then appends rows, or on
     * error steps page back, and resets the flag either way.
     */
    boolean LoadMore = false;
    /**
     * True while a reload is in flight; the fused callback then replaces all rows and resets the
     * flag.
     */
    boolean refresh = false;
    /**
     * Zero-based page of the fused list; reset to 0 on resume and on refresh, so after two
     * successful load-mores it is 2.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("订单列表");
    }


    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOrder.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewFuseOrder.setLayoutManager(layoutManager1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Reloads both lists whenever the screen comes back to the front, for example after
        // returning from the detail screen, and starts paging over.
        super.onResume();
        page = 0;
        fuseOrderListData();
        orderListData();
        // The flag is read only when the fused response arrives, so setting it after issuing the
        // request still makes that response replace the list.
        refresh = true;
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With no network the load-more spinner stops as failed and page is left
                // unchanged.
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshlayout.finishLoadMore(false);
                    return;
                }
                // Advanced before the request; rolled back when the request fails.
                page++;
                // Only the fused list is paged; the plain list is not requested again on
                // load-more.
                fuseOrderListData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state that a last page sets, so pulling up works again
                // after a reload.
                mSmartRefreshLayoutOrder.resetNoMoreData();
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshlayout.finishRefresh(false);
                    return;
                }
                // A reload starts the fused list from its first page and also refetches the plain
                // list.
                page = 0;
                fuseOrderListData();
                orderListData();
                refresh = true;
            }
        });
    }

    /**
     * Fetches the plain orders as one page of up to 30 rows and replaces the whole list; errors
     * are only logged, and the refresh indicators are left to the fused-list callback to finish.
     */
    private void orderListData() {
        final HashMap<String, String> map = new HashMap<>();
        int data = 30;
        map.put("size", data + "");
        map.put("page", 0 + "");
        LogUtils.i(map.toString());
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is sent only when a token exists; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberOrderList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员订单列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员订单列表" + response);
                        OrderListBean orderListBean = JSON.parseObject(response, OrderListBean.class);
                        // With null data nothing changes and the list keeps its previous rows.
                        if (orderListBean.getData() != null) {
                            List<OrderBean> orderBeans = orderListBean.getData().getContent();
                            if (orderRecyclerAdapter == null) {
                                setOrderRecyclerAdapter();
                            }
                            orderBeanArrayList.clear();
                            orderBeanArrayList.addAll(orderBeans);
                            orderRecyclerAdapter.notifyDataSetChanged();
                            LogUtils.i("" + orderBeans.size());
                        }
                    }
                });
    }

    /**
     * Fetches ten fused orders for the current page and replaces or appends them according to the
     * refresh and LoadMore flags.
     */
    private void fuseOrderListData() {
        final HashMap<String, String> map = new HashMap<>();
        int data = 10;
        map.put("size", data + "");
        map.put("page", page + "");
        LogUtils.i(map.toString());
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseOrderList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("融合会员订单列表" + e.toString());
                        // Steps page back only when a load-more raised it, clears both flags and
                        // stops both indicators as failed.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutOrder.finishRefresh(false);
                        mSmartRefreshLayoutOrder.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员订单列表" + response);
                        OrderListBean orderListBean = JSON.parseObject(response, OrderListBean.class);
                        if (orderListBean.getData() != null) {
                            List<OrderBean> orderBeans = orderListBean.getData().getContent();
                            if (fuseOrderRecyclerAdapter == null) {
                                setFuseOrderRecyclerAdapter();
                            }
                            // Replace on reload, append on load-more: a page 1 response with 10
                            // rows added to 10 shown rows gives 20; with neither flag set the rows
                            // stay as they are.
                            if (refresh) {
                                fuseOrderBeanArrayList.clear();
                                fuseOrderBeanArrayList.addAll(orderBeans);
                                fuseOrderRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                fuseOrderBeanArrayList.addAll(orderBeans);
                                fuseOrderRecyclerAdapter.notifyDataSetChanged();
                            }
                            // On the server's last page, further load-more is disabled until
                            // onRefresh calls resetNoMoreData.
                            if (orderListBean.getData().isLast()) {
                                mSmartRefreshLayoutOrder.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Runs even when data is null, so the spinners always stop and the flags
                        // are always cleared after a response.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutOrder.finishRefresh(true);
                        mSmartRefreshLayoutOrder.finishLoadMore(true);
                    }
                });
    }

    /**
     * Creates the plain-order adapter on the list it displays, so a clicked position indexes the
     * same rows the user sees.
     */
    private void setOrderRecyclerAdapter() {
        orderRecyclerAdapter = new OrderRecyclerAdapter(mActivity, orderBeanArrayList);
        mRecyclerViewOrder.setAdapter(orderRecyclerAdapter);
        orderRecyclerAdapter.setOnItemClickListener((view, position) -> {
            getMemberOrderDetails(orderBeanArrayList.get(position).getId());
        });
    }

    /**
     * Same wiring as the plain list, but clicks open fused-order details.
     */
    private void setFuseOrderRecyclerAdapter() {
        fuseOrderRecyclerAdapter = new FuseOrderRecyclerAdapter(mActivity, fuseOrderBeanArrayList);
        mRecyclerViewFuseOrder.setAdapter(fuseOrderRecyclerAdapter);
        fuseOrderRecyclerAdapter.setOnItemClickListener((view, position) -> {
            getMemberFuseOrderDetails(fuseOrderBeanArrayList.get(position).getId());
        });
    }

    /**
     * Loads one fused order's detail and opens the detail screen; with no network it shows a toast
     * and sends nothing, and request errors are only logged.
     */
    private void getMemberFuseOrderDetails(String orderId) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getFuseOrderDetail"))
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
                        OrderDetailsBean orderDetailsBean = JSON.parseObject(response, OrderDetailsBean.class);
                        try {
                            // Any code other than "000" leaves the user on this screen with no
                            // message.
                            if ("000".equals(orderDetailsBean.getCode())) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("orderDetailsBean", orderDetailsBean);
                                bundle.putString("orderId", orderId);
                                // The type string tells the detail screen which kind of order it
                                // received: "fuseOrder" here, "order" for plain orders.
                                bundle.putString("type", "fuseOrder");
                                UiManager.startActivity(mActivity, MemberOrderDetailsActivity.class, bundle);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same flow as getMemberFuseOrderDetails, but against the plain-order detail endpoint and with
     * type "order".
     */
    private void getMemberOrderDetails(String orderId) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        LogUtils.i(map.toString());
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getOrderDetail"))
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
                        OrderDetailsBean orderDetailsBean = JSON.parseObject(response, OrderDetailsBean.class);
                        try {
                            if ("000".equals(orderDetailsBean.getCode())) {
                                LogUtils.i(orderDetailsBean.toString());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("orderDetailsBean", orderDetailsBean);
                                bundle.putString("orderId", orderId);
                                bundle.putString("type", "order");
                                UiManager.startActivity(mActivity, MemberOrderDetailsActivity.class, bundle);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
        }
    }
}
