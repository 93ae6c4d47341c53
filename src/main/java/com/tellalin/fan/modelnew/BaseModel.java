/*
 * The fields are package-private, so only this package and the getters reach them. status is a
 * String, so success is tested with equals("1").
 */
package com.tellalin.fan.modelnew;

/** The envelope of every old .ashx reply: status ("1" = success) and desc (the message). */
public class BaseModel {
    String status;
    String desc;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
