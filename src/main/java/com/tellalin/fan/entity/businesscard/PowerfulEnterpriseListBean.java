/*
 * Reply wrapper whose payload is a bare List of BusinessCardBean, with no nested page object and
 * no last-page flag.
 */
package com.tellalin.fan.entity.businesscard;

import com.tellalin.fan.entity.ReplyBean;
import java.util.List;

public class PowerfulEnterpriseListBean extends ReplyBean {

    private List<BusinessCardBean> data;

    public List<BusinessCardBean> getData() {
        return data;
    }

    public void setData(List<BusinessCardBean> data) {
        this.data = data;
    }
}
