/*
 * Reply wrapper carrying a single CircleBean, the same shape used for each list entry.
 */
package com.tellalin.fan.entity.circle;

import com.tellalin.fan.entity.ReplyBean;


public class CircleDetailsBean extends ReplyBean {

    private CircleBean data;

    public CircleBean getData() {
        return data;
    }

    public void setData(CircleBean data) {
        this.data = data;
    }
}
