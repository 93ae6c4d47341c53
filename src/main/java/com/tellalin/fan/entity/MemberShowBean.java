/*
 * A reply carrying one flag, supdemMember, under data. A new DataBean reads false until the flag
 * is set.
 */
package com.tellalin.fan.entity;

import java.io.Serializable;

public class MemberShowBean extends ReplyBean {

    /**
     * Null until set, so the flag can only be read after checking that data is present.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private boolean supdemMember;

        public boolean isSupdemMember() {
            return supdemMember;
        }

        public void setSupdemMember(boolean supdemMember) {
            this.supdemMember = supdemMember;
        }
    }
}
