package com.tellalin.fan.entity.member;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /member/fuseModel/getFuseModelDetail: the price options of one fused member model.
 */
public class FuseMemberPriceListBean implements Serializable {

    private String code;
    private String message;
    private List<FuseMemberListBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<FuseMemberListBean> getData() {
        return data;
    }

    public void setData(List<FuseMemberListBean> data) {
        this.data = data;
    }
}
