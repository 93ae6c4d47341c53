/*
 * Reply wrapper carrying one SummaryBean, the same shape as each summary list entry.
 */
package com.tellalin.fan.entity.industry.summary;

import com.tellalin.fan.entity.ReplyBean;


public class SummaryDetailsBean extends ReplyBean {

    private SummaryBean data;

    public SummaryBean getData() {
        return data;
    }

    public void setData(SummaryBean data) {
        this.data = data;
    }
}
