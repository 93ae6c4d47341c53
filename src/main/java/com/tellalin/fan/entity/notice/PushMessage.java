/*
 * Holds the two strings of a push payload, sendType and sendValue, with plain accessors.
 */
package com.tellalin.fan.entity.notice;

import java.io.Serializable;

/**
 * Custom parameters of a push notification: where opening it leads (sendType "1" circle details,
 * "2" nowhere, "3" member list) and the value that goes with it (the circle id for "1").
 */
public class PushMessage implements Serializable {

    private String sendType;
    /**
     * sendValue is kept as a string whatever sendType holds, so any id it carries needs no
     * conversion here.
     */
    private String sendValue;

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }
}
