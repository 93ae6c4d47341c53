/*
 * Reply wrapper whose data is a bare List of BookBean, with no page object or last-page flag.
 */
package com.tellalin.fan.entity.industry.book;

import com.tellalin.fan.entity.ReplyBean;
import java.util.List;

public class RecommendBookListBean extends ReplyBean {

    private List<BookBean> data;

    public List<BookBean> getData() {
        return data;
    }

    public void setData(List<BookBean> data) {
        this.data = data;
    }
}
