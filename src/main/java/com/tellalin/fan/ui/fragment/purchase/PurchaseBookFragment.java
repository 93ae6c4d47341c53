/*
 * Shows the user's purchased books as a paged, vertically scrolling list and opens a book's detail
 * screen when a row is tapped. loadData fetches one page of 15 items for the current page number,
 * and the refresh and LoadMore flags tell its response callback whether to replace or extend
 * bookBeanList, the list the adapter displays. Pull-to-refresh and a BookRefreshBus event restart
 * from page 0, and load-more moves to the next page. A tap passes a double-click check and a login
 * check, fetches that book's details by id, and hands them to BookDetailsActivity.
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
import com.tellalin.fan.adapter.industry.book.BookRecyclerAdapter;
import com.tellalin.fan.bus.BookRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.book.BookBean;
import com.tellalin.fan.entity.industry.book.BookDetailsBean;
import com.tellalin.fan.entity.industry.book.PurchaseBookListBean;
import com.tellalin.fan.ui.activity.industry.book.BookDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买书籍
 */
public class PurchaseBookFragment extends BaseFragment {


    @BindView(R.id.idRecyclerViewBook)
    RecyclerView mRecyclerView;
    @BindView(R.id.idSmartRefreshLayoutBook)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Mode flags read by loadData's callbacks: refresh makes a successful response replace the
     * list, and LoadMore makes it append and makes a failure roll page back; both are cleared
     * after every successful response.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index sent as the "page" query parameter; set to 0 by the first load and by
     * refresh, and raised by one on each load-more.
     */
    private int page = 0;


    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_purchase_book;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        //设置线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initData() {
        /* 加载一次数据 */
        refresh = true;
        // The first load counts as a refresh of page 0, so its response replaces whatever
        // bookBeanList holds.
        page = 0;
        loadData();
        // The adapter is built right after the request is sent; loadData's response also builds it
        // if bookRecyclerAdapter is still null, so either path binds an adapter over the same
        // bookBeanList.
        setBookRecyclerAdapter();

    }

    /**
     * Rebuilt on each setBookRecyclerAdapter call; loadData's callback notifies it after changing
     * bookBeanList.
     */
    BookRecyclerAdapter bookRecyclerAdapter;


    /**
     * Backing list shared with the adapter; it is created once and then changed in place with
     * clear and addAll, so the adapter keeps reading the same instance.
     */
    List<BookBean> bookBeanList;

    /**
     * 书籍数据
     */
    private void setBookRecyclerAdapter() {

        // An existing list is kept, so a second call does not drop rows already loaded.
        if (bookBeanList == null) {
            bookBeanList = new ArrayList<>();
        }

        bookRecyclerAdapter = new BookRecyclerAdapter(mActivity, bookBeanList);
        mRecyclerView.setAdapter(bookRecyclerAdapter);


        // A tap passes two gates before any network call: a rapid repeat tap is ignored, and a
        // user who is not logged in gets the login prompt and nothing more.
        bookRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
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

                getBookDetails(position);

            }
        });
    }


    /**
     * 根据Id获取书籍详细信息
     */
    private void getBookDetails(int position) {

        // position indexes bookBeanList directly, which matches the row order because the adapter
        // was built over this same list.
        BookBean bookBean = bookBeanList.get(position);


        // The id is sent as a string, so a book with id 42 is requested with bookId=42.
        HashMap<String, String> params = new HashMap<>();

        /*书籍id */
        params.put("bookId", "" + bookBean.getId());


        LogUtils.i(params.toString());

        JGApplication.getAccess_token();


        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; without one the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed detail request is only logged; no screen opens and the user
                        // sees no message.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BookDetailsBean bookDetailsBean = JSON.parseObject(response, BookDetailsBean.class);
                        // Only a response whose code equals "000" opens the detail screen,
                        // carrying the parsed details and the book id; any other code is ignored.
                        if ("000".equals(bookDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bookDetailsBean", bookDetailsBean);
                            bundle.putString("bookId", "" + bookBean.getId());
                            UiManager.startActivity(mActivity, BookDetailsActivity.class, bundle);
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
                // The page is advanced before the request is sent; a failed load-more steps it
                // back in loadData's error callback.
                page = page + 1;
                loadData();
                // Marks the pending response as an append; onError checks this same flag to undo
                // the page increment.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by a last page, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                // Refresh always restarts at page 0: after pages 0 to 2 were loaded (45 rows if
                // full), a refresh requests page 0 and replaces all rows with its 15.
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
        // With zero-based pages and a size of 15, page 2 asks for the 31st to 45th items.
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
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyBuyBooksList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("书籍列表" + e.toString());
                        // Only a failed load-more steps page back, for example from 3 to 2, so the
                        // next load-more asks for the same page again; a failed refresh leaves
                        // page at 0.
                        if (LoadMore) {
                            page = page - 1;
                            LoadMore = false;
                        }
                        // Both finish calls run whichever action started the request, ending the
                        // visible animation in its failed state.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("书籍列表" + response);

                        PurchaseBookListBean purchaseBookListBean = JSON.parseObject(response, PurchaseBookListBean.class);

                        List<BookBean> bookBeanLists = purchaseBookListBean.getData().getContent();


                        // Builds the list and adapter first when they are not there yet, so the
                        // updates below always have both.
                        if (bookRecyclerAdapter == null) {
                            setBookRecyclerAdapter();
                        }

                        //如果刷新
                        if (refresh) {
                            // Refresh replaces every row with this page's items.
                            bookBeanList.clear();
                            bookBeanList.addAll(bookBeanLists);
                            bookRecyclerAdapter.notifyDataSetChanged();
                        }

                        //如果加载更多
                        if (LoadMore) {
                            // Load-more appends this page after the rows already shown.
                            bookBeanList.addAll(bookBeanLists);
                            bookRecyclerAdapter.notifyDataSetChanged();
                        }

                        // Both flags are cleared so a later response is not taken for the same
                        // action.
                        refresh = false;
                        LoadMore = false;

                        //根据结果关闭动画
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // When the server marks this page as the last, load-more stays disabled
                        // until onRefresh calls resetNoMoreData.
                        if (purchaseBookListBean.getData().isLast()) {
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
        // Returning true opts this fragment into EventBus registration, which the onEvent
        // subscriber below needs in order to receive BookRefreshBus events.
        return true;
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus bookRefreshBus) {
        // autoRefresh plays the refresh animation and fires the onRefresh listener set in
        // initListener, which reloads from page 0; it runs on whichever thread posted the event.
        mSmartRefreshLayout.autoRefresh();
    }


}
