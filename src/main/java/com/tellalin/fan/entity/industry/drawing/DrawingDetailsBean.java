/*
 * Reply wrapper carrying one DrawingBean, the same shape as each drawing list entry.
 */
package com.tellalin.fan.entity.industry.drawing;

import com.tellalin.fan.entity.ReplyBean;


public class DrawingDetailsBean extends ReplyBean {

    private DrawingBean data;

    public DrawingBean getData() {
        return data;
    }

    public void setData(DrawingBean data) {
        this.data = data;
    }
}
