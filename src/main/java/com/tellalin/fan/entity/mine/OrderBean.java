/*
 * Holds one order record: id, member type and fused model names, user name and phone, start time,
 * discounted price, coupon price, paid price and confirm time. OrderListBean pages these and
 * OrderDetailsBean carries one. Nothing here derives one price from another.
 */
package com.tellalin.fan.entity.mine;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private String id;
    private String memberTypeDesc;
    private String memberFuseName;
    /**
     * userName and userPhone are kept as plain strings, with no masking or format check.
     */
    private String userName;
    private String userPhone;
    private long startTime;
    private double priceDisc;
    private double couponPrice;
    /**
     * paidPrice is stored, not computed from priceDisc and couponPrice, so the three can disagree
     * if a reply sends inconsistent values.
     */
    private double paidPrice;
    /**
     * confirmTime is a String while startTime is a long, so the two need conversion before they
     * can be compared.
     */
    private String confirmTime;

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

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public double getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(double priceDisc) {
        this.priceDisc = priceDisc;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public double getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(double paidPrice) {
        this.paidPrice = paidPrice;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
