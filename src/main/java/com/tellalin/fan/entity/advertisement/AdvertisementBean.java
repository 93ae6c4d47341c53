/*
 * One advertisement entry: a picture, body text, a button label, and the advertiser's name and
 * phone, all plain strings with no checks.
 */
package com.tellalin.fan.entity.advertisement;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {

    private String pic;
    private String content;
    /**
     * Only the label text is stored; what the button does is not recorded here.
     */
    private String buttonName;
    private String memberName;
    /**
     * Kept as given; any formatting or dialing is left to the caller.
     */
    private String memberPhone;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }
}
