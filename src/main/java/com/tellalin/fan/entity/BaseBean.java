package com.tellalin.fan.entity;

import java.io.Serializable;

/**
 * Plain reply: a code ("000" on success), a message, and data as raw JSON text.
 */
public class BaseBean implements Serializable {

    private String code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
