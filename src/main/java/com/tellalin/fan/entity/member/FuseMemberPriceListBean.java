/*
 * Wraps a reply whose data is a list of FuseMemberListBean entries. The list is kept as given, and
 * data stays null until setData is called.
 */
package com.tellalin.fan.entity.member;

import com.tellalin.fan.entity.ReplyBean;
import java.util.List;

/**
 * Reply of /member/fuseModel/getFuseModelDetail: the price options of one fused member model.
 */
public class FuseMemberPriceListBean extends ReplyBean {

    private List<FuseMemberListBean> data;

    public List<FuseMemberListBean> getData() {
        return data;
    }

    public void setData(List<FuseMemberListBean> data) {
        this.data = data;
    }
}
