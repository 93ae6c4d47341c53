package com.tellalin.fan.entity.businesscard;

import java.io.Serializable;
import java.util.List;

public class PowerfulEnterpriseListBean implements Serializable {

    private String code;
    private String message;
    private List<BusinessCardBean> data;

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

    public List<BusinessCardBean> getData() {
        return data;
    }

    public void setData(List<BusinessCardBean> data) {
        this.data = data;
    }
}
