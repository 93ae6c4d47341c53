/*
 * Base of the reply beans. code and message sit here so callers can check code before touching
 * data, while each subclass adds a data field of its own shape.
 */
package com.tellalin.fan.entity;

import java.io.Serializable;

/**
 * What every reply carries: a code ("000" on success) and a message.
 */
public class ReplyBean implements Serializable {

    private String code;
    private String message;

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
}
