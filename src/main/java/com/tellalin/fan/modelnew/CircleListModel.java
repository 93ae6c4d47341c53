/*
 * Holds a parsed list of circle posts shaped like CircleInfoModel's entries. Each entry here
 * carries a childData list and an extra allImgList in place of a comment list. Every type is a
 * mutable holder with no logic: getters return the stored references, and setters keep the
 * caller's objects without copying. Every nested type is declared separately in this class, so
 * none can be assigned to its look-alike in CircleInfoModel, and data must be copied field by
 * field between the two.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

public class CircleListModel extends BaseModel {
    /**
     * The field and nested type share the name data. The qualified CircleListModel.data in the
     * accessors names the same type.
     */
    List<data> data;
    /**
     * Returns the stored list itself, which may be null if nothing was set.
     */
    public List<CircleListModel.data> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference; no copy is made.
     */
    public void setData(List<CircleListModel.data> data) {
        this.data = data;
    }

    /**
     * One post entry. As a non-static inner class, each instance needs an enclosing
     * CircleListModel when created with new, for example model.new data().
     */
    public class data{
        List<adList> adList;
        String address;
        String approveIcon;
        String areaName;
        /**
         * Sits where CircleInfoModel's entry has commentList, so code moving between the two
         * models cannot reuse comment handling for this field.
         */
        List<childData> childData;
        String commentNum;
        String friendCircleInfoID;
        String friendClass;
        String friendContent;
        String headPIC;//头像
        String hx_friendId;
        String identityName;
        List<imgList> imgList;
        String isAd;
        String isCollect;
        /**
         * Like isAd and isCollect, a flag held as a string that no accessor here interprets.
         */
        String isDel;//是否可删除
        String memberID;
        String memberName;
        String originalContent;
        String originalID;
        String originalImg;
        String publishTime;
        String rowID;
        String shareDesc;//分享描述
        String shareTitle;//分享标题
        String shareUrl;//分享链接
        /**
         * Kept independent of imgList, and nothing here keeps the two image lists consistent or
         * chooses which one a caller should use.
         */
        List<allImgList> allImgList;

        /**
         * Returns the live list or null; callers must check for null before iterating.
         */
        public List<CircleListModel.data.allImgList> getAllImgList() {
            return allImgList;
        }

        /**
         * Replaces the reference wholesale; a caller passing a list it later clears will see this
         * entry's images vanish too.
         */
        public void setAllImgList(List<CircleListModel.data.allImgList> allImgList) {
            this.allImgList = allImgList;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<CircleListModel.data.adList> getAdList() {
            return adList;
        }

        public void setAdList(List<CircleListModel.data.adList> adList) {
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
         * Overwrites only the stored flag, with no notification to anything showing this entry.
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

        /**
         * Returns the stored list as is, so null means no child data was ever set.
         */
        public List<childData> getChildData() {
            return childData;
        }

        public void setApproveIcon(String approveIcon) {
            this.approveIcon = approveIcon;
        }

        public List<CircleListModel.data.imgList> getImgList() {
            return imgList;
        }

        public void setChildData(List<childData> childData) {
            this.childData = childData;
        }

        public String getApproveIcon() {
            return approveIcon;
        }

        /**
         * Stores the count as text with no numeric check, so callers must parse it and handle bad
         * input.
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
         * Replaces the whole image list reference rather than merging.
         */
        public void setImgList(List<CircleListModel.data.imgList> imgList) {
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

        /**
         * Kept as the raw string; sorting entries by it orders text, not times.
         */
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
         * One image address, a separate class from allImgList below even though both hold just
         * absoluteUrl.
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
         * One advertisement for the entry. picCount and isAdLink are strings that nothing here
         * parses or checks against adPic or adLink.
         */
        public class adList{
            String adContent;
            String adLink;
            String adPic;
            String isAdLink;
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

        /**
         * Same single absoluteUrl field as imgList, but a distinct type, so a List of imgList
         * cannot be passed to setAllImgList; entries must be copied across.
         */
        public class allImgList{
            String absoluteUrl;

            public String getAbsoluteUrl() {
                return absoluteUrl;
            }

            public void setAbsoluteUrl(String absoluteUrl) {
                this.absoluteUrl = absoluteUrl;
            }
        }

    }
}
