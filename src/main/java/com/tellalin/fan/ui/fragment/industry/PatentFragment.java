/*
 * Shows a paged list of patents from /industryInformation/getIndustryPatentList in a vertical
 * RecyclerView, with pull-to-refresh and load-more from a SmartRefreshLayout. A tapped row fetches
 * /industryInformation/getPatentDetail and opens PatentDetailsActivity when the call succeeds. The
 * refresh and LoadMore flags, set by initData and by the two gesture handlers, tell loadData's
 * callback whether to replace or extend patentBeanList. That list is shared with the adapter and
 * is changed in place before notifyDataSetChanged. A PatentRefreshBus event triggers an automatic
 * refresh through the same path.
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
import com.tellalin.fan.adapter.industry.patent.PatentRecyclerAdapter;
import com.tellalin.fan.bus.PatentRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.industry.patent.PatentBean;
import com.tellalin.fan.entity.industry.patent.PatentDetailsBean;
import com.tellalin.fan.entity.industry.patent.PatentListBean;
import com.tellalin.fan.ui.activity.industry.patent.PatentDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * description: 专利列表
 */

public class PatentFragment extends BaseFragment {
    /**
     * Filled in by PatentFragment_ViewBinding, which throws if the layout has no view with this
     * id.
     */
    @BindView(R.id.id_recycler_view_patent)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_patent)
    SmartRefreshLayout mSmartRefreshLayout;

    PatentRecyclerAdapter patentRecyclerAdapter;
    /**
     * The adapter renders this instance directly. It is created once and then only cleared or
     * appended to, never reassigned.
     */
    List<PatentBean> patentBeanList;

    /**
     * Set by the gesture handlers and cleared after a successful response; loadData's callback
     * uses them to choose between replacing and appending.
     */
    boolean LoadMore = false; //加载更多
    boolean refresh = false; //刷新
    /**
     * The first page is requested as 0. Load-more increments it before requesting, and failure
     * handling decrements it, so a failed page 3 becomes 2 and the next pull retries page 3.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_patent;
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
        // Treated as a refresh so the first response replaces the empty list. The adapter is
        // attached right after the asynchronous request starts, and the callback creates it if it
        // is still missing.
        refresh = true;
        page = 0;
        loadData();
        setPatentRecyclerAdapter();
    }

    private void setPatentRecyclerAdapter() {
        // An existing list is kept so that rows already loaded survive a new adapter.
        if (patentBeanList == null) {
            patentBeanList = new ArrayList<>();
        }
        patentRecyclerAdapter = new PatentRecyclerAdapter(mActivity, patentBeanList);
        mRecyclerView.setAdapter(patentRecyclerAdapter);
        patentRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Repeated taps within NoDoubleClickUtils' window are ignored, which avoids
                // duplicate detail requests.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getPatentDetails(position);
            }
        });
    }


    private void getPatentDetails(int position) {
        // The position indexes the same list the adapter renders.
        final PatentBean patentBean = patentBeanList.get(position);
        Map<String, String> map = new HashMap<>();
        // Sent as the patentId query parameter; concatenation turns the id into text.
        map.put("patentId", "" + patentBean.getId());
        LogUtils.i(map.toString());
        String Authorization = JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        // The header is added only when a token exists, so signed-out users send the request
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/getPatentDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // A failed detail request is only logged and leaves the user on the list.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        PatentDetailsBean patentDetailsBean = JSON.parseObject(response, PatentDetailsBean.class);

                        // Only code 000 opens the details screen, with the parsed details and the
                        // id in the bundle; other codes are ignored.
                        if ("000".equals(patentDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("patentDetailsBean", patentDetailsBean);
                            bundle.putString("patentId", "" + patentBean.getId());
                            UiManager.startActivity(mActivity, PatentDetailsActivity.class, bundle);
                        }

                    }
                });
    }


    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Incremented first because loadData reads page when it builds the query.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                // Resets the no-more-data footer left by the last page and goes back to page 0
                // before reloading.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                // The outer class name is needed because the listener parameter named refresh
                // hides this field.
                PatentFragment.this.refresh = true;
            }
        });
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Each page request carries 15 as the size and 1 as the status, alongside the page index.
        map.put("page", page + "");
        map.put("size", "15");
        map.put("status", "1");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/getIndustryPatentList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("专利列表" + e.toString());
                        // Both are ended on failure because the same callback serves refresh and
                        // load-more; the refresh flag stays set, so the next successful response is
                        // still merged, and a failed load-more steps the page index back.
                        if (LoadMore) {
                            page--;
                            LoadMore = false;
                        }
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("专利列表" + response);
                        PatentListBean patentListBean = JSON.parseObject(response, PatentListBean.class);
                        // A response without data ends both indicators as failed before the list or
                        // the refresh header is touched.
                        if (patentListBean == null || patentListBean.getData() == null) {
                            // A failed load-more steps the page back, for example from 3 to 2. It
                            // also drops LoadMore so that a later success does not append in
                            // addition to replacing.
                            if (LoadMore) {
                                page--;
                                LoadMore = false;
                            }
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // getData is known to be non-null here because of the check above.
                        List<PatentBean> patentBeans = patentListBean.getData().getContent();


                        /*判空*/
                        if (patentRecyclerAdapter == null) {
                            setPatentRecyclerAdapter();
                        }
                        //判断刷新或加载更多
                        if (refresh) {
                            // A refresh replaces everything, for example 45 scrolled rows become
                            // the 15 rows of page 0.
                            patentBeanList.clear();
                            patentBeanList.addAll(patentBeans);
                            patentRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            // A load-more appends, for example 15 rows plus page 1 gives 30.
                            patentBeanList.addAll(patentBeans);
                            patentRecyclerAdapter.notifyDataSetChanged();
                        }

                        // The flags are reset only after the rows have been merged.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                        mSmartRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                        //已是最后一页，更改状态为没有更多了
                        if (patentListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PatentRefreshBus bus) {
         // POSTING runs this on the poster's thread. autoRefresh animates the header and fires
         // onRefresh, which reloads page 0.
         mSmartRefreshLayout.autoRefresh();//触发自动刷新
    }

    @Override
    protected boolean registerEventBus() {
        // onEvent only receives PatentRefreshBus posts while the fragment is registered with
        // EventBus, and returning true asks for that registration.
        return true;
    }
}
