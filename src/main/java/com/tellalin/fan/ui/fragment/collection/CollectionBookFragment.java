/*
 * Shows the signed-in user's collected books as a paged, pull-to-refresh list and opens a book's
 * details when a row is tapped. initData and the refresh/load-more listener set the page and one
 * of two flags, then loadData requests that page. Its callback uses the flags to replace or append
 * rows in bookBeanList, notifies the adapter and closes the layout's indicators. A tap passes a
 * double-click and login check, then getBookDetails fetches that book and starts the details
 * screen with the result. A BookRefreshBus event re-runs the refresh path through the layout.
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
import com.tellalin.fan.adapter.industry.book.BookRecyclerAdapter;
import com.tellalin.fan.bus.BookRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.book.BookBean;
import com.tellalin.fan.entity.industry.book.BookDetailsBean;
import com.tellalin.fan.entity.industry.book.BookListBean;
import com.tellalin.fan.ui.activity.industry.book.BookDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionBookFragment extends BaseFragment {
    @BindView(R.id.id_recycler_view_collection)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Rows shown by the adapter; created in setBookRecyclerAdapter and changed in place by the
     * list callback, which then notifies the adapter.
     */
    List<BookBean> bookBeanList;
    /**
     * True while a load-more request is pending; the callback appends rows when it is set and
     * rolls page back on failure. Both flags are cleared after every response or error.
     */
    boolean LoadMore = false;
    /**
     * True while a first-page request is pending; the callback replaces all rows when it is set.
     */
    boolean refresh = false;
    /**
     * Zero-based page index sent to the server; each request asks for 15 items.
     */
    private int page = 0;
    BookRecyclerAdapter bookRecyclerAdapter;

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
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Marks this as a replacing load so the first page fills the list.
        refresh = true;
        page = 0;
        loadData();
        // The request's callback runs later, so the adapter is normally built by then; onResponse
        // still builds it if it is null.
        setBookRecyclerAdapter();
    }

    private void setBookRecyclerAdapter() {
        // Keeps an existing list on repeated calls so rows already loaded are not lost.
        if (bookBeanList == null) {
            bookBeanList = new ArrayList<>();
        }
        bookRecyclerAdapter = new BookRecyclerAdapter(mActivity, bookBeanList);
        mRecyclerView.setAdapter(bookRecyclerAdapter);
        bookRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //用户未登录之前先进行登录再查看详情
                boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。");
                if (!isLogin) {
                    return;
                } else {
                    getBookDetails(position);
                }
            }
        });
    }

    private void getBookDetails(int position) {
        // position comes from the adapter's click and is used directly as an index into
        // bookBeanList.
        BookBean bookBean = bookBeanList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("bookId", "" + bookBean.getId());

        LogUtils.i(params.toString());
        JGApplication.getAccess_token();
        GetBuilder getBuilder1 = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder1.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder1
                .url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksDetail"))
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
                        //开始解析json
                        BookDetailsBean bookDetailsBean = JSON.parseObject(response, BookDetailsBean.class);
                        // Only code "000" opens the details screen; any other code leaves the user
                        // on the list, with the response only logged.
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

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with pages 0 and 1 shown, page becomes 2 before the request; if it
                // fails, onError drops it back to 1.
                page++;
                loadData();
                // LoadMore is set after loadData returns; only the callback reads it, and that
                // runs later.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by a last page, so load-more works again
                // after refreshing.
                mSmartRefreshLayout.resetNoMoreData();
                // Refresh always restarts from page 0; the flag tells the callback to replace rows
                // instead of appending.
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }



    /**
     * Requests the current page of collected books; the callback alone decides, from refresh and
     * LoadMore, how the rows change.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", "15");
        params.put("status", "1");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/collect/mine"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("书籍列表" + e.toString());
                        // Closes both the refresh and the load-more indicator as failed, whichever
                        // one was running.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        if (LoadMore) {
                            // Undoes the increment from onLoadMore so the next load-more asks for
                            // the same page again; a failed refresh keeps page at 0.
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("书籍列表" + response);
                        //开始解析json
                        BookListBean bookListBean = JSON.parseObject(response, BookListBean.class);
                        // A response without data is handled like a failed request.
                        if (bookListBean == null || bookListBean.getData() == null) {
                            // Passes null for the call, which onError never reads; the exception
                            // carries the raw response for the log.
                            onError(null, new IllegalStateException(response), id);
                            return;
                        }
                        List<BookBean> bookBeans = bookListBean.getData().getContent();
                        if (bookRecyclerAdapter == null) {
                            setBookRecyclerAdapter();
                        }
                        // A refresh replaces the rows: with 30 shown and 15 returned, 15 remain.
                        if (refresh) {
                            bookBeanList.clear();
                            bookBeanList.addAll(bookBeans);
                            bookRecyclerAdapter.notifyDataSetChanged();
                        }
                        // A load-more appends: with 15 shown and 15 returned, 30 remain.
                        if (LoadMore) {
                            bookBeanList.addAll(bookBeans);
                            bookRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // After the last page, load-more stays disabled until onRefresh resets it.
                        if (bookListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus bookRefreshBus) {
        // autoRefresh starts the layout's refresh, which calls onRefresh above and reloads page 0.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
