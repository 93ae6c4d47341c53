/*
 * Adds a list to BaseModel in which each row carries one post's fields and two nested lists:
 * imgList with picture addresses and recommendList with other posts. Every scalar is a String, so
 * price, num, power, pressure and speed must be parsed before any arithmetic. The two nested lists
 * have getters only. Code outside this package cannot replace them, and each list is null until
 * filled, so check it before iterating.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

/** Reply of the old version's list interface: status, desc and the rows in data. */
public class PurchaseListInfoModel extends BaseModel {
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * The nested class shares its name with the data field, so List<data> refers to this type. Its
     * fields are declared next to their accessors, with the two lists first. Declaration order has
     * no effect on behaviour.
     */
    public static class data {
        /**
         * The post's pictures. Each element exposes only absoluteUrl, and the list has no setter.
         */
        List<imgList> imgList;
        /**
         * Other posts listed with this one. Their fields are a subset of this row's fields, plus
         * applyInfoId and absoluteUrl.
         */
        List<recommendList> recommendList;

        public List<imgList> getImgList() {
            return imgList;
        }

        public List<recommendList> getRecommendList() {
            return recommendList;
        }

        /** One picture of the post. */
        public static class imgList {
            String absoluteUrl;

            public String getAbsoluteUrl() {
                return absoluteUrl;
            }
        }

        /** A post recommended under this one. */
        public static class recommendList {
            /**
             * Eight strings with getters only, so these rows are read-only outside the package.
             * degree, num and classView hold text, not numbers, even where the values look
             * numeric.
             */
            String absoluteUrl;
            String applyInfoId;
            String areaName;
            String classView;
            String degree;
            String num;
            String releaseTime;
            String title;

            public String getAbsoluteUrl() {
                return absoluteUrl;
            }

            public String getApplyInfoId() {
                return applyInfoId;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getClassView() {
                return classView;
            }

            public String getDegree() {
                return degree;
            }

            public String getNum() {
                return num;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public String getTitle() {
                return title;
            }
        }
        String approveIcon;

        public String getApproveIcon() {
            return approveIcon;
        }

        public void setApproveIcon(String approveIcon) {
            this.approveIcon = approveIcon;
        }

        String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        String classView;

        public String getClassView() {
            return classView;
        }

        public void setClassView(String classView) {
            this.classView = classView;
        }

        String companyName;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        String contactPerson;

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        String degree;

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        String detailAddress;

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        String details;

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        String equipmentStatusName;

        public String getEquipmentStatusName() {
            return equipmentStatusName;
        }

        public void setEquipmentStatusName(String equipmentStatusName) {
            this.equipmentStatusName = equipmentStatusName;
        }

        /**
         * A String, not a boolean, so the collected state is read by comparing text. setIsCollect
         * lets the stored value be changed in place without a new reply.
         */
        String isCollect;

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        String manufacturer;

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        /**
         * An id kept as text. Compare it with equals, because == on two strings compares
         * references, not contents.
         */
        String memberId;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        /**
         * Text, not a number: Integer.parseInt on it throws NumberFormatException when it is null,
         * empty or not numeric.
         */
        String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        String other;

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        /**
         * power, pressure, speed and traffic are all stored as text. Any units or ranges in them
         * are not checked here, and a value must be parsed before any arithmetic.
         */
        String power;

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        String pressure;

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        /**
         * price is kept as text beside priceType. Nothing here combines the two, so the reader
         * decides how priceType changes the meaning of price.
         */
        String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        String priceType;

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        /**
         * Kept as text. Comparing two of these as strings orders them by time only when every
         * value uses the same fixed-width format.
         */
        String releaseTime;

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        /**
         * shareDesc, shareTitle and shareUrl are three independent strings. Any one may be null
         * while the others are set.
         */
        String shareDesc;

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        String shareTitle;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        String shareUrl;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * One string stored apart from imgList. Nothing keeps it equal to any entry of that list.
         */
        String singleImg;

        public String getSingleImg() {
            return singleImg;
        }

        public void setSingleImg(String singleImg) {
            this.singleImg = singleImg;
        }

        String speed;

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        String traffic;

        public String getTraffic() {
            return traffic;
        }

        public void setTraffic(String traffic) {
            this.traffic = traffic;
        }

    }
}
