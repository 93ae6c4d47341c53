/*
 * Holds one notice: title, content, creation time as a string, and a send type and send value
 * pair, all plain strings.
 */
package com.tellalin.fan.entity.notice;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    private String title;
    private String content;
    private String createTime;
    /**
     * sendType and sendValue are the same pair PushMessage carries. Here they are stored as given,
     * with no check that the value fits the type.
     */
    private String sendType;
    private String sendValue;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }
}
