/*
 * Shows the signed-in user's own circle posts in a pull-to-refresh list, split into three
 * review-state tabs whose selection sets the dealStatus query value. initData, the refresh and
 * load-more listener and tab changes all call loadData, which fetches one page of 15. The reply
 * either replaces or is appended to circleBeanList, depending on the refresh and LoadMore flags
 * set alongside each request and cleared when its reply is handled. Item taps fetch the circle's
 * detail before opening it, and EventBus events trigger share, collect, comment or delete, where
 * each server success starts a refresh.
 */
package com.tellalin.fan.ui.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.elvaza.framelibrary.widget.ShowCommentPopupWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.CircleListBus;
import com.tellalin.fan.bus.CircleRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleDetailsBean;
import com.tellalin.fan.entity.circle.CircleListBean;
import com.tellalin.fan.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen setup is spread over the base class hooks initLayout, initView, initTitle, initData and
 * initListener; registerEventBus returning true lets both onEvent handlers receive posts.
 */
public class MyCircleListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_my_circle)
    RecyclerView mRecyclerViewMyCircle;
    @BindView(R.id.id_smart_refresh_layout_my_circle)
    SmartRefreshLayout mSmartRefreshLayout;
    /*************   加载  *************/
    boolean LoadMore = false;
    /**
     * Set when a first-page request is issued; a reply handled with it set clears the list before
     * adding the new items.
     */
    boolean refresh = false;
    /**
     * Kept in a field so the popup's own click listener can dismiss it after sending.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /*************   圈子列表 子View  *************/
    CircleListRecyclerAdapter circleRecyclerAdapter;
    /**
     * Backing list shared with the adapter and changed in place, so notifyDataSetChanged sees
     * every change; item-click positions index into it.
     */
    List<CircleBean> circleBeanList = new ArrayList<>();
    @BindView(R.id.id_tab_circle)
    TabLayout mTabCircle;
    /**
     * Tab titles are matched by text in onTabSelected, so these strings decide which status a tab
     * sends.
     */
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;

    /**
     * Zero-based page index sent as "page"; onRefresh and tab changes reset it to 0, and load-more
     * moves it on by one.
     */
    private int page = 0;
    /**
     * Status value for the list request, "0", "32" or "-1" by tab; loadData also compares it
     * against the status captured in each request to drop replies for a tab no longer shown.
     */
    private String dealStatus = "";

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_circle_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Divider between rows, drawn along a vertical list to match the layout manager.
        mRecyclerViewMyCircle.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));//添加分割线
        mRecyclerViewMyCircle.setLayoutManager(mLayoutManager);
        setTabLayoutView();
    }


    /**
     * Builds three fixed-width tabs, one per entry in mTitleDatas, and starts on the first.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");

        mTabCircle.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabCircle.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabCircle.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabCircle.newTab().setText(mTitleDatas.get(2)));

        mTabCircle.addTab(mTabList.get(0));
        mTabCircle.addTab(mTabList.get(1));
        mTabCircle.addTab(mTabList.get(2));
        mTabCircle.selectTab(mTabList.get(0));
        // Set directly so the first request asks for the first tab's status without relying on a
        // tab-selected callback.
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的圈子");
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first reply arrives, since the reply notifies it.
        setCircleRecyclerAdapter();
        page = 0;
        loadData();
        // Marks this first load as a refresh so its reply replaces the list.
        refresh = true;
    }

    private void setCircleRecyclerAdapter() {
        circleRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewMyCircle.setAdapter(circleRecyclerAdapter);
        circleRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // Rapid repeated taps are ignored so only one detail request starts.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetailsActivity(position);
        });
    }

    /**
     * Fetches the tapped circle's detail first; on code "000" it opens CircleDetailsActivity with
     * the id and the parsed bean, otherwise the item and bean go to SetViewPermissionDialogUtils
     * to show a permission dialog.
     */
    private void getCircleDetailsActivity(int position) {
        // The id is read at tap time, while the failure branch reads circleBeanList by position
        // again when the reply is handled.
        String circleId = circleBeanList.get(position).getId();
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        LogUtils.i(map.toString());
        JGApplication.getAccess_token();

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        LogUtils.i(s);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(s, CircleDetailsBean.class);
                        // "000" is the success code checked by every request in this class.
                        if ("000".equals(circleDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("CircleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);

                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setCircleViewPermissionDialog(circleBeanList.get(position), circleDetailsBean);

                        }

                    }
                });

    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; on error it is rolled back,
                // so the next load-more asks for the same page again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData set, so
                // load-more works again after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
        mTabCircle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab text is the title set in setTabLayoutView, so the comparison picks the
                // status for the tab.
                String tabText = tab.getText().toString();
                if (mTitleDatas.get(0).equals(tabText)) {
                    dealStatus = "0";//审核通过
                } else if (mTitleDatas.get(1).equals(tabText)) {
                    dealStatus = "32";//未审核
                } else if (mTitleDatas.get(2).equals(tabText)) {
                    dealStatus = "-1";//已驳回
                }
                // autoRefresh goes through onRefresh, which resets page to 0 and sets refresh, so
                // the list is replaced rather than appended to. While the previous tab's refresh
                // is still running it is refused, and that reply is dropped, so this tab loads now.
                if (!mSmartRefreshLayout.autoRefresh()) {
                    page = 0;
                    loadData();
                    refresh = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sends page, dealStatus and a fixed size of 15; for example, after a refresh at page 0, two
     * load-mores ask for pages 1 and 2, with their items appended in that order.
     */
    private void loadData() {
        Map<String, String> parms = new HashMap<>();
        parms.put("page", page + "");
        parms.put("dealStatus", dealStatus);
        // Captures the status this request was sent with; if the user moves from the "0" tab to
        // "32" before the reply, "0" no longer equals dealStatus and the reply is ignored.
        final String requestStatus = dealStatus;
        parms.put("size", "15");

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getCircleList"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(parms)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failure for an earlier tab leaves the flags and page alone, because
                        // they now belong to the newer tab's request.
                        if (!requestStatus.equals(dealStatus)) {
                            return;
                        }
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls are made so that whichever animation, refresh or
                        // load-more, is running is stopped.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("圈子列表" + response);
                        if (!requestStatus.equals(dealStatus)) {
                            return;
                        }
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // The page's items come from data.content of the parsed reply.
                        List<CircleBean> infoList = circleListBean.getData().getContent();
                        Iterator<CircleBean> iterator = infoList.iterator();
                        // status 99 entries are not shown
                        while (iterator.hasNext()) {
                            // Removing through the iterator lets entries be dropped while walking
                            // the list without a concurrent modification error.
                            if (99 == iterator.next().getStatus()) {
                                iterator.remove();
                            }
                        }

                        // Recreates the adapter over the same backing list if it was not set up,
                        // so the notify calls below have a target.
                        if (circleRecyclerAdapter == null) {
                            setCircleRecyclerAdapter();
                        }


                        // A refresh reply replaces the list; a load-more reply appends; with
                        // neither flag set the items are not added, though the finish calls below
                        // still run.
                        if (refresh) {
                            circleBeanList.clear();
                            circleBeanList.addAll(infoList);
                            circleRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            circleBeanList.addAll(infoList);
                            circleRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are cleared after each handled reply, so the next reply
                        // depends only on what the next request sets.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // On the last page load-more is turned off until onRefresh calls
                        // resetNoMoreData.
                        if (circleListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_imageview) {
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus listBus) {
        CircleBean entity = listBus.getEntity();
        int type = listBus.getType();
        switch (type) {
            case 1:
                share(entity);
                break;
            case 2:
                LogUtils.i("收藏");
                // Collecting runs only when againJudgeLogin returns true; the message is passed
                // for its login prompt.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    collectCircle(entity);
                }
                break;
            case 3:
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布评论。")) {
                    commentCircle(entity);
                }
                break;
            case 4:
                LogUtils.i("删除圈子");
                // Asks for confirmation first; only the sure button dismisses the dialog and sends
                // the delete, while the other button just dismisses it.
                GeneralDialog mGeneralDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                mGeneralDialog.setContentTxt("是否删除此条圈子信息");
                mGeneralDialog.setYesTxt("马上删除");
                mGeneralDialog.setCureTxt("稍后再去");
                mGeneralDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteCircle(entity);
                });
                mGeneralDialog.setOnCureButtonClickListener(Dialog::dismiss);
                mGeneralDialog.show();
                break;
            default:
                break;
        }


    }

    /**
     * Passes the circle's share text, link and title to ShareActivity in a bundle.
     */
    private void share(CircleBean entity) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", entity.getShareContent());
        bundle.putString("shareUrl", entity.getShareUrl());
        bundle.putString("shareTitle", entity.getShareTitle());
        // The item id and the circle module "5" are stored in static WXCallBack fields for the share result
        // handler, so a later share overwrites them.
        WXCallBack.detailsId = entity.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(this, ShareActivity.class, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus refreshBus) {
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Sends the add or cancel collect request; on "000" it shows the server message and refreshes
     * so the list shows the new state, and other codes show nothing.
     */
    private void collectCircle(CircleBean circleBean) {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleBean.getId());

        PostFormBuilder makePreferential = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            makePreferential.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The same tap toggles: a collected post is uncollected.
        makePreferential.url(InterfaceUrl.getInterfaceUrl(circleBean.isCollect() ? "/circle/collect/cancel" : "/circle/collect/add"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            mSmartRefreshLayout.autoRefresh();
                        }
                    }
                });
    }

    /**
     * Removes one circle by sending its id as "ids"; on "000" it shows the server message and
     * refreshes the list.
     */
    private void deleteCircle(CircleBean circleBean) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", circleBean.getId());
        LogUtils.i(map.toString());

        PostFormBuilder makePreferential = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            makePreferential.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        makePreferential.url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            mSmartRefreshLayout.autoRefresh();
                        }
                    }
                });
    }

    /**
     * Opens a comment popup at the bottom of the list; its send action checks the text, posts the
     * comment for this circle and refreshes on success.
     */
    private void commentCircle(CircleBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, commentContent, pos) -> {
            // Empty input is rejected with a toast and the popup stays open.
            if ("".equals(commentContent) || TextUtils.isEmpty(commentContent)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
                return;
            }
            // More than 50 characters is rejected: 50 is accepted, 51 shows the limit toast.
            if (commentContent.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
                return;
            }

            Map<String, String> map = new HashMap<>();
            map.put("circleId", entity.getId());
            map.put("content", commentContent);
            LogUtils.i(map.toString());

            PostFormBuilder makePreferential = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                makePreferential.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            makePreferential.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogUtils.i(e.toString());
                            ToastUtil.showShort(mActivity, "评论失败");
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            LogUtils.i(s);
                            BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                            if ("000".equals(baseBean.getCode())) {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                mSmartRefreshLayout.autoRefresh();
                            }
                        }
                    });
            // The popup closes as soon as the request is queued, before the reply, so a failure
            // only shows the error toast.
            mShowCommentPopupWindow.dismiss();
        });

        mShowCommentPopupWindow.show(mRecyclerViewMyCircle, Gravity.BOTTOM, 0, 0);

    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

}
