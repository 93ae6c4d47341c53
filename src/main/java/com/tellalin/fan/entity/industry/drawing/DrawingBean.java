/*
 * Holds one drawing entry: id, title, text content, thumbnail reference, owner id, status code,
 * collected flag and share text. It is the element type of DrawingListBean and
 * PurchaseDrawingListBean pages and the payload of DrawingDetailsBean. All members are plain
 * fields behind getters and setters with no checks.
 */
package com.tellalin.fan.entity.industry.drawing;

import java.io.Serializable;

public class DrawingBean implements Serializable {

    private String id;
    private String title;
    private String content;
    private String userId;
    /**
     * The only image reference on a drawing; unlike PatentBean there is no separate picture field.
     */
    private String thumbnail;
    /**
     * Int code with no range check; it reads zero until set.
     */
    private int status;
    /**
     * Reads false until set.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
