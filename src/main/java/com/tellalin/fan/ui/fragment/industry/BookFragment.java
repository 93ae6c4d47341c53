/*
 * Lists books from the industry book list endpoint in pages of 15, with pull-to-refresh and
 * load-more. The listener sets the page counter and the refresh/LoadMore flags, and the
 * asynchronous list callback reads them to replace or append rows in bookBeanList. initData starts
 * the first request and then builds the adapter and the lazily created list, which both the
 * callback and the click handler use. A tap that is not rejected as a double click fetches that
 * book's details and, on a "000" code, opens the detail screen with them. A BookRefreshBus event
 * starts an automatic refresh.
 */
package com.tellalin.fan.ui.fragment.industry;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseFragment;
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
import com.tellalin.fan.adapter.industry.book.BookRecommendRecyclerAdapter;
import com.tellalin.fan.adapter.industry.book.BookRecyclerAdapter;
import com.tellalin.fan.bus.BookRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.book.BookBean;
import com.tellalin.fan.entity.industry.book.BookDetailsBean;
import com.tellalin.fan.entity.industry.book.BookListBean;
import com.tellalin.fan.ui.activity.industry.book.BookDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view_book)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_smart_refresh_layout_book)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created lazily in setBookRecyclerAdapter and filled in place by the list callback. The click
     * handler indexes into it by adapter position.
     */
    List<BookBean> bookBeanList;
    List<BookBean> bookTopBeanList;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_book;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // loadData only enqueues the request, so the adapter and list built on the next line exist
        // before the callback runs. The callback also rebuilds them if they are missing.
        refresh = true;
        page = 0;
        loadData();
        setBookRecyclerAdapter();
    }

    BookRecommendRecyclerAdapter bookRecommendRecyclerAdapter;

    private void setBookRecyclerAdapter() {

        // Keeps the existing rows when the adapter is rebuilt, instead of starting again from an
        // empty list.
        if (bookBeanList == null) {
            bookBeanList = new ArrayList<>();
        }

        bookRecyclerAdapter = new BookRecyclerAdapter(mActivity, bookBeanList);
        mRecyclerView.setAdapter(bookRecyclerAdapter);
        bookRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // Taps the utility counts as repeats are dropped, so one tap starts only one detail
            // request.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getBookDetails(position);
        });

    }

    private void getBookDetails(int position) {
        // The book is read now and captured by the callback. The id passed on therefore matches
        // the tapped row even if the list changes before the response arrives.
        BookBean bookBean = bookBeanList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("bookId", bookBean.getId() + "");

        LogUtils.i(map.toString());

        String token = JGApplication.getAccess_token();

        GetBuilder getBuilder =
                OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        // An error is only logged, and a code other than "000" opens nothing, so a failed tap
        // leaves the list on screen.
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksDetail"))
                .params(map)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        BookDetailsBean bookDetailsBean = JSON.parseObject(response, BookDetailsBean.class);
                        if ("000".equals(bookDetailsBean.getCode())) {

                            Bundle bundle = new Bundle();
                            // The whole parsed response goes into the bundle as a Serializable,
                            // together with the id as a string.
                            bundle.putSerializable("bookDetailsBean", bookDetailsBean);
                            bundle.putString("bookId", bookBean.getId() + "");

                            UiManager.startActivity(mActivity, BookDetailsActivity.class, bundle);
                        }

                    }


                });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after the first page 0, two load-mores ask for page 2, which with size
                // 15 is meant to be rows 30 to 44. A failure lowers page back to 1.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Turns load-more back on after a last page switched it off.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    /**
     * Zero-based page index. It is 0 after a refresh, raised per load-more, and lowered again when
     * a load-more fails.
     */
    private int page = 0;

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // 15 rows per page. status and top are fixed filter values sent with every page.
        map.put("size", "15");
        map.put("status", "1");
        map.put("top", "0");

        GetBuilder getBuilder =
                OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksList"))
                .params(map)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i("书籍列表" + e.toString());
                        // Undoes the onLoadMore increment so the same page is asked for on the
                        // next try.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("书籍列表" + response);
                        // Unlike the detail call, the list response code is not checked; a missing
                        // data field ends the refresh or load-more as failed.
                        BookListBean bookListBean = JSON.parseObject(response, BookListBean.class);
                        if (bookListBean == null || bookListBean.getData() == null) {
                            if (LoadMore) {
                                page--;
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }

                        List<BookBean> bookListBeanList = bookListBean.getData().getContent();

                        // Rebuilding here also creates bookBeanList if needed, so the list calls
                        // below cannot meet a null list.
                        if (bookRecyclerAdapter == null)
                            setBookRecyclerAdapter();

                        // A refresh swaps in the returned page as the whole list. A load-more
                        // appends it after the rows already shown.
                        if (refresh) {
                            bookBeanList.clear();
                            bookBeanList.addAll(bookListBeanList);
                            bookRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            bookBeanList.addAll(bookListBeanList);
                            bookRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // When the server marks this page as the last, load-more offers no more
                        // pages until onRefresh resets it.
                        if (bookListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }
                });
    }


    BookRecyclerAdapter bookRecyclerAdapter;
    /**
     * Each flag is set just after a request starts and read by its callback to choose between
     * append and replace. Every response or error clears both.
     */
    boolean LoadMore = false;
    boolean refresh = false;

    /**
     * POSTING runs this on whatever thread posted the event. autoRefresh fires onRefresh, which
     * resets page and reloads.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus event) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
