/*
 * Wraps a reply whose data is a single OrderBean, which stays null until setData is called.
 */
package com.tellalin.fan.entity.mine;

import com.tellalin.fan.entity.ReplyBean;


public class OrderDetailsBean extends ReplyBean {

    private OrderBean data;

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }
}
