/*
 * Reply wrapper carrying one PatentBean, the same shape as each patent list entry.
 */
package com.tellalin.fan.entity.industry.patent;

import com.tellalin.fan.entity.ReplyBean;


public class PatentDetailsBean extends ReplyBean {

    private PatentBean data;

    public PatentBean getData() {
        return data;
    }

    public void setData(PatentBean data) {
        this.data = data;
    }
}
