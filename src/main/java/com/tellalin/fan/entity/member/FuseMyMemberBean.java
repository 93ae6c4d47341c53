/*
 * Holds one fused membership the user has: its id, the fused model id and name, an open status
 * string and two long times. It has plain getters and setters with no checks. FuseMyMemberListBean
 * carries a list of these.
 */
package com.tellalin.fan.entity.member;

import java.io.Serializable;

public class FuseMyMemberBean implements Serializable {

    private String id;
    private String memberFuseId;
    private String memberFuseName;
    private String openStatus;
    /**
     * startTime and expireTime are longs that read 0 when never set, so a zero cannot be told
     * apart from an absent value.
     */
    private long startTime;
    private long expireTime;

    /**
     * The member number, sent as memberNo when renewing.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberFuseId() {
        return memberFuseId;
    }

    public void setMemberFuseId(String memberFuseId) {
        this.memberFuseId = memberFuseId;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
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
}
