/*
 * Holds a parsed list of circle posts, with no logic beyond field access. The outer model carries
 * a list of data entries. Each entry stores a post's text, author, time and share fields as plain
 * strings, plus three nested lists for ads, images and comments. Getters hand back the stored
 * reference, so a caller that changes a returned list changes the model itself. Nothing checks or
 * converts values: null stays null, and numeric or flag text is left for callers to parse.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

public class CircleInfoModel extends BaseModel {
    /**
     * The field and the nested type share the name data, and Java tells them apart by context. So
     * the qualified CircleInfoModel.data in the accessors names the same type as the bare data
     * here.
     */
    List<data> data;
    /**
     * Returns the stored list itself, not a copy, and null when nothing was set.
     */
    public List<CircleInfoModel.data> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show through
     * getData.
     */
    public void setData(List<CircleInfoModel.data> data) {
        this.data = data;
    }

    /**
     * One post entry. As a non-static inner class, each instance is tied to an enclosing
     * CircleInfoModel, and code creating one with new needs that instance, as in model.new data().
     * Fields are package-private, so other classes in this package can read them directly without
     * the accessors.
     */
    public class data{
        /**
         * Like data above, adList, commentList and imgList each name both a field and a nested
         * type of the same spelling.
         */
        List<adList> adList;
        String address;
        String approveIcon;
        String areaName;
        List<commentList> commentList;
        /**
         * Held as text, not a number, and not linked to the size of commentList. Callers must
         * parse it and handle null or non-numeric text themselves.
         */
        String commentNum;
        String friendCircleInfoID;
        String friendClass;
        String friendContent;
        String headPIC;//头像
        String hx_friendId;
        String identityName;
        List<imgList> imgList;
        /**
         * isAd, isCollect and isDel are flags kept as strings. No accessor here interprets them,
         * so the values they may hold are settled by the code that fills and reads this object.
         */
        String isAd;
        String isCollect;
        String isDel;//是否可删除
        String memberID;
        String memberName;
        /**
         * originalContent, originalID and originalImg are separate from friendContent and imgList,
         * and nothing here keeps them in step.
         */
        String originalContent;
        String originalID;
        String originalImg;
        /**
         * Stored as the raw string given; no date parsing or time zone handling happens here.
         */
        String publishTime;
        String rowID;
        String shareDesc;//分享描述
        String shareTitle;//分享标题
        String shareUrl;//分享链接

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the live list, so adding to or removing from it edits this entry's ads directly.
         */
        public List<CircleInfoModel.data.adList> getAdList() {
            return adList;
        }

        public void setAdList(List<CircleInfoModel.data.adList> adList) {
            this.adList = adList;
        }

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public String getHeadPIC() {
            return headPIC;
        }

        public void setHeadPIC(String headPIC) {
            this.headPIC = headPIC;
        }

        public String getAreaName() {
            return areaName;
        }

        /**
         * Overwrites only the stored flag. There is no change notification, so anything already
         * showing this entry must be refreshed by its caller.
         */
        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getIsAd() {
            return isAd;
        }

        public void setIsAd(String isAd) {
            this.isAd = isAd;
        }

        public void setApproveIcon(String approveIcon) {
            this.approveIcon = approveIcon;
        }

        /**
         * A null result means no list was set, which differs from an empty list, so callers
         * iterating it should check for null first.
         */
        public List<CircleInfoModel.data.imgList> getImgList() {
            return imgList;
        }

        public List<CircleInfoModel.data.commentList> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CircleInfoModel.data.commentList> commentList) {
            this.commentList = commentList;
        }

        public String getApproveIcon() {
            return approveIcon;
        }

        /**
         * Takes the count as text exactly as given, with no check that it parses as a number.
         */
        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setFriendCircleInfoID(String friendCircleInfoID) {
            this.friendCircleInfoID = friendCircleInfoID;
        }

        public String getFriendCircleInfoID() {
            return friendCircleInfoID;
        }

        public void setFriendClass(String friendClass) {
            this.friendClass = friendClass;
        }

        public String getFriendClass() {
            return friendClass;
        }

        public void setFriendContent(String friendContent) {
            this.friendContent = friendContent;
        }

        public String getFriendContent() {
            return friendContent;
        }

        public void setHx_friendId(String hx_friendId) {
            this.hx_friendId = hx_friendId;
        }

        public String getHx_friendId() {
            return hx_friendId;
        }

        /**
         * Replaces the whole image list reference rather than merging into the current one.
         */
        public void setImgList(List<CircleInfoModel.data.imgList> imgList) {
            this.imgList = imgList;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getOriginalContent() {
            return originalContent;
        }

        public void setOriginalContent(String originalContent) {
            this.originalContent = originalContent;
        }

        public String getOriginalID() {
            return originalID;
        }

        public void setOriginalID(String originalID) {
            this.originalID = originalID;
        }

        public String getOriginalImg() {
            return originalImg;
        }

        public void setOriginalImg(String originalImg) {
            this.originalImg = originalImg;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getRowID() {
            return rowID;
        }

        public void setRowID(String rowID) {
            this.rowID = rowID;
        }

        /**
         * Holds one image address. It has the same shape as the image types in CircleListModel but
         * is a distinct class, so moving images between the two models means copying absoluteUrl
         * one entry at a time.
         */
        public class imgList{
            String absoluteUrl;

            public String getAbsoluteUrl() {
                return absoluteUrl;
            }

            public void setAbsoluteUrl(String absoluteUrl) {
                this.absoluteUrl = absoluteUrl;
            }
        }

        /**
         * One comment on the post. memberId and createName describe one member, oppositeMemberId
         * and oppositeName describe a second, and nothing here requires the second pair to be set.
         */
        public class commentList{
            String commentLogInfoID;
            /**
             * commentType is free text; no enum or check limits its values.
             */
            String commentType;
            String createName;
            String createTime;
            /**
             * Shadows the enclosing entry's headPIC, so inside this class the bare name always
             * refers to the comment's own field.
             */
            String headPIC;
            String memberId;
            String msgContent;
            String oppositeMemberId;
            String oppositeName;

            public String getCommentLogInfoID() {
                return commentLogInfoID;
            }

            public void setCommentLogInfoID(String commentLogInfoID) {
                this.commentLogInfoID = commentLogInfoID;
            }

            public String getCommentType() {
                return commentType;
            }

            public void setCommentType(String commentType) {
                this.commentType = commentType;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getHeadPIC() {
                return headPIC;
            }

            public void setHeadPIC(String headPIC) {
                this.headPIC = headPIC;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }

            public String getOppositeMemberId() {
                return oppositeMemberId;
            }

            public void setOppositeMemberId(String oppositeMemberId) {
                this.oppositeMemberId = oppositeMemberId;
            }

            public String getOppositeName() {
                return oppositeName;
            }

            public void setOppositeName(String oppositeName) {
                this.oppositeName = oppositeName;
            }
        }

        /**
         * One advertisement attached to the entry, again a non-static inner class that needs an
         * enclosing data instance to be created with new.
         */
        public class adList{
            String adContent;
            String adLink;
            String adPic;
            /**
             * A flag kept as a string and not checked against adLink, so adLink may be set or null
             * whatever this holds.
             */
            String isAdLink;
            /**
             * A string, so the count is not enforced against adPic or any image list.
             */
            String picCount;

            public String getAdContent() {
                return adContent;
            }

            public void setAdContent(String adContent) {
                this.adContent = adContent;
            }

            public String getAdLink() {
                return adLink;
            }

            public void setAdLink(String adLink) {
                this.adLink = adLink;
            }

            public String getAdPic() {
                return adPic;
            }

            public void setAdPic(String adPic) {
                this.adPic = adPic;
            }

            public String getIsAdLink() {
                return isAdLink;
            }

            public void setIsAdLink(String isAdLink) {
                this.isAdLink = isAdLink;
            }

            public String getPicCount() {
                return picCount;
            }

            public void setPicCount(String picCount) {
                this.picCount = picCount;
            }
        }

    }
}
