/*
 * Shows a list of collected videos as vertical full-height pages, each holding a player that
 * starts when its page comes to the top. loadData fetches 15 items per page from
 * /video/collect/mine, marks each item as collected and appends them to mVideoList, the same list
 * the adapter displays. The layout manager's page callbacks track the current position, request
 * the next page at the bottom and start playback. Buttons inside items reach this activity as
 * VideoBus events (share, collect, call, remove, edit). Playback is released on pause and when the
 * current page is released, and back presses go to the player first.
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
import com.elvaza.framelibrary.base.BaseApplication;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NetUtils;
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
import com.tellalin.fan.video.adapter.VideoInformationAdapter;
import com.tellalin.fan.video.entity.VideoInformationBean;
import com.tellalin.fan.video.entity.VideoInformationListBean;
import com.tellalin.fan.video.view.JzvdStdTikTok;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频收藏
 * */
public class VideoCollectionActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Filled in by VideoCollectionActivity_ViewBinding, so it is null before binding and after
     * unbind.
     */
    @BindView(R.id.id_recycler_view_video_information)
    RecyclerView recy;

    /**
     * The adapter is handed this same list instance in initViewPager, so the addAll and remove
     * calls below change what it shows once notifyDataSetChanged runs.
     */
    List<VideoInformationBean> mVideoList = new ArrayList<>();
    VideoInformationAdapter mVideoInformationAdapter;
    RecyViewLayoutManager recyViewLayoutManager;
    /**
     * Zero-based page index sent as the "page" parameter; initData resets it to 0 and
     * onPageSelected raises it by one for each bottom reached.
     */
    int page;
    /**
     * Starts at -1 so that the first onPageSelected call, even for position 0, is never treated as
     * a repeat.
     */
    private int mCurrentPosition = -1;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_collection;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // initListener registers its page callbacks on this object, so it has to exist before
        // initListener runs.
        recyViewLayoutManager = new RecyViewLayoutManager(this, RecyclerView.VERTICAL);
        recy.setLayoutManager(recyViewLayoutManager);

        initViewPager();
    }

    private void initViewPager() {
        mVideoInformationAdapter = new VideoInformationAdapter(this);
        recy.setAdapter(mVideoInformationAdapter);
        mVideoInformationAdapter.setNewData(mVideoList);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setMiddleTitleText("视频收藏")
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();
    }

    //查询数据
    private void loadData() {
        // Every value is a string: for page 2 this sends size "15" and page "2".
        final Map params = new HashMap();
        params.put("size", "15");
        params.put("page", page + "");
        // With no network the method only shows a toast and returns; no request is sent and
        // nothing retries it later.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is present; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/video/collect/mine"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("视频列表" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("视频列表" + response);
                        VideoInformationListBean bean = JSON.parseObject(response, VideoInformationListBean.class);
                        // An unparsable body or one without a data part is ignored, leaving the
                        // list as it was.
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        List<VideoInformationBean> data = bean.getData().getContent();
                        // Rebuilds the adapter if it is missing, so the notify call below has a
                        // target.
                        if (mVideoInformationAdapter == null) {
                            initViewPager();
                        }

                        //收藏状态
                        for (VideoInformationBean b : data) {
                            b.setCollect(true);
                        }
                        // Pages accumulate rather than replace: after pages 0 and 1 the list holds
                        // up to 30 items.
                        mVideoList.addAll(data);
                        mVideoInformationAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initListener() {
        recyViewLayoutManager.setOnViewPagerListener(new OnRecyViewListener() {

            @Override
            public void onInitComplete() {
                //自动播放第一条
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Players are released only when the page being released is the one last selected.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(final int position, boolean isBottom) {
                // Repeated callbacks for the same position are dropped, so playback is not
                // restarted and no extra page is requested.
                if (mCurrentPosition == position) return;
                mCurrentPosition = position;
                // At the last item the next page is requested; it arrives asynchronously, so the
                // new items appear only after the response.
                if (isBottom) {
                    page++;
                    loadData();
                }
                // Plays the player in the first attached child, which autoPlayVideo takes to be
                // the visible page.
                autoPlayVideo();
                LogUtils.i(mVideoList.get(position).getVideoAddress());

            }

        });

        recy.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

                // When a view attaches whose player holds the URL now playing, and that player is
                // not fullscreen, all players are released, so the global current player is not
                // left tied to another view.
                JzvdStdTikTok jzvd = view.findViewById(R.id.id_jzvd_std);
                Jzvd currentJzvd = Jzvd.CURRENT_JZVD;
                if (jzvd != null && currentJzvd != null
                        && jzvd.jzDataSource.containsTheUrl(currentJzvd.jzDataSource.getCurrentUrl())
                        && currentJzvd.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title's back image is handled; other clicks do nothing.
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    /**
     * Runs on the main thread because the branches start activities and change the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBus bean) {
        VideoInformationBean videoInformationBean = bean.getVideoInformationBean();
        // Type codes: 1 share, 2 toggle collect, 3 call, 4 remove, 5 edit; any other value is
        // ignored.
        switch (bean.getType()) {
            case 1:
                share(videoInformationBean);
                break;
            case 2:

                collectCircle(videoInformationBean);
                break;

            case 3:
                // With no phone number on the item, the customer service line is dialled instead.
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

    private void update(VideoInformationBean videoInformationBean) {
        Bundle bundle = new Bundle();
        // The item is passed whole as a Serializable under "videoInformationBean";
        // VideoUpdateActivity has to read that key.
        bundle.putSerializable("videoInformationBean", videoInformationBean);
        UiManager.startActivity(mActivity, VideoUpdateActivity.class, bundle);
    }

    private void remove(VideoInformationBean entity) {
        final Map params = new HashMap();

        // A single id, sent as a string under "ids".
        params.put("ids", entity.getId() + "");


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
                        // The item is removed locally only when the reply code is "000"; other
                        // replies are just logged.
                        if ("000".equals(bean.getCode())) {
                            mVideoList.remove(entity);
                            mVideoInformationAdapter.notifyDataSetChanged();

                            // After removal another item may now be first, so playback restarts on
                            // the first child.
                            autoPlayVideo();
                        }
                    }
                });
    }

    private void share(VideoInformationBean videoInformationBean) {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", videoInformationBean.getShareContent());
        bundle.putString("shareUrl", videoInformationBean.getShareUrl());
        bundle.putString("shareTitle", videoInformationBean.getShareTitle());
        // These static fields are set before ShareActivity starts, so the WeChat callback can link
        // its result to this video and module type.
        WXCallBack.detailsId = videoInformationBean.getId();
        WXCallBack.moduleType = "19";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);

    }

    private void collectCircle(final VideoInformationBean entity) {
        String url = "";
        if (!entity.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/video/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/video/collect/add");
        }

        Map<String, String> params = new HashMap<>();
        params.put("videoId", entity.getVideoId());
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
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Network errors show a failure toast; server replies change no local state.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);

                    }
                });
    }

    /**
     * Checks for a null view (after unbind) and for an empty list with no child before looking for
     * a player.
     */
    private void autoPlayVideo() {
        if (recy != null) {
            if (recy.getChildAt(0) != null) {
                JzvdStdTikTok jzvdStd = recy.getChildAt(0).findViewById(R.id.id_jzvd_std);

                if (jzvdStd != null) {
                    jzvdStd.startVideoAfterPreloading();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returning true means the player used the press itself, so the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback whenever the activity leaves the foreground, not only when it is
        // finished.
        Jzvd.releaseAllVideos();

    }
}
