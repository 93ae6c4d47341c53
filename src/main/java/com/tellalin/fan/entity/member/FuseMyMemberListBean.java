/*
 * Wraps a reply whose data is a list of FuseMyMemberBean. getData returns the stored list itself,
 * not a copy.
 */
package com.tellalin.fan.entity.member;

import com.tellalin.fan.entity.ReplyBean;
import java.util.List;

public class FuseMyMemberListBean extends ReplyBean {

    private List<FuseMyMemberBean> data;

    public List<FuseMyMemberBean> getData() {
        return data;
    }

    public void setData(List<FuseMyMemberBean> data) {
        this.data = data;
    }
}
