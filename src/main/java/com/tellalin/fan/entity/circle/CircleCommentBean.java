package com.tellalin.fan.entity.circle;

import java.io.Serializable;

public class CircleCommentBean implements Serializable {

    private String userName;
    private String content;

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
}
