package com.tellalin.fan.entity.industry.book;

import java.io.Serializable;

public class BookDetailsBean implements Serializable {

    private String code;
    private String message;
    private BookBean data;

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

    public BookBean getData() {
        return data;
    }

    public void setData(BookBean data) {
        this.data = data;
    }
}
