package com.tellalin.fan.entity.supply;

import java.io.Serializable;
import java.util.List;

public class SupplyDemandRecommendBean implements Serializable {

    private String code;
    private String message;
    private List<SupplyDemandBean> data;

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

    public List<SupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<SupplyDemandBean> data) {
        this.data = data;
    }
}
