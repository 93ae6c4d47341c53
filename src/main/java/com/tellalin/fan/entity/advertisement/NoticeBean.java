/*
 * A notice line holding a title and a phone number, both plain strings.
 */
package com.tellalin.fan.entity.advertisement;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    private String title;
    /**
     * Kept as text exactly as given; nothing here validates or formats it.
     */
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
