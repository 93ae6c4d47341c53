/*
 * Holds one fused member model choice as plain id, name and boolean fields.
 */
package com.tellalin.fan.entity.member;

import java.io.Serializable;

/**
 * A fused member model offered for opening: its id, name and whether it is a manufacturer model.
 */
public class PriceTemplateBean implements Serializable {

    private String id;
    private String memberFuseName;
    /**
     * manufactor defaults to false, so a template built without setManufactor reads as not a
     * manufacturer model through isManufactor.
     */
    private boolean manufactor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public boolean isManufactor() {
        return manufactor;
    }

    public void setManufactor(boolean manufactor) {
        this.manufactor = manufactor;
    }
}
