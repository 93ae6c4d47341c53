/*
 * Six public strings with no logic. Nothing here checks their format or requires any of them to be
 * present.
 */
package com.tellalin.fan.model;

/** A company or shop authentication as entered on the authentication screens. */
public class MerchantBean {
    public String approveMerchantName;
    public String approveManageName;
    public String approveRegisterNum;
    public String approveAssuingAuthority;
    public String approveApplyName;
    public String approveOrganizationCode;
}
