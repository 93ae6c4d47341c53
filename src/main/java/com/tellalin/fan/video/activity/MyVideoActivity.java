/*
 * Shows the user's own videos as a vertical pager with one full-screen video per page and plays
 * whichever page is selected. initView links the adapter to mVideoList and initData loads page 0.
 * Whenever the last loaded video is reached, the pager listener raises page and calls loadData, so
 * the list only grows by appending. VideoBus events from the adapter's buttons arrive on the main
 * thread and lead to sharing, collecting, calling, deleting or editing; collect and remove post to
 * the server with the stored bearer token. Playback is released on pause and when the playing page
 * is left.
 */
package com.tellalin.fan.video.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.cwj.updownshortvideo.OnRecyViewListener;
import com.cwj.updownshortvideo.RecyViewLayoutManager;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.VideoBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.video.adapter.VideoInformationAdapter;
import com.tellalin.fan.video.entity.VideoInformationBean;
import com.tellalin.fan.video.entity.VideoInformationListBean;
import com.tellalin.fan.video.view.JzvdStdTikTok;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的视频: the user's own videos from /video/getList (filtered by the stored userId), one per
 * page like the video collection; the item buttons arrive as VideoBus events (share, collect,
 * call, remove, edit).
 */
public class MyVideoActivity extends MyBaseActivity {

    /**
     * Set by MyVideoActivity_ViewBinding from the layout and set to null again on unbind.
     */
    @BindView(R.id.id_recycler_view_video_information)
    RecyclerView recy;

    /**
     * The adapter holds this list, so it is only changed in place.
     */
    List<VideoInformationBean> mVideoList = new ArrayList<>();
    VideoInformationAdapter mVideoInformationAdapter;
    /**
     * Pager layout manager; its listener drives paging and autoplay.
     */
    RecyViewLayoutManager recyViewLayoutManager;
    /**
     * Zero-based index of the last page asked for; it is raised before each request and lowered
     * again when that request fails.
     */
    int page;
    /**
     * -1 so that the first selected page, position 0, is taken as new.
     */
    private int mCurrentPosition = -1;

    @Override
    protected int initLayout() {
        // Reuses the video collection layout, which holds the pager RecyclerView.
        return R.layout.activity_video_collection;
    }

    @Override
    protected boolean registerEventBus() {
        // Needed so that onEvent receives VideoBus events.
        return true;
    }

    @Override
    protected void initView() {
        recyViewLayoutManager = new RecyViewLayoutManager(this, RecyclerView.VERTICAL);
        recy.setLayoutManager(recyViewLayoutManager);
        mVideoInformationAdapter = new VideoInformationAdapter(this);
        recy.setAdapter(mVideoInformationAdapter);
        // The adapter gets mVideoList itself, so later addAll and remove calls on that list,
        // followed by notifyDataSetChanged, are what update the screen.
        mVideoInformationAdapter.setNewData(mVideoList);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setMiddleTitleText("我的视频")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();
    }

    /**
     * Fetches the next page of 15 videos and appends it.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "15");
        params.put("page", page + "");
        // Filters by the stored userId; with none stored an empty value is sent.
        params.put("userId", SPUtils.get(mActivity, "userId", ""));
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/video/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我的视频" + e.toString());
                        // Undoes the page++ from onPageSelected, so reaching the bottom again asks
                        // for the same page; page is never lowered below 0.
                        if (page > 0) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我的视频" + response);
                        VideoInformationListBean bean = JSON.parseObject(response, VideoInformationListBean.class);
                        // Only code "000" appends the content; for other codes the list is
                        // unchanged and page stays where it is.
                        if ("000".equals(bean.getCode())) {
                            // Appending at the end keeps the index of every page already shown.
                            mVideoList.addAll(bean.getData().getContent());
                            mVideoInformationAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        recyViewLayoutManager.setOnViewPagerListener(new OnRecyViewListener() {

            @Override
            public void onInitComplete() {
                // Starts the first page's video when the pager reports that it is ready.
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // All players stop only when the released page is the one playing, so releasing a
                // neighbouring page leaves playback alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the current page again does nothing, so the video does not restart and
                // no extra page is loaded.
                if (mCurrentPosition == position) return;
                mCurrentPosition = position;
                // Reaching the last loaded video asks for the next page.
                if (isBottom) {
                    page++;
                    loadData();
                }
                autoPlayVideo();
            }
        });
    }

    /**
     * Events arrive on the main thread, so the handlers may start activities and change the list
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBus event) {
        VideoInformationBean videoInformationBean = event.getVideoInformationBean();
        switch (event.getType()) {
            case VideoBus.VIDEO_SHARE:
                share(videoInformationBean);
                break;
            case VideoBus.VIDEO_COLLECT:
                collect(videoInformationBean);
                break;
            case VideoBus.VIDEO_PHONE:
                // A video without a phone number dials customer service instead.
                if (StringUtils.isEmpty(videoInformationBean.getUserPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, videoInformationBean.getUserPhone());
                }
                break;
            case VideoBus.VIDEO_REMOVE:
                remove(videoInformationBean);
                break;
            case VideoBus.VIDEO_UPDATE:
                Bundle bundle = new Bundle();
                // The whole bean goes to VideoUpdateActivity as a Serializable extra.
                bundle.putSerializable("videoInformationBean", videoInformationBean);
                UiManager.startActivity(mActivity, VideoUpdateActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void share(VideoInformationBean videoInformationBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", videoInformationBean.getShareContent());
        bundle.putString("shareUrl", videoInformationBean.getShareUrl());
        bundle.putString("shareTitle", videoInformationBean.getShareTitle());
        // SaveShareResultUtil reads these static fields once the share finishes, so they are set
        // before ShareActivity opens.
        WXCallBack.detailsId = videoInformationBean.getId();
        WXCallBack.moduleType = "19";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * The adapter flips isCollect before posting, so true means "add" and false "cancel".
     */
    private void collect(VideoInformationBean entity) {
        String url = entity.isCollect()
                ? InterfaceUrl.getInterfaceUrl("/video/collect/add")
                : InterfaceUrl.getInterfaceUrl("/video/collect/cancel");
        Map<String, String> params = new HashMap<>();
        // Keyed by getVideoId, while share and remove use getId.
        params.put("videoId", entity.getVideoId());
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Only a network failure is shown to the user; any server reply is just
                        // logged.
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                    }
                });
    }

    private void remove(VideoInformationBean entity) {
        Map<String, String> params = new HashMap<>();
        // ids carries a single id here.
        params.put("ids", entity.getId() + "");
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/video/remove"))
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
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            // The list changes only after the server answers "000"; the video of
                            // whichever page is now first is then started.
                            mVideoList.remove(entity);
                            mVideoInformationAdapter.notifyDataSetChanged();
                            autoPlayVideo();
                        }
                    }
                });
    }

    /**
     * Starts the video of the page on screen, the first attached child.
     */
    private void autoPlayVideo() {
        // Because one page fills the screen, child 0 is taken as the visible page.
        View child = recy.getChildAt(0);
        if (child != null) {
            JzvdStdTikTok jzvdStd = child.findViewById(R.id.id_jzvd_std);
            if (jzvdStd != null) {
                jzvdStd.startVideoAfterPreloading();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
