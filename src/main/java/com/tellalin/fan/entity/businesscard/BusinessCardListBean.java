/*
 * A reply holding one page of business cards under data, with a flag marking the final page.
 */
package com.tellalin.fan.entity.businesscard;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;
import java.util.List;

public class BusinessCardListBean extends ReplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of a list reply.
     */
    public static class DataBean implements Serializable {

        /**
         * Null until set; callers must tell a missing list apart from an empty one.
         */
        private List<BusinessCardBean> content;
        private boolean last;

        public List<BusinessCardBean> getContent() {
            return content;
        }

        public void setContent(List<BusinessCardBean> content) {
            this.content = content;
        }

        /**
         * The flag is read through getLast here rather than isLast; true marks the final page.
         */
        public boolean getLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
