package com.tellalin.fan.entity.industry.drawing;

import java.io.Serializable;

public class DrawingDetailsBean implements Serializable {

    private String code;
    private String message;
    private DrawingBean data;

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

    public DrawingBean getData() {
        return data;
    }

    public void setData(DrawingBean data) {
        this.data = data;
    }
}
