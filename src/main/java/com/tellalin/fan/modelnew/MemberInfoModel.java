/*
 * Wraps a list of member profile entries. Each entry is a mutable holder of strings for identity,
 * avatars, area, company, phone and a view-button flag, with no conversion or checks.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

public class MemberInfoModel extends BaseModel {
    List<data> data;

    /**
     * Returns the stored list itself, which may be null or empty, so code taking its first member
     * must check both cases.
     */
    public List<MemberInfoModel.data> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference without copying.
     */
    public void setData(List<MemberInfoModel.data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating an entry with new needs an enclosing MemberInfoModel.
     */
    public class data{
        String approveIcon;
        String areaName;
        String companyName;
        /**
         * headBig and headPIC are two separate avatar strings; nothing here derives one from the
         * other.
         */
        String headBig;
        String headPIC;
        /**
         * hx_friendId is independent of memberId, so setting one never changes the other.
         */
        String hx_friendId;
        String identityName;
        String memberId;
        String memberName;
        String mobile;
        /**
         * A string flag, not a boolean; callers compare its text themselves, and null is passed
         * through unchanged.
         */
        String isViewButton;//是否显示查看按钮

        public String getIsViewButton() {
            return isViewButton;
        }

        public void setIsViewButton(String isViewButton) {
            this.isViewButton = isViewButton;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getHx_friendId() {
            return hx_friendId;
        }

        public void setHx_friendId(String hx_friendId) {
            this.hx_friendId = hx_friendId;
        }

        public String getApproveIcon() {
            return approveIcon;
        }

        public void setApproveIcon(String approveIcon) {
            this.approveIcon = approveIcon;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getHeadPIC() {
            return headPIC;
        }

        public void setHeadPIC(String headPIC) {
            this.headPIC = headPIC;
        }

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getHeadBig() {
            return headBig;
        }

        public void setHeadBig(String headBig) {
            this.headBig = headBig;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
