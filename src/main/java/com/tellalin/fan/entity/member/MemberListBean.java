/*
 * Describes one member price option as an item of MemberPriceListBean's paged content: type code,
 * description, original and discounted price, duration and times with their display texts, and a
 * selection flag. Every field is plain storage, and none is derived from another.
 */
package com.tellalin.fan.entity.member;

import java.io.Serializable;

public class MemberListBean implements Serializable {

    private String id;
    private int memberTypeCode;
    private String desc;
    /**
     * Prices are doubles, so sums of them can carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double priceOrig;
    private double priceDisc;
    /**
     * duration and times are ints that read 0 when never set. durationDesc and timesDesc are
     * separate strings and are not built from them.
     */
    private int duration;
    private String durationDesc;
    private int times;
    private String timesDesc;
    /**
     * selection defaults to false and changes only through setSelection.
     */
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(int memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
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

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getTimesDesc() {
        return timesDesc;
    }

    public void setTimesDesc(String timesDesc) {
        this.timesDesc = timesDesc;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
