package com.tellalin.fan.entity.industry.patent;

import java.io.Serializable;
import java.util.List;

public class PurchasePatentListBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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

        private List<PatentBean> content;
        private boolean last;

        public List<PatentBean> getContent() {
            return content;
        }

        public void setContent(List<PatentBean> content) {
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
