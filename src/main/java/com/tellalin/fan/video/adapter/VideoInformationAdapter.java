/*
 * Binds a list of video beans to full-page rows. Each row gets a looping player, the description,
 * the collect state and an ownership check. Every click is turned into a VideoBus event on the
 * default EventBus carrying the row's bean, so the adapter itself holds no network or navigation
 * logic. The list comes in through setNewData and is read by position on each bind.
 */
package com.tellalin.fan.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.tellalin.fan.R;
import com.tellalin.fan.bus.VideoBus;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.video.entity.VideoInformationBean;
import com.tellalin.fan.video.view.JzvdStdTikTok;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

/**
 * One full-page video per item, with its description and side buttons. The buttons only post a
 * VideoBus event (share, collect, call, remove, edit) for the hosting screen to act on; collect
 * flips the bean's isCollect first, so the event carries the wanted state. Edit and remove are
 * shown only on the logged-in user's own videos (uploader phone equals the stored phone).
 */
public class VideoInformationAdapter extends RecyclerView.Adapter<VideoInformationAdapter.VideoViewHolder> {

    private final Context mContext;
    /**
     * Starts empty so getItemCount is 0 before setNewData is called.
     */
    private List<VideoInformationBean> mList = new ArrayList<>();

    public VideoInformationAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself, so the caller's later changes show after notifyDataSetChanged.
     */
    public void setNewData(List<VideoInformationBean> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_information, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoInformationBean bean = mList.get(position);
        String url = bean.getVideoAddress();
        // Only a non-empty address goes through the app's proxy; an empty or null one is passed to
        // the player as it is.
        if (StringUtils.isNotEmpty(url)) {
            url = JGApplication.getProxy(mContext).getProxyUrl(url);
        }
        // Runs on every bind because holders are recycled; looping is set after setUp so it
        // applies to the data source setUp has just given the player.
        holder.mJzvd.setUp(url, "", Jzvd.SCREEN_NORMAL);
        holder.mJzvd.jzDataSource.looping = true;
        holder.mTvDescribe.setText(bean.getDescribe());
        setCollectView(holder, bean);

        // Needs a token, a non-empty uploader phone and a match with the phone stored under
        // "phone". The "" default can never match, because an empty uploader phone is already
        // ruled out, so a logged-out user sees neither button even on their own upload.
        boolean own = StringUtils.isNotEmpty(JGApplication.getAccess_token())
                && StringUtils.isNotEmpty(bean.getUserPhone())
                && bean.getUserPhone().equals(SPUtils.get(mContext, "phone", ""));
        holder.mTvUpdate.setVisibility(own ? View.VISIBLE : View.GONE);
        holder.mTvRemove.setVisibility(own ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind, replacing those for the bean this holder showed
        // before, so each click reports the bean at this position.
        holder.mLlShare.setOnClickListener(v -> EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_SHARE)));
        holder.mLlPhone.setOnClickListener(v -> EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_PHONE)));
        holder.mLlCollect.setOnClickListener(v -> {
            // When the context is not an Activity the login check is skipped and the toggle goes
            // ahead; when the check fails nothing changes.
            if (mContext instanceof Activity
                    && !CheckLoginDialog.againJudgeLogin((Activity) mContext, "请先登录/注册了再收藏视频。")) {
                return;
            }
            // The hosting screen sends add for true and cancel for false, so the state is flipped
            // before the event goes out.
            bean.setCollect(!bean.isCollect());
            // The row is redrawn at once, before the hosting screen has any reply from the server.
            setCollectView(holder, bean);
            EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_COLLECT));
        });
        holder.mTvUpdate.setOnClickListener(v -> EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_UPDATE)));
        holder.mTvRemove.setOnClickListener(v -> {
            GeneralDialog dialog = new GeneralDialog(mContext, android.R.style.Theme_InputMethod);
            dialog.setTitleTxt("提示");
            dialog.setContentTxt("确定删除该视频？");
            dialog.setYesTxt("删除");
            dialog.setCureTxt("取消");
            dialog.setOnSureButtonClickListener(d -> {
                d.dismiss();
                // The event is posted only after the user confirms; cancel just closes the dialog.
                EventBus.getDefault().post(new VideoBus(bean, VideoBus.VIDEO_REMOVE));
            });
            dialog.setOnCureButtonClickListener(d -> d.dismiss());
            dialog.show();
        });
    }

    private void setCollectView(VideoViewHolder holder, VideoInformationBean bean) {
        // Icon and label both come from isCollect, so a bind and a toggle show the same state.
        holder.mIvCollect.setImageResource(bean.isCollect() ? R.mipmap.icon_video_collected : R.mipmap.icon_video_collect);
        holder.mTvCollect.setText(bean.isCollect() ? "已收藏" : "收藏");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each view once per holder. The row layout must contain all nine ids, otherwise the
     * matching field is null and binding fails when it is used.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        JzvdStdTikTok mJzvd;
        TextView mTvDescribe;
        View mLlCollect;
        ImageView mIvCollect;
        TextView mTvCollect;
        View mLlShare;
        View mLlPhone;
        TextView mTvUpdate;
        TextView mTvRemove;

        VideoViewHolder(View itemView) {
            super(itemView);
            mJzvd = itemView.findViewById(R.id.id_jzvd_std);
            mTvDescribe = itemView.findViewById(R.id.id_tv_video_describe);
            mLlCollect = itemView.findViewById(R.id.id_ll_video_collect);
            mIvCollect = itemView.findViewById(R.id.id_iv_video_collect);
            mTvCollect = itemView.findViewById(R.id.id_tv_video_collect);
            mLlShare = itemView.findViewById(R.id.id_ll_video_share);
            mLlPhone = itemView.findViewById(R.id.id_ll_video_phone);
            mTvUpdate = itemView.findViewById(R.id.id_tv_video_update);
            mTvRemove = itemView.findViewById(R.id.id_tv_video_remove);
        }
    }
}
