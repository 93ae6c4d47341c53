/*
 * Carries one comment on a circle post: its own id, the author's id, name and avatar, the text and
 * a creation time. The same type appears inside CircleBean's comment list and as the page element
 * of CircleCommentListBean.
 */
package com.tellalin.fan.entity.circle;

import java.io.Serializable;

public class CircleCommentBean implements Serializable {

    private String userName;
    private String content;
    private String userAvatar;
    /**
     * Kept as a String, unlike the long updateTime on CircleBean, so the two are not directly
     * comparable.
     */
    private String createTime;
    private String id;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
