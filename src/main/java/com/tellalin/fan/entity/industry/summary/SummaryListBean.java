/*
 * Reply wrapper for one page of SummaryBean entries in a nested DataBean with a last-page flag;
 * PurchaseSummaryListBean has the same layout but is a separate type.
 */
package com.tellalin.fan.entity.industry.summary;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;
import java.util.List;

public class SummaryListBean extends ReplyBean {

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

        private List<SummaryBean> content;
        /**
         * Reads false until set, so a missing flag looks like more pages remaining.
         */
        private boolean last;

        public List<SummaryBean> getContent() {
            return content;
        }

        public void setContent(List<SummaryBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
