/*
 * Event object for an action on an industry-circle post. The action code is chosen from the four
 * constants, and it carries either a user id or the post itself, depending on which constructor is
 * used.
 */
package com.tellalin.fan.bus;

import com.tellalin.fan.entity.circle.CircleBean;

/**
 * 行业圈
 */

public class CircleListBus {

    /**
     * Receivers compare getType against these codes 1 to 4.
     */
    public static final int CIRCLE_SHARE = 1;// 分享
    public static final int CIRCLE_COLLECT = 2;// 收藏
    public static final int CIRCLE_COMMENT = 3;// 评论
    public static final int CIRCLE_DELETE = 4;// 删除

    private String userId;
    private int type;
    private CircleBean entity;

    /**
     * Leaves entity null; the other constructor leaves userId null.
     */
    public CircleListBus(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    public CircleListBus(CircleBean entity, int type) {
        this.type = type;
        this.entity = entity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CircleBean getEntity() {
        return entity;
    }

    public void setEntity(CircleBean entity) {
        this.entity = entity;
    }

}
