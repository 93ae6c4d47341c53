package com.tellalin.fan.entity.industry.patent;

import java.io.Serializable;

public class PatentDetailsBean implements Serializable {

    private String code;
    private String message;
    private PatentBean data;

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

    public PatentBean getData() {
        return data;
    }

    public void setData(PatentBean data) {
        this.data = data;
    }
}
