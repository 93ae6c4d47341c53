/*
 * One business-card entry in a list: identifiers, a company name, contact details, a district and
 * picture addresses, all plain strings. It is the element type of BusinessCardListBean's page. It
 * has only getters and setters, so any parsing or loading of the values is left to the caller.
 */
package com.tellalin.fan.entity.businesscard;

import java.io.Serializable;

public class BusinessCardBean implements Serializable {

    /**
     * Kept separately from userId; both are stored as strings.
     */
    private String id;
    private String userId;
    /**
     * Picture fields here hold addresses exactly as given; nothing in this class loads or checks
     * them.
     */
    private String avatarUrl;
    private String companyName;
    /**
     * Stored as text, so any type codes are compared as strings.
     */
    private String userType;
    private String phone;
    private String district;
    private String factoryLogo;
    private String companyPic;
    private String factoryPic;
    /**
     * The main labels sit in three fixed slots rather than a list, so a card holds at most three
     * and unused slots stay null.
     */
    private String mainLabel1;
    private String mainLabel2;
    private String mainLabel3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getFactoryLogo() {
        return factoryLogo;
    }

    public void setFactoryLogo(String factoryLogo) {
        this.factoryLogo = factoryLogo;
    }

    public String getCompanyPic() {
        return companyPic;
    }

    public void setCompanyPic(String companyPic) {
        this.companyPic = companyPic;
    }

    public String getFactoryPic() {
        return factoryPic;
    }

    public void setFactoryPic(String factoryPic) {
        this.factoryPic = factoryPic;
    }

    public String getMainLabel1() {
        return mainLabel1;
    }

    public void setMainLabel1(String mainLabel1) {
        this.mainLabel1 = mainLabel1;
    }

    public String getMainLabel2() {
        return mainLabel2;
    }

    public void setMainLabel2(String mainLabel2) {
        this.mainLabel2 = mainLabel2;
    }

    public String getMainLabel3() {
        return mainLabel3;
    }

    public void setMainLabel3(String mainLabel3) {
        this.mainLabel3 = mainLabel3;
    }
}
