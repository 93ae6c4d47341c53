/*
 * Event object for an action on a video, identified by one of the codes 1 to 5. It may carry the
 * affected video's information.
 */
package com.tellalin.fan.bus;

import com.tellalin.fan.video.entity.VideoInformationBean;

/**
 * 视频
 */

public class VideoBus {
    public static final int VIDEO_SHARE = 1;// 分享
    public static final int VIDEO_COLLECT = 2;// 收藏
    public static final int VIDEO_PHONE = 3;// 拨打电话
    public static final int VIDEO_REMOVE = 4;// 删除
    public static final int VIDEO_UPDATE = 5;// 更新数据

    private int type;

    VideoInformationBean videoInformationBean;

    /**
     * With this constructor the video bean stays null, so receivers of type-only events must not
     * read it without a check.
     */
    public VideoBus(int type) {
        this.type = type;
    }

    public VideoBus(VideoInformationBean videoInformationBean, int type) {
        this.videoInformationBean = videoInformationBean;
        this.type = type;
    }

    public VideoInformationBean getVideoInformationBean() {
        return videoInformationBean;
    }

    public void setVideoInformationBean(VideoInformationBean videoInformationBean) {
        this.videoInformationBean = videoInformationBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
