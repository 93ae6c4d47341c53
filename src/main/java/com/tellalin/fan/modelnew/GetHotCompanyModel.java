/*
 * Holds a list of hot company entries, each a mutable set of strings for name, picture,
 * introduction, phone, share text and shop link. There is no parsing or checking.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

public class GetHotCompanyModel extends BaseModel {
    List<data> data;
    /**
     * Here the unqualified data in the signature names the nested type, the same as
     * GetHotCompanyModel.data. The list returned is the stored one, not a copy.
     */
    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a new entry needs an enclosing GetHotCompanyModel.
     */
    public class data{
        /**
         * clickType is a plain string, and no set of values is enforced here.
         */
        String clickType;
        String hotCompanyName;
        String imgURL;
        String introduce;
        /**
         * Stored as given, with no format check.
         */
        String mobile;
        String shareDesc;//分享描述
        String shareTitle;//分享标题
        String shopURL;//链接地址

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getClickType() {
            return clickType;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getHotCompanyName() {
            return hotCompanyName;
        }

        public void setHotCompanyName(String hotCompanyName) {
            this.hotCompanyName = hotCompanyName;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String imgURL) {
            this.imgURL = imgURL;
        }

        public String getShopURL() {
            return shopURL;
        }

        public void setShopURL(String shopURL) {
            this.shopURL = shopURL;
        }
    }
}
