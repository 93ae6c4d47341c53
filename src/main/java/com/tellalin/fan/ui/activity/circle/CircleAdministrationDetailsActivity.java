/*
 * Shows one circle post for administration: its author, time, text, pictures or video, and a paged
 * comment list. From here the user can share, collect, comment on, delete, enable or disable the
 * post. initView reads circleId from the launching Intent, then initData loads the details and
 * page 0 of the comments; pull-to-refresh and load-more repeat those requests. Each server call is
 * an OkHttpUtils request whose JSON reply is parsed with fastjson and counts as successful only
 * when its code equals "000". The page, refresh and LoadMore fields are shared between the
 * triggers and loadData's callback, which uses them to choose between replacing and appending
 * comments.
 */
package com.tellalin.fan.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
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
import com.tellalin.fan.adapter.circle.CircleCommentRecyclerAdapter;
import com.tellalin.fan.adapter.circle.CirclePictureRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.CircleRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.circle.CircleBean;
import com.tellalin.fan.entity.circle.CircleCommentBean;
import com.tellalin.fan.entity.circle.CircleCommentListBean;
import com.tellalin.fan.entity.circle.CircleDetailsBean;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.ui.activity.other.ImagePreActivity;
import com.tellalin.fan.utlis.TimeFormat;
import com.tellalin.fan.view.GridDividerItemDecoration;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子详情
 */
