/*
 * A plain holder of public string fields. Only headPic has an accessor; every other field is read
 * and written directly.
 */
package com.tellalin.fan.model;

/**
 * The signed-in member as stored by {@link com.tellalin.fan.database.DbHelper} (one row of
 * yarn_user_info). userPassword holds the password Base64-encoded.
 */
public class UserInfoModel {
    public String userId;
    public String userName;
    public String userPassword;
    public String realname;
    public String headPic;
    public String company_Name;
    public String hx_memberId;
    public String hx_password;
    public String query_addressbook;
    public String areaName;
    public String sex;
    public String identityInfoId;
    /** The push client id of the device (not kept in yarn_user_info). */
    public String getui_clientID;

    /**
     * The only getter. It returns the field unchanged, including null when no picture was stored.
     */
    public String getHeadPic() {
        return headPic;
    }
}
