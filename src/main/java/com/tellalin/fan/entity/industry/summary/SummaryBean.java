/*
 * Holds one summary entry: id, title, text content, file extension, a detail link, owner id,
 * status code and collected flag. Unlike the book, drawing and patent beans, it carries no share
 * fields.
 */
package com.tellalin.fan.entity.industry.summary;

import java.io.Serializable;

public class SummaryBean implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * Kept as given; nothing here normalises letter case or a leading dot.
     */
    private String fileExtension;
    private String detailUrl;
    /**
     * Both setCollect and the one-argument isCollect assign this same field, so either write path
     * leaves isCollect() reporting the new value.
     */
    private boolean collect;
    private String userId;
    /**
     * Int code with no range check; it reads zero until set.
     */
    private int status;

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

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Setter form used by the details screen after a collect/cancel toggle.
     */
    public void isCollect(boolean collect) {
        this.collect = collect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
