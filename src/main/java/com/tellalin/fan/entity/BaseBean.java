/*
 * A reply whose data stays a raw string, left to the caller to parse into whatever shape the
 * endpoint returns.
 */
package com.tellalin.fan.entity;

/**
 * Plain reply: a code ("000" on success), a message, and data as raw JSON text.
 */
public class BaseBean extends ReplyBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
