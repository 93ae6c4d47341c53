/*
 * Wraps a reply whose data is one DataBean describing a single member price: id, type description,
 * description, original and discounted price, duration and times. Unlike MemberListBean, it has no
 * display texts for duration and times and no selection flag.
 */
package com.tellalin.fan.entity.member;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;

public class SingleMemberPriceListBean extends ReplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This nested class implements Serializable with no declared serialVersionUID. The default id
     * therefore derives from the class shape and changes when fields are added or renamed.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String memberTypeDesc;
        private String desc;
        /**
         * Both prices are doubles. When absent they read 0.0, which cannot be told apart from a
         * real zero price.
         */
        private double priceOrig;
        private double priceDisc;
        private int duration;
        private int times;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemberTypeDesc() {
            return memberTypeDesc;
        }

        public void setMemberTypeDesc(String memberTypeDesc) {
            this.memberTypeDesc = memberTypeDesc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getPriceOrig() {
            return priceOrig;
        }

        public void setPriceOrig(double priceOrig) {
            this.priceOrig = priceOrig;
        }

        public double getPriceDisc() {
            return priceDisc;
        }

        public void setPriceDisc(double priceDisc) {
            this.priceDisc = priceDisc;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
