package com.tellalin.fan.entity.mine;

import java.io.Serializable;

/**
 * data is true when the user has an order not yet viewed.
 */
public class OrderNotViewedBean implements Serializable {

    private String code;
    private String message;
    private boolean data;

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

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