public class CircleAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Built in initTitle; getCircleDetails later swaps its second right-hand image to match the
     * post's status.
     */
    protected TitleBuilderView mTitleView;
    /**
     * Id of the post shown here, read from the "circleId" Intent extra in initView and sent with
     * every request this screen makes.
     */
    String circleId;
    /**
     * Set by onLoadMore after loadData starts, so the callback appends the page it receives;
     * cleared again by both callbacks.
     */
    boolean LoadMore = false;
    /**
     * Set after each page-0 request so loadData's callback replaces the whole list instead of
     * appending; both callbacks clear it.
     */
    boolean refresh = false;
    CircleCommentRecyclerAdapter circleCommentRecyclerAdapter;
    /**
     * Backing list shared with circleCommentRecyclerAdapter; it is changed in place and the
     * adapter is then notified, never replaced.
     */
    List<CircleCommentBean> circleCommentBeanList = new ArrayList<>();
    /**
     * Zero-based comment page sent as the "page" parameter; load-more adds one and a failed
     * load-more takes it back.
     */
    private int page = 0;
    /**
     * Post data from the last successful details reply; setDetailsView reads every field it shows
     * from here.
     */
    protected CircleBean beanData;
    /**
     * Whole parsed details reply; share returns early while it or its data is still null.
     */
    protected CircleDetailsBean circleDetailsBean;
    /**
     * Status of the post from the details reply: 1 makes showDialog offer the disable call, any
     * other value the enable call.
     */
    private int status;
    @BindView(R.id.id_ll_main)
    LinearLayout mLlMain;
    @BindView(R.id.id_ll_general)
    LinearLayout mLlGeneral;
    @BindView(R.id.id_recycler_view_picture)
    RecyclerView mRecyclerViewPicture;
    @BindView(R.id.id_recycler_view_comment)
    RecyclerView mRecyclerViewComment;
    @BindView(R.id.id_smart_refresh_layout_comment)
    SmartRefreshLayout mSmartRefreshLayoutComment;
    @BindView(R.id.id_ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.id_ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.id_ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.id_ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_iv_type)
    ImageView mIvType;
    @BindView(R.id.id_tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_tv_share_num)
    TextView mTvShareNum;
    @BindView(R.id.id_tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.id_tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.id_iv_collect)
    ImageView mIvCollect;
    /**
     * Comment input popup; commentCircle creates a new one on every tap and this field lets the
     * listener dismiss it.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;


    @Override
    protected int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        circleId = intent.getStringExtra("circleId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewComment.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewComment.setLayoutManager(linearLayoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewPicture.addItemDecoration(new GridDividerItemDecoration(mActivity, 10, false));
        mRecyclerViewPicture.setLayoutManager(gridLayoutManager);

    }

    @Override
    protected void initTitle() {
        mTitleView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子详情")
                .setRightImageRes2(R.mipmap.icon_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this);
    }

    @Override
    protected void initData() {
        setCircleCommentRecyclerAdapter();
        getCircleDetails();
        page = 0;
        loadData(); //获得评论列表信息
        refresh = true;
    }

    /**
     * Builds the comment adapter over circleCommentBeanList and wires taps. Only a comment whose
     * userId equals the "userId" stored in SPUtils (default "") opens the delete dialog; taps on
     * other users' comments do nothing.
     */
    private void setCircleCommentRecyclerAdapter() {
        circleCommentRecyclerAdapter = new CircleCommentRecyclerAdapter(mActivity, circleCommentBeanList);
        mRecyclerViewComment.setAdapter(circleCommentRecyclerAdapter);
        circleCommentRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CircleCommentBean circleCommentBean = circleCommentBeanList.get(position);
                if (circleCommentBean.getUserId().equals(SPUtils.get(JGApplication.context, "userId", ""))) {
                    GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    dialog.setContentTxt("是否删除此条评论信息");
                    dialog.setYesTxt("马上删除");
                    dialog.setCureTxt("稍后再去");
                    // The dialog is dismissed before the request starts, so a failed delete shows
                    // only the toast from deleteCircleComment.
                    dialog.setOnSureButtonClickListener(v -> {
                        v.dismiss();
                        deleteCircleComment(circleCommentBean);
                    });
                    dialog.setOnCureButtonClickListener(v -> v.dismiss());
                    dialog.show();//显示对话框

                }
            }
        });
    }

    /**
     * 删除圈子评论
     * @param circleCommentBean
     */
    private void deleteCircleComment(CircleCommentBean circleCommentBean) {

        Map<String, String> params = new HashMap<>();
        params.put("commentId", circleCommentBean.getId());
        LogUtils.i(params.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is sent only when a token is stored; otherwise the request goes
        // out without it. Every request method in this class follows the same pattern.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/delete"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        //删除成功，刷新页面
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            page = 0;
                            loadData();//获得评论列表信息
                            refresh = true;
                        }
                    }
                });
    }

    /**
     * 获得圈子基本信息
     */
    private void getCircleDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        JGApplication.getAccess_token();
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
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        //获取成功
                        if ("000".equals(circleDetailsBean.getCode())) {
                            beanData = circleDetailsBean.getData();
                            status = beanData.getStatus();
                            LogUtils.i("status" + status);
                            // Status 1 shows icon_start_up and any other value shows icon_shield;
                            // showDialog branches on the same comparison, so the icon and the
                            // offered action agree.
                            if (status==1){
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
                            }else {
                                mTitleView.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
                            }
                            setDetailsView();
                        }
                    }
                });
    }

    /**
     * Fills the header from beanData, so it must run only after a successful details reply has set
     * that field.
     */
    protected void setDetailsView() {
        LogUtils.i(beanData.toString());
        mTvName.setText(beanData.getUserName());
        if (beanData.getUpdateTime()!=0){
            TimeFormat timeFormat = new TimeFormat(mActivity, beanData.getUpdateTime());
            mTvReleaseTime.setText(timeFormat.getTime());
        }
        // With no avatar URL the bundled logo is loaded instead, so the round image never stays
        // empty.
        if (StringUtils.isNotEmpty(beanData.getAvatar())) {
            ImageLoaderManager.loadRoundImage(mActivity,
                    beanData.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity,
                    R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        if (StringUtils.isNotEmpty(beanData.getUserType())) {
            mTvIdentity.setText(beanData.getUserType());
            mTvIdentity.setVisibility(View.VISIBLE);
        } else {
            mTvIdentity.setVisibility(View.GONE);
        }

        mTvName.setText(beanData.getUserName());
        // An update time of 0 hides the release-time view; any other value is formatted through
        // TimeFormat and shown.
        if (beanData.getUpdateTime()!=0){
            TimeFormat timeFormat = new TimeFormat(mActivity, beanData.getUpdateTime());
            mTvReleaseTime.setText(timeFormat.getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        }  else {
            mTvReleaseTime.setVisibility(View.GONE);
        }

        mTvContent.setText(beanData.getTitle());
        mTvAddress.setText(beanData.getDistrict());
        //添加圈子图片
        String videoUrl = beanData.getVideoUrl();
        String picUrl = beanData.getPic() == null ? "" : beanData.getPic();
        if (StringUtils.isNotEmpty(videoUrl)){
            picUrl = videoUrl +","+ picUrl;
            // Passes the video URL to the application's proxy; the returned value is not used
            // here.
            JGApplication.getProxy(mActivity).getProxyUrl(videoUrl);
        }
        setCirclePictureRecyclerAdapter(picUrl);


    }

    /**
     * Splits the comma-separated URLs into a mutable list and drops blank entries. For example,
     * "v.mp4,a.jpg,,b.jpg" splits into four parts, the empty one is removed and three remain; an
     * empty string splits into one empty part, which leaves an empty grid.
     */
    private void setCirclePictureRecyclerAdapter(String picUrl) {
        List<String> pictureList = Arrays.asList(picUrl.split(","));
        // Arrays.asList is fixed-size, so the items are copied into an ArrayList that the iterator
        // can remove from and that Bundle.putStringArrayList accepts.
        ArrayList<String>imageList = new ArrayList<>(pictureList);
        for(Iterator iterator = imageList.iterator(); iterator.hasNext(); ) {
            if (StringUtils.isEmpty((String)iterator.next())) {
                iterator.remove();
            }
        }
        CirclePictureRecyclerAdapter pictureRecyclerAdapter = new CirclePictureRecyclerAdapter(mActivity, imageList);
        mRecyclerViewPicture.setAdapter(pictureRecyclerAdapter);
        // A tap opens ImagePreActivity with the tapped position and the cleaned list, so the
        // indexes match what the grid shows.
        pictureRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", imageList);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        //刷新
        mSmartRefreshLayoutComment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before loadData reads it. For example, from page 0 this
                // requests page 1; if that request fails, onError sets it back to 0.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state, since a reload from page 0 may have
                // further pages again.
                mSmartRefreshLayoutComment.resetNoMoreData();
                page = 0;
                loadData();//获得评论列表信息
                // Also reloads the details, so after enable or disable the status, icon and header
                // reflect the server.
                getCircleDetails();//获得圈子基本信息
                refresh = true;
            }
        });

    }

    /**
     * Requests one page of comments, ten per page, for circleId. The callback relies on the
     * refresh and LoadMore flags set by the caller after this call returns.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("page", page + "");
        params.put("size", "10");
        JGApplication.getAccess_token();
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
                        // Only a failed load-more rolls the page back, so the next load-more
                        // retries the same page; a failed refresh leaves page at 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls run whatever started the request, so whichever refresh
                        // or load-more animation is active stops.
                        mSmartRefreshLayoutComment.finishRefresh(false);
                        mSmartRefreshLayoutComment.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("圈子评论-获取列表" + response);
                        CircleCommentListBean CircleCommentListBean = JSON.parseObject(response, CircleCommentListBean.class);
                        List<CircleCommentBean> circleCommentBeans = CircleCommentListBean.getData().getContent();
                        // Rebuilds the adapter if it is missing, because the list updates below
                        // call notifyDataSetChanged on it.
                        if (circleCommentRecyclerAdapter == null) {
                            setCircleCommentRecyclerAdapter();
                        }
                        // A refresh replaces the list and a load-more appends to it; if neither
                        // flag is set the received page is not added.
                        if (refresh) {
                            circleCommentBeanList.clear();
                            circleCommentBeanList.addAll(circleCommentBeans);
                            circleCommentRecyclerAdapter.notifyDataSetChanged();

                        }
                        if (LoadMore) {
                            circleCommentBeanList.addAll(circleCommentBeans);
                            circleCommentRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutComment.finishRefresh(true);
                        mSmartRefreshLayoutComment.finishLoadMore(true);
                        // When the server marks this page as the last, further load-more gestures
                        // are turned off until onRefresh calls resetNoMoreData.
                        if (CircleCommentListBean.getData().isLast()) {
                            mSmartRefreshLayoutComment.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

    }

    /**
     * Click handler bound by ButterKnife for the four bottom actions; deletion of the post first
     * asks for confirmation, the other three act at once.
     */
    @OnClick({R.id.id_ll_share, R.id.id_ll_delete, R.id.id_ll_comment, R.id.id_ll_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_share:
                share(); //分享圈子
                break;
            case R.id.id_ll_delete:
                GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                dialog.setContentTxt("是否删除此条圈子信息");
                dialog.setYesTxt("马上删除");
                dialog.setCureTxt("稍后再去");
                dialog.setOnSureButtonClickListener(v -> {
                    v.dismiss();
                    deleteCircle();
                });
                dialog.setOnCureButtonClickListener(v -> v.dismiss());
                dialog.show();//显示对话框

                break;
            case R.id.id_ll_comment:
                commentCircle();
                break;
            case R.id.id_ll_collect:
                collectCircle();
                break;
        }
    }

    /**
     * 分享圈子
     */
    private void share() {
        if (circleDetailsBean == null || circleDetailsBean.getData() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", circleDetailsBean.getData().getShareContent());
        bundle.putString("shareUrl", circleDetailsBean.getData().getShareUrl());
        bundle.putString("shareTitle", circleDetailsBean.getData().getShareTitle());
        WXCallBack.detailsId = circleDetailsBean.getData().getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(this, ShareActivity.class, bundle);
    }

    /**
     * 收藏圈子
     */
    private void collectCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/collect/add"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        //收藏成功
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除圈子
     */
    private void deleteCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", circleId);
        LogUtils.i(params.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        //删除成功，关闭页面
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();//关闭页面
                            EventBus.getDefault().post(new CircleRefreshBus(2,circleId));
                        }
                    }
                });
    }

    /**
     * Opens a new comment popup below the comment count. Empty input and input longer than 50
     * characters are refused with a toast and the popup stays open; for example, 50 characters are
     * accepted and 51 are refused.
     */
    private void commentCircle() {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((window, content, pos) -> {
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (content.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                comment(content);
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mTvCommentNum, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts the comment text for circleId. On the "000" code it reloads page 0, which replaces the
     * list so the new comment is included.
     */
    private void comment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("content", content);
        LogUtils.i(params.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "评论失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        //评论成功，刷新页面
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            page = 0;
                            loadData();//获得评论列表信息
                            refresh = true;
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview2:
                showDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a confirmation whose text and action follow status, as last set by getCircleDetails:
     * 1 offers shield(), any other value offers startUp().
     */
    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");

        LogUtils.i("status="+status);

        if (status==1){
            dialog.setContentTxt("您将要屏蔽该条圈子，是否继续");
            dialog.setYesTxt("屏蔽");

        }  else {
            dialog.setContentTxt("您将要启动该条圈子，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");

        // status is read again when confirm is tapped, not when the dialog is built, so the call
        // chosen is the one for the current value.
        dialog.setOnSureButtonClickListener(v -> {
            v.dismiss();
            LogUtils.i("status="+status);
            if (status==1){
                shield();
            } else {
                startUp();
            }

        });
        dialog.setOnCureButtonClickListener(v -> v.dismiss());
        dialog.show();//显示对话框

    }

    /**
     * 标记圈子启动
     */
    private void startUp() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", circleId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/enable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        //成功
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            mSmartRefreshLayoutComment.autoRefresh();
                            EventBus.getDefault().post(new CircleRefreshBus(3,circleId));
                        }
                    }
                });

    }

    /**
     * 标记圈子屏蔽
     */
    private void shield() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", circleId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/disable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        //成功
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            mSmartRefreshLayoutComment.autoRefresh();
                            EventBus.getDefault().post(new CircleRefreshBus(3,circleId));
                        }
                    }
                });

    }

}
