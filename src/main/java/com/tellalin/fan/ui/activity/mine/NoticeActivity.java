/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more, and opens a
 * related screen when a message is tapped. initData attaches the adapter and requests page 0, and
 * initListener routes refresh and load-more to loadData, which fetches
 * /systemMessage/getMessageList ten items at a time. The page, refresh and LoadMore fields are
 * shared between the listeners and the asynchronous callback, which uses the flags to replace or
 * extend noticeBeanList and then clears them.
 */
package com.tellalin.fan.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.notice.NoticeRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.notice.NoticeBean;
import com.tellalin.fan.entity.notice.NoticeListBean;
import com.tellalin.fan.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.fan.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NoticeActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_notice)
    RecyclerView mRecyclerNotice;
    @BindView(R.id.id_smart_refresh_layout_notice)
    SmartRefreshLayout mSmartRefreshLayoutNotice;

    /**
     * Created in setNoticeRecyclerAdapter; the callback creates it if it is still null when a page
     * arrives.
     */
    NoticeRecyclerAdapter noticeRecyclerAdapter;
    /**
     * Handed to the adapter once and only cleared or appended to, so click positions index the
     * data on screen.
     */
    List<NoticeBean> noticeBeanList = new ArrayList<>();
    boolean LoadMore = false;
    boolean refresh = false;
    private int page = 0;


    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout puts the first list item at the bottom of the screen, with later items
        // stacked above it.
        linearLayoutManager.setReverseLayout(true);
        mRecyclerNotice.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initTitle() {
        // The title is the app name followed by a fixed suffix.
        String tilMessage = getString(R.string.app_name)+"助手";
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(tilMessage)
                .setLeftTextOrImageListener(this);
     }

    @Override
    protected void initData() {
        setNoticeRecyclerAdapter();
        page = 0;
        loadData();
        // refresh is set after the request is sent; the callback reads it later, so the first page
        // replaces the list.
        refresh = true;
    }

    private void setNoticeRecyclerAdapter() {
        noticeRecyclerAdapter = new NoticeRecyclerAdapter(mActivity, noticeBeanList);
        mRecyclerNotice.setAdapter(noticeRecyclerAdapter);
        // Routed as the push receivers do: type "1" opens the circle named by sendValue, type "3"
        // the member list; a notice with no target screen (empty, "0", "2", "1" without a value)
        // stays here.
        noticeRecyclerAdapter.setOnItemClickListener((view, position) -> {
            /*item点击*/
            NoticeBean noticeBean = noticeBeanList.get(position);
             String sendType = noticeBean.getSendType();

            LogUtils.e(sendType+"---****-----"+noticeBean.getSendValue());
            // A missing or empty sendType ends the click before any intent is built.
            if (TextUtils.isEmpty(sendType)){
                return;
            }
            // The intent starts with no component; only the handled cases give it one, and the
            // checks below rely on that.
            Intent intent = new Intent();
            switch (sendType){
             case "1":
                     if (StringUtils.isNotEmpty(noticeBean.getSendValue())) {
                         intent.setClass(mActivity, CircleDetailsActivity.class);
                         intent.putExtra("circleId", noticeBean.getSendValue());
                     }
                 break;
             case "3":
                     intent.setClass(mActivity, MyMoreMemberListActivity.class);
                 break;
            }
            // The screen is opened and this activity finished only when a case set a target; type
            // "1" with an empty sendValue sets none, so the tap does nothing.
            if (intent.getComponent() != null){
                startActivity(intent);
            }
            if (intent.getComponent() != null){
                finish();
            }
        });
    }


    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        // Zero-based page index; each load-more sends the next number, 1, 2 and so on.
        map.put("page", page + "");

        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is sent only when an access token exists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/systemMessage/getMessageList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int i) {
                        LogUtils.i(exception.toString());
                        // On error a failed load-more page is rolled back and both flags are
                        // cleared.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutNotice.finishRefresh(false);
                        mSmartRefreshLayoutNotice.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        // The callback assumes data and content are present in the parsed
                        // response.
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        if (noticeRecyclerAdapter == null) {
                            setNoticeRecyclerAdapter();
                        }

                        // A refresh replaces the list and a load-more appends to it; with neither
                        // flag set the page is dropped but the layout is still finished.
                        if (refresh) {
                            noticeBeanList.clear();
                            noticeBeanList.addAll(noticeListBean.getData().getContent());
                            noticeRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            noticeBeanList.addAll(noticeListBean.getData().getContent());
                            noticeRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutNotice.finishRefresh(true);
                        mSmartRefreshLayoutNotice.finishLoadMore(true);

                        // An empty page means there is nothing more to load.
                        if (noticeListBean.getData().getContent().size() == 0) {
                            mSmartRefreshLayoutNotice.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutNotice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so the request carries the new number;
                // onError steps it back if this load fails.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-enables load-more after an earlier empty page marked the end of the list.
                mSmartRefreshLayoutNotice.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void onClick(View view) {
        // Only the title's left image finishes the activity; clicks on any other view are ignored.
        if (view.getId() == R.id.title_left_imageview) {

            finish();
        }
    }
}
