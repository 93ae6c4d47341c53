package com.tellalin.fan.ui.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.circle.CircleCommentRecyclerAdapter;
import com.tellalin.fan.adapter.circle.CirclePictureRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleCommentBean;
import com.tellalin.fan.entity.circle.CircleCommentListBean;
import com.tellalin.fan.entity.circle.CircleDetailsBean;
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.utlis.TimeFormat;
import com.tellalin.fan.view.GridDividerItemDecoration;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 圈子详情: the post fetched by the caller ("CircleDetailsBean", id in "circleId") with its
 * pictures (a video first when there is one; tapping opens the preview) and its comments, paged
 * from /circle/comment/getList. The title bar edits the user's own post or reports another's.
 */
public class CircleDetailsActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_recycler_view_picture)
    RecyclerView mRecyclerViewPicture;
    @BindView(R.id.id_recycler_view_comment)
    RecyclerView mRecyclerViewComment;
    @BindView(R.id.id_smart_refresh_layout_comment)
    SmartRefreshLayout mSmartRefreshLayoutComment;

    private String circleId;
    private CircleDetailsBean circleDetailsBean;
    private CircleBean beanData;
    private CircleCommentRecyclerAdapter circleCommentRecyclerAdapter;
    /**
     * The adapter holds this list, so it is only changed in place.
     */
    private final List<CircleCommentBean> circleCommentBeanList = new ArrayList<>();
    private int page = 0;
    boolean LoadMore = false;
    boolean refresh = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initBundle() {
        circleId = getIntent().getStringExtra("circleId");
        circleDetailsBean = (CircleDetailsBean) getIntent().getSerializableExtra("CircleDetailsBean");
        if (circleDetailsBean != null) {
            beanData = circleDetailsBean.getData();
        }
    }

    @Override
    protected void initView() {
        // The layout is shared with the admin details screen; its action bar belongs to that one.
        findViewById(R.id.id_ll_general).setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        mRecyclerViewPicture.addItemDecoration(new GridDividerItemDecoration(mActivity, 10, false));
        mRecyclerViewPicture.setLayoutManager(gridLayoutManager);
        mRecyclerViewPicture.setNestedScrollingEnabled(false);

        mRecyclerViewComment.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewComment.setNestedScrollingEnabled(false);
        if (beanData != null) {
            setDetailsView();
        } else {
            loadDetails();
        }
    }

    /**
     * The push and notice screens pass only "circleId": the post itself is fetched here.
     */
    private void loadDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        CircleDetailsBean detailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        if ("000".equals(detailsBean.getCode())) {
                            circleDetailsBean = detailsBean;
                            beanData = detailsBean.getData();
                            setDetailsView();
                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子详情")
                .setLeftTextOrImageListener(v -> finish());
    }

    private void setDetailsView() {
        // The poster edits the post (CircleModificationActivity); anyone else can report it.
        boolean own = SPUtils.get(mActivity, "userId", "").equals(beanData.getUserId());
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子详情")
                .setRightText(own ? "编辑" : "举报")
                .setLeftTextOrImageListener(v -> finish())
                .setRightTextListener(v -> {
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    if (own) {
                        bundle.putSerializable("circleDetailsBean", circleDetailsBean);
                        UiManager.startActivity(mActivity, CircleModificationActivity.class, bundle);
                    } else {
                        bundle.putString("circleId", beanData.getId());
                        UiManager.startActivity(mActivity, CircleReportActivity.class, bundle);
                    }
                });
        if (StringUtils.isNotEmpty(beanData.getAvatar())) {
            ImageLoaderManager.loadRoundImage(mActivity, beanData.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        mTvName.setText(beanData.getUserName());
        if (beanData.getUpdateTime() != 0) {
            mTvReleaseTime.setText(new TimeFormat(mActivity, beanData.getUpdateTime()).getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(beanData.getUserType())) {
            mTvIdentity.setText(beanData.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }
        mTvAddress.setText(beanData.getDistrict());
        mTvContent.setText(beanData.getTitle());

        // The video goes first so grid and preview positions agree, e.g. "v" and "a,b" give
        // [v, a, b]; empty entries from stray commas are dropped.
        ArrayList<String> imageList = new ArrayList<>();
        if (StringUtils.isNotEmpty(beanData.getVideoUrl())) {
            imageList.add(beanData.getVideoUrl());
        }
        if (StringUtils.isNotEmpty(beanData.getPic())) {
            for (String pic : beanData.getPic().split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    imageList.add(pic);
                }
            }
        }
        CirclePictureRecyclerAdapter pictureRecyclerAdapter = new CirclePictureRecyclerAdapter(mActivity, imageList);
        mRecyclerViewPicture.setAdapter(pictureRecyclerAdapter);
        pictureRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", imageList);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    @Override
    protected void initData() {
        circleCommentRecyclerAdapter = new CircleCommentRecyclerAdapter(mActivity, circleCommentBeanList);
        mRecyclerViewComment.setAdapter(circleCommentRecyclerAdapter);
        page = 0;
        refresh = true;
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayoutComment.resetNoMoreData();
                page = 0;
                refresh = true;
                loadData();
            }
        });
    }

    /**
     * 获得评论列表信息: ten comments per page.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("page", page + "");
        params.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutComment.finishRefresh(false);
                        mSmartRefreshLayoutComment.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("圈子评论-获取列表" + response);
                        CircleCommentListBean circleCommentListBean = JSON.parseObject(response, CircleCommentListBean.class);
                        if ("000".equals(circleCommentListBean.getCode())) {
                            if (refresh) {
                                circleCommentBeanList.clear();
                            }
                            circleCommentBeanList.addAll(circleCommentListBean.getData().getContent());
                            circleCommentRecyclerAdapter.notifyDataSetChanged();
                            mSmartRefreshLayoutComment.finishRefresh(true);
                            mSmartRefreshLayoutComment.finishLoadMore(true);
                            if (circleCommentListBean.getData().isLast()) {
                                mSmartRefreshLayoutComment.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mSmartRefreshLayoutComment.finishRefresh(false);
                            mSmartRefreshLayoutComment.finishLoadMore(false);
                        }
                        refresh = false;
                        LoadMore = false;
                    }
                });
    }
}
