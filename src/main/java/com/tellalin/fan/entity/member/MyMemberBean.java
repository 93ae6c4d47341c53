/*
 * Holds one membership of the current user: open status, type description, limit type, start and
 * expire times, total and remaining times, id and a module number. Values are stored as given,
 * with no checks between them.
 */
package com.tellalin.fan.entity.member;

import java.io.Serializable;

public class MyMemberBean implements Serializable {

    private String openStatus;
    private String memberTypeDesc;
    private String limitType;
    /**
     * Both times are longs that default to 0, and nothing here checks that expireTime comes after
     * startTime.
     */
    private long startTime;
    private long expireTime;
    /**
     * totalTimes and remainTimes are strings, not numbers, so comparing or subtracting them needs
     * parsing first. Nothing here keeps remainTimes within totalTimes.
     */
    private String totalTimes;
    private String remainTimes;
    private String id;
    /**
     * module is an int that reads 0 when never set.
     */
    private int module;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
}
