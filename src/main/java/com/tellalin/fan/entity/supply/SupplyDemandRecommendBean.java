/*
 * Wraps a reply whose data is a flat list of SupplyDemandBean, with no page or last flag.
 */
package com.tellalin.fan.entity.supply;

import com.tellalin.fan.entity.ReplyBean;
import java.util.List;

public class SupplyDemandRecommendBean extends ReplyBean {

    private List<SupplyDemandBean> data;

    public List<SupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<SupplyDemandBean> data) {
        this.data = data;
    }
}
