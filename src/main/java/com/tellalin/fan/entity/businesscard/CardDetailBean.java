/*
 * A reply with one user's full card under data. It holds the contact fields also found in the list
 * entry, plus a profile page address, an introduction, and the product pictures with their
 * captions. Pictures and captions are two parallel comma-joined strings, so item i of one matches
 * item i of the other once both are split.
 */
package com.tellalin.fan.entity.businesscard;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;

public class CardDetailBean extends ReplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The detail payload; every field of a new instance is null until set.
     */
    public static class DataBean implements Serializable {

        /**
         * There is no card id here, only userId.
         */
        private String userId;
        private String avatarUrl;
        private String companyName;
        private String userType;
        private String phone;
        private String district;
        private String factoryPic;
        /**
         * The address of a company profile page, kept as given and separate from the introduction
         * text.
         */
        private String companyProfileDetailsUrl;
        /**
         * Plain introduction text, unlike companyProfileDetailsUrl, which holds an address.
         */
        private String enterpriseIntroduction;
        private String productPic;
        private String productPicIntroduce;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getFactoryPic() {
            return factoryPic;
        }

        public void setFactoryPic(String factoryPic) {
            this.factoryPic = factoryPic;
        }

        public String getEnterpriseIntroduction() {
            return enterpriseIntroduction;
        }

        public void setEnterpriseIntroduction(String enterpriseIntroduction) {
            this.enterpriseIntroduction = enterpriseIntroduction;
        }

        /**
         * Product picture URLs, comma-separated.
         */
        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        /**
         * Captions of the product pictures, comma-separated in the same order.
         */
        public String getProductPicIntroduce() {
            // With "a.jpg,b.jpg" and "front,back", splitting both on "," pairs a.jpg with front
            // and b.jpg with back. Unequal counts leave some pictures without a caption.
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }

        public String getCompanyProfileDetailsUrl() {
            return companyProfileDetailsUrl;
        }

        public void setCompanyProfileDetailsUrl(String companyProfileDetailsUrl) {
            this.companyProfileDetailsUrl = companyProfileDetailsUrl;
        }
    }
}
