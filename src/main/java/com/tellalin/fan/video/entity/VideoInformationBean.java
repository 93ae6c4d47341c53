/*
 * Holds one video as it arrives from the server and moves between screens: its addresses,
 * description, uploader phone, collect flag and share texts. It is Serializable so it can be put
 * into an Intent or Bundle. The adapter reads videoAddress for playback and userPhone for the
 * ownership check, and flips collect when the user taps collect.
 */
package com.tellalin.fan.video.entity;

import java.io.Serializable;

public class VideoInformationBean implements Serializable {

    private String id;
    private String videoId;
    /**
     * Played through the app's proxy only when non-empty.
     */
    private String videoAddress;
    private String describe;
    /**
     * Compared with the stored phone to decide whether edit and remove are shown.
     */
    private String userPhone;
    /**
     * False by default. The adapter changes it before the collect event is sent, so it shows the
     * wanted state rather than one the server has confirmed.
     */
    private boolean collect;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
