/*
 * Wraps a reply whose data is a single boolean, which reads false when never set.
 */
package com.tellalin.fan.entity.mine;

import com.tellalin.fan.entity.ReplyBean;


/**
 * data is true when the user has an order not yet viewed.
 */
public class OrderNotViewedBean extends ReplyBean {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
