package com.tellalin.fan.entity.mine;

import java.io.Serializable;

public class OrderDetailsBean implements Serializable {

    private String code;
    private String message;
    private OrderBean data;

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

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }
}
