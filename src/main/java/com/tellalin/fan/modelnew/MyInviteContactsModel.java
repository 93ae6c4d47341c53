/*
 * Pairs an empty row type for the reply's data list with invite, a name and mobile pair that is
 * fixed when it is built. Only the size of the data list carries information.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

/** Reply of the old version's list interface: status, desc and the rows in data. */
public class MyInviteContactsModel extends BaseModel {
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public static class data {
    }

    /** One contact of the phone book to invite. */
    public static class invite {
        String contactName;
        String contactMobile;

        /**
         * There are no setters, so both values are fixed by this one call. Either value may be
         * null, and nothing checks it.
         */
        public invite(String contactName, String contactMobile) {
            this.contactName = contactName;
            this.contactMobile = contactMobile;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }
    }
}
