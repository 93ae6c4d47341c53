/*
 * Wraps a reply whose data is one DataBean holding a user's profile: name, phone, avatar, role and
 * user type, district, company texts, supply and demand texts, several picture fields with their
 * introductions, and a user id. Each value is a string stored as given with plain accessors.
 * Nothing checks formats or ties fields together.
 */
package com.tellalin.fan.entity.user;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;

public class UserDetailsBean extends ReplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable with no declared serialVersionUID, so the default id depends on its
     * fields and changes when one is added or renamed.
     */
    public static class DataBean implements Serializable {

        private String name;
        /**
         * phone is a String, so leading zeros or a plus sign are kept; no format is checked here.
         */
        private String phone;
        /**
         * avatarUrl is stored as given, without checking that it is a link.
         */
        private String avatarUrl;
        /**
         * role and userType are two separate strings; setting one does not change the other.
         */
        private String role;
        private String userType;
        /**
         * district is free text, with no lookup or check.
         */
        private String district;
        /**
         * companyName, companyProfile and mainProducts are free texts, each null until set, with
         * no length limit here.
         */
        private String companyName;
        private String companyProfile;
        private String mainProducts;
        /**
         * supplyInfo and demandInfo are plain strings, not lists of SupplyDemandBean.
         */
        private String supplyInfo;
        private String demandInfo;
        /**
         * adPic, companyPic, factoryLogo, factoryPic and productPic each hold one string, and
         * nothing here splits them or checks them as links.
         */
        private String adPic;
        private String companyPic;
        private String factoryLogo;
        private String factoryPic;
        private String productPic;
        /**
         * productPicIntroduce pairs with productPic, and enterpriseAlbumIntroduce with
         * enterpriseAlbum, only by naming; nothing keeps each text in step with its pictures.
         */
        private String productPicIntroduce;
        private String enterpriseAlbum;
        private String enterpriseAlbumIntroduce;
        /**
         * userId is set separately from name and phone, and a profile with no userId reads null.
         */
        private String userId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyProfile() {
            return companyProfile;
        }

        public void setCompanyProfile(String companyProfile) {
            this.companyProfile = companyProfile;
        }

        public String getMainProducts() {
            return mainProducts;
        }

        public void setMainProducts(String mainProducts) {
            this.mainProducts = mainProducts;
        }

        public String getSupplyInfo() {
            return supplyInfo;
        }

        public void setSupplyInfo(String supplyInfo) {
            this.supplyInfo = supplyInfo;
        }

        public String getDemandInfo() {
            return demandInfo;
        }

        public void setDemandInfo(String demandInfo) {
            this.demandInfo = demandInfo;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
        }

        public String getFactoryLogo() {
            return factoryLogo;
        }

        public void setFactoryLogo(String factoryLogo) {
            this.factoryLogo = factoryLogo;
        }

        public String getFactoryPic() {
            return factoryPic;
        }

        public void setFactoryPic(String factoryPic) {
            this.factoryPic = factoryPic;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getProductPicIntroduce() {
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }

        public String getEnterpriseAlbum() {
            return enterpriseAlbum;
        }

        public void setEnterpriseAlbum(String enterpriseAlbum) {
            this.enterpriseAlbum = enterpriseAlbum;
        }

        public String getEnterpriseAlbumIntroduce() {
            return enterpriseAlbumIntroduce;
        }

        public void setEnterpriseAlbumIntroduce(String enterpriseAlbumIntroduce) {
            this.enterpriseAlbumIntroduce = enterpriseAlbumIntroduce;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
