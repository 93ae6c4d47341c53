/*
 * Wraps a reply whose data is a list of MyMemberBean, which getData returns without copying.
 */
package com.tellalin.fan.entity.member;

import com.tellalin.fan.entity.ReplyBean;
import java.util.List;

public class MyMemberListBean extends ReplyBean {

    private List<MyMemberBean> data;

    public List<MyMemberBean> getData() {
        return data;
    }

    public void setData(List<MyMemberBean> data) {
        this.data = data;
    }
}
