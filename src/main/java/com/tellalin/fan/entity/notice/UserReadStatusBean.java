/*
 * Wraps a reply whose data is one DataBean holding an int readStatus.
 */
package com.tellalin.fan.entity.notice;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;

public class UserReadStatusBean extends ReplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * readStatus is an int that reads 0 when never set, so 0 cannot be told apart from an
         * absent value.
         */
        private int readStatus;

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }
    }
}
