/*
 * Reply wrapper carrying one BookBean, the same shape used for each entry of the book lists.
 */
package com.tellalin.fan.entity.industry.book;

import com.tellalin.fan.entity.ReplyBean;


public class BookDetailsBean extends ReplyBean {

    private BookBean data;

    public BookBean getData() {
        return data;
    }

    public void setData(BookBean data) {
        this.data = data;
    }
}
