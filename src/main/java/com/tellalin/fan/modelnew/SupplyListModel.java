/*
 * Adds a list of rows to BaseModel. Each row holds an isAd flag, an adList of ads and a set of
 * post fields. The class does not keep ad rows and post rows apart, and one row can hold adList
 * and post fields at once. Readers therefore branch on the isAd text before choosing which fields
 * to show. Check getStatus() first, and note that getData() is null until set.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

/** Reply of the old version's list interface: status, desc and the rows in data. */
public class SupplyListModel extends BaseModel {
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * The nested class shares its name with the data field, so List<data> names this class. All
     * fields are package-private strings or lists.
     */
    public static class data {
        /**
         * A string flag, not a boolean. Compare its text; a null or unexpected value matches no
         * branch.
         */
        String isAd;
        /**
         * The ads of this row. The list is null unless it was set, so check it before iterating.
         */
        List<adList> adList;

        public String getIsAd() {
            return isAd;
        }

        public void setIsAd(String isAd) {
            this.isAd = isAd;
        }

        public List<adList> getAdList() {
            return adList;
        }

        public void setAdList(List<adList> adList) {
            this.adList = adList;
        }

        /** The ad shown in an ad row. */
        public static class adList {
            /**
             * Four strings with getters and no setters, so they are read-only outside the package.
             * memberId is compared as text.
             */
            String companyName;
            String memberId;
            String shopUrl;
            String imgUrl;

            public String getCompanyName() {
                return companyName;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getShopUrl() {
                return shopUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
        String approveIcon;

        public String getApproveIcon() {
            return approveIcon;
        }

        public void setApproveIcon(String approveIcon) {
            this.approveIcon = approveIcon;
        }

        /**
         * auditOpinion is free text beside the other fields, and nothing here ties it to any other
         * field's value.
         */
        String auditOpinion;

        public String getAuditOpinion() {
            return auditOpinion;
        }

        public void setAuditOpinion(String auditOpinion) {
            this.auditOpinion = auditOpinion;
        }

        String classView;

        public String getClassView() {
            return classView;
        }

        public void setClassView(String classView) {
            this.classView = classView;
        }

        String degree;

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        /**
         * A string flag. The list keeps the order it was given, because nothing here sorts rows
         * with isTop ahead of the others.
         */
        String isTop;

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        String absoluteUrl;

        public String getAbsoluteUrl() {
            return absoluteUrl;
        }

        public void setAbsoluteUrl(String absoluteUrl) {
            this.absoluteUrl = absoluteUrl;
        }

        /**
         * This row's id as text. A field with the same name also appears in the rows of
         * PurchaseListInfoModel's recommendList.
         */
        String applyInfoId;

        public String getApplyInfoId() {
            return applyInfoId;
        }

        public void setApplyInfoId(String applyInfoId) {
            this.applyInfoId = applyInfoId;
        }

        String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        String companyName;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * num and price are text, so an empty value or a word stays as it is. Integer.parseInt or
         * Double.parseDouble throws on such values, so parse defensively.
         */
        String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        String releaseTime;

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
