/*
 * Adds a list of rows to BaseModel, each row a company with its picture, identity name, member id
 * and mobile. The nested class has the same name as the field. In List<data>, data names the
 * class; used alone, it names the field. Check getStatus() before reading getData(), which is null
 * until set.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

/** Reply of the old version's list interface: status, desc and the rows in data. */
public class EnterpriseListModel extends BaseModel {
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * One company row made of five strings. memberId is compared as text, and mobile keeps any
     * leading zeros or plus sign because it is never turned into a number.
     */
    public static class data {
        String companyName;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        String headPIC;

        public String getHeadPIC() {
            return headPIC;
        }

        public void setHeadPIC(String headPIC) {
            this.headPIC = headPIC;
        }

        String identityName;

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        String memberId;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

    }
}
