package com.tellalin.fan.entity.industry.book;

import java.io.Serializable;
import java.util.List;

public class RecommendBookListBean implements Serializable {

    private String code;
    private String message;
    private List<BookBean> data;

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

    public List<BookBean> getData() {
        return data;
    }

    public void setData(List<BookBean> data) {
        this.data = data;
    }
}
