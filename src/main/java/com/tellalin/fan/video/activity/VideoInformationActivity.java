/*
 * Shows a vertically paged feed of short videos and acts on the per-item actions posted to it over
 * the event bus. initData first fetches pinned videos and, from that reply, asks loadData for a
 * random batch; loadData is asked again whenever the pager reports the bottom page. Both replies
 * update mVideoList, which the adapter displays, and each change is followed by
 * notifyDataSetChanged and an attempt to auto-play the first attached item. Playback is released
 * when the current page is released, when its item view detaches outside fullscreen, and in
 * onPause.
 */
package com.tellalin.fan.video.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.cwj.updownshortvideo.OnRecyViewListener;
import com.cwj.updownshortvideo.RecyViewLayoutManager;
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
import com.elvaza.framelibrary.utils.PackageUtils;
import com.elvaza.framelibrary.utils.StringUtil;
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
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.video.adapter.VideoInformationAdapter;
import com.tellalin.fan.video.entity.VideoInformationBean;
import com.tellalin.fan.video.entity.VideoListBean;
import com.tellalin.fan.video.view.JzvdStdTikTok;
import com.tellalin.fan.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoInformationActivity extends MyBaseActivity {

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @BindView(R.id.id_recycler_view_video_information)
    RecyclerView recy;
    /**
     * Paging layout manager whose OnRecyViewListener, set in initListener, reports first layout,
     * page selection with a bottom flag, and page release.
     */
    RecyViewLayoutManager recyViewLayoutManager;
    VideoInformationAdapter mVideoInformationAdapter;

    @Override
    protected int initLayout() {
        // The translucent status bar flag is added to the window before the layout id is returned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_video_information;
    }

    /**
     * Backing list for the pager, handed to the adapter in initViewPager; every change made to it
     * here is followed by notifyDataSetChanged.
     */
    List<VideoInformationBean> mVideoList = new ArrayList<>();
    /**
     * Starts at -1, so the first onPageSelected, even for position 0, counts as a change and is
     * not skipped.
     */
    private int mCurrentPosition = -1;

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {

        recyViewLayoutManager = new RecyViewLayoutManager(this, OrientationHelper.VERTICAL);
        recy.setLayoutManager(recyViewLayoutManager);
        // Creates the adapter before any data arrives, so the pager starts out empty.
        initViewPager();
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Appending "" turns the device id into a String for the form parameters.
        params.put("uniqueIdentification",PackageUtils.getDeviceID() + "");
        // With no network, a toast is shown and nothing is requested, so neither pinned nor random
        // videos load on this start.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a non-empty token exists; otherwise the
        // request goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/video/getTopVideo"))
                .params(params);
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("置顶视频" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i("置顶视频" + s);
                        // A reply without a data list (an error code) leaves the list as it is.
                        VideoListBean videoInformationBean = JSON.parseObject(s, VideoListBean.class);
                        List<VideoInformationBean> resultslist = videoInformationBean.getData();
                        // The adapter is rebuilt only if it is still missing.
                        if (mVideoInformationAdapter == null) {
                            initViewPager();
                        }
                        // The random batch is requested before the empty check below, so it is
                        // asked for even when there are no pinned videos.
                        loadData();
                        if(resultslist == null || resultslist.size()==0){
                            return;
                        }
                        // Pinned videos replace whatever the list held, rather than being added to
                        // it.
                        mVideoList.clear();
                        mVideoList.addAll(resultslist);
                        mVideoInformationAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initViewPager() {
        mVideoInformationAdapter = new  VideoInformationAdapter(this);
        recy.setAdapter( mVideoInformationAdapter);
        mVideoInformationAdapter.setNewData(mVideoList);
    }

    /**
     * Appends one random batch to the end of mVideoList; it is called from initData's reply and
     * again each time the selected page is the bottom one.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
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
        // Unlike initData, the device id is added to the parameters only after the network and
        // token checks.
        params.put("uniqueIdentification",PackageUtils.getDeviceID() + "");
        builder.url(InterfaceUrl.getInterfaceUrl("/video/getRandomVideo"))
                .params(params);
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("随机视频"+e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i("随机视频"+s);
                        VideoListBean videoInformationBean = JSON.parseObject(s, VideoListBean.class);
                        List<VideoInformationBean> resultslist = videoInformationBean.getData();
                        // A null data list leaves the feed untouched; an empty list still triggers
                        // a redraw and auto-play.
                        if (resultslist == null) {
                            return;
                        }
                        if (mVideoInformationAdapter == null) {
                            initViewPager();
                        }
                        mVideoList.addAll(resultslist);
                        mVideoInformationAdapter.notifyDataSetChanged();

                        // Re-applies the last selected page after the redraw; position 0 and the
                        // initial -1 are skipped by the > 0 test.
                        if (mCurrentPosition > 0) {
                            recy.scrollToPosition(mCurrentPosition);
                        }
                        autoPlayVideo();
                    }
                });
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initListener() {
        recyViewLayoutManager.setOnViewPagerListener(new OnRecyViewListener() {
            @Override
            public void onInitComplete() {
                // After the first layout, playback starts for the first item.
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Players are released only when the page being released is the current one, not
                // for neighbouring pages.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // A repeated callback for the same page does nothing, so it neither reloads nor
                // restarts playback.
                if (mCurrentPosition == position) return;
                mCurrentPosition = position;
                // Reaching the bottom page fetches the next random batch while the current one
                // plays.
                if (isBottom) {
                    loadData();
                }
                autoPlayVideo();
                // Relies on position being inside mVideoList.
                LogUtils.i(mVideoList.get(position).getVideoAddress());
            }
        });
        recy.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Items without this player view are skipped by the null check.
                JzvdStdTikTok jzvd = view.findViewById(R.id.id_jzvd_std);
                // A detached item that shows the URL playing releases it, except when playing full
                // screen.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A fullscreen player stays alive even when its list item scrolls away.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }
    /**
     * The return button closes the screen; the release button opens VideoReleaseActivity.
     */
    @OnClick({R.id.id_ib_return, R.id.id_video_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ib_return:
                finish();
                break;
            case R.id.id_video_release:
                // Two checks run in order, login first and then profile completeness; either one
                // failing stops the navigation.
                if (!CheckLoginDialog.againJudgeLogin(mActivity)) return;
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;
                UiManager.startActivity(this, VideoReleaseActivity.class);
                break;

        }
    }
    /**
     * Runs on the main thread; type 1 shares, 2 toggles the favourite, 3 calls, 4 deletes, 5
     * edits; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBus event) {
        VideoInformationBean   videoInformationBean = event.getVideoInformationBean();
        switch (event.getType()) {
            case 1:
                share(videoInformationBean);
                break;
            case 2:
                collectCircle(videoInformationBean);
                break;
            case 3:
                // An empty user phone falls back to the customer-service number.
                if (StringUtil.isEmpty(videoInformationBean.getUserPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                } else {
                    CallPhoneUtils.DIALPhone(mActivity, videoInformationBean.getUserPhone());
                }
                break;
            case 4:
                remove(videoInformationBean);
                break;
            case 5:
                update(videoInformationBean);
                break;
        }
    }
    private void update(VideoInformationBean entity) {
        Bundle bundle = new Bundle();
        // The whole bean is passed as a Serializable under the "videoInformationBean" key.
        bundle.putSerializable("videoInformationBean", entity);
        UiManager.startActivity(mActivity, VideoUpdateActivity.class, bundle);
    }
    /**
     * Removes one video on the server, sending its id as "ids", and drops it from the feed only
     * after a successful reply.
     */
    private void remove(VideoInformationBean entity) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("ids", entity.getId() + "");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/video/remove"))
                .params(maps).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean circleListBean = JSON.parseObject(s, BaseBean.class);
                        // Only the code "000" removes the item locally; any other code, or a
                        // request error, leaves the feed unchanged.
                        if ("000".equals(circleListBean.getCode())) {
                            // List.remove uses equals, so the bean must match an element of
                            // mVideoList for the item to disappear.
                            mVideoList.remove(entity);
                            mVideoInformationAdapter.notifyDataSetChanged();
                            // After the removal the item now first among the attached views is
                            // started.
                            autoPlayVideo();
                        }
                    }
                });
    }
    /**
     * Puts the share text, URL and title in a bundle for ShareActivity and records the video id
     * and module type in WXCallBack's static fields first.
     */
    private void share(VideoInformationBean videoInformationBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", videoInformationBean
                .getShareContent());
        bundle.putString("shareUrl", videoInformationBean
                .getShareUrl());
        bundle.putString("shareTitle", videoInformationBean
                .getShareTitle());
        WXCallBack.detailsId = videoInformationBean.getId();
        // The module type is stored as the string "19".
        WXCallBack.moduleType = 19 + "";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }
    /**
     * Picks the cancel or add endpoint from the bean's isCollect flag and posts the video id; a
     * request error shows a "收藏失败" toast.
     */
    private void collectCircle(VideoInformationBean videoInformationBean) {
        String url;
        if (!videoInformationBean.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/video/collect/cancel");
        }else {
            url = InterfaceUrl.getInterfaceUrl("/video/collect/add");
        }
        HashMap<String, String> maps = new HashMap<>();
        maps.put("videoId", videoInformationBean.getId());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url)
                .params(maps).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean circleListBean = JSON.parseObject(s, BaseBean.class);
                    }
                });
    }
    private void autoPlayVideo() {
        // Does nothing before the view is bound or while no item is attached.
        if (recy == null || recy.getChildAt(0) == null) {
            return;
        }
        // The first attached child of the RecyclerView is treated as the page to play.
        JzvdStdTikTok jzvdStdTikTok = recy.getChildAt(0).findViewById(R.id.id_jzvd_std);
        if (jzvdStdTikTok != null) {
            jzvdStdTikTok.startVideoAfterPreloading();
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the player the first chance to handle back; the activity finishes only when
        // Jzvd.backPress returns false.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so sound does not continue in
        // the background.
        Jzvd.releaseAllVideos();
    }

}
