package com.tellalin.fan.entity.industry.summary;

import java.io.Serializable;

public class SummaryDetailsBean implements Serializable {

    private String code;
    private String message;
    private SummaryBean data;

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

    public SummaryBean getData() {
        return data;
    }

    public void setData(SummaryBean data) {
        this.data = data;
    }
}
