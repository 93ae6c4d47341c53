/*
 * Wraps a reply whose data is one DataBean: the full record of a supply or demand listing. It adds
 * category, address, price, tax, condition and technical specs, user contact, a collect flag and
 * share texts to what SupplyDemandBean holds. Every member is a stored field with a getter and
 * setter. None is computed from another, so consistency between related fields rests entirely on
 * the values that are set.
 */
package com.tellalin.fan.entity.supply;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;

public class SupplyDemandDetailsBean extends ReplyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable without a declared serialVersionUID. The default id follows the
     * field list, so adding or renaming a field breaks reading instances serialized before the
     * change.
     */
    public static class DataBean implements Serializable {

        private String id;
        /**
         * supplyType and status use the same types as in SupplyDemandBean, so values can be copied
         * between the two beans without conversion.
         */
        private String supplyType;
        private String title;
        /**
         * category and categoryDesc are set separately, and nothing here keeps the description
         * matching the category.
         */
        private String category;
        private String categoryDesc;
        private String pic;
        /**
         * videoPic is a separate string from videoUrl, so a listing can carry one without the
         * other.
         */
        private String videoUrl;
        private String videoPic;
        /**
         * district and detailedAddress are independent strings; neither is built from the other.
         */
        private String district;
        private String detailedAddress;
        /**
         * count, unit and totalPrice are all strings. totalPrice is not derived from count, so any
         * sum or product needs parsing by the caller.
         */
        private String count;
        private String unit;
        private String totalPrice;
        /**
         * tax defaults to false, so a record built without setTax reads as without tax.
         */
        private boolean tax;
        private String oldAndNewDegree;
        /**
         * flow, pressure, power and speed are free strings, with no number format or range
         * enforced here.
         */
        private String flow;
        private String pressure;
        private String power;
        private String speed;
        /**
         * supplement and remark are two separate free-text fields, each null until set.
         */
        private String supplement;
        private String remark;
        /**
         * userId, userName, userPhone and userCompany describe a user attached to the listing.
         * They are stored as given, with no masking or format check.
         */
        private String userId;
        private String userName;
        private String userPhone;
        private String userCompany;
        /**
         * updateTime is a long that is 0 when never set, so an absent time cannot be told apart
         * from a zero one.
         */
        private long updateTime;
        /**
         * collect defaults to false and changes only through setCollect, never from other fields.
         */
        private boolean collect;
        /**
         * shareTitle, shareContent and shareUrl are kept as given; nothing here builds them from
         * title or id.
         */
        private String shareTitle;
        private String shareContent;
        private String shareUrl;
        /**
         * status is an int that reads 0 when never set, the same default as an unset status in
         * SupplyDemandBean.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(String supplyType) {
            this.supplyType = supplyType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryDesc() {
            return categoryDesc;
        }

        public void setCategoryDesc(String categoryDesc) {
            this.categoryDesc = categoryDesc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public boolean isTax() {
            return tax;
        }

        public void setTax(boolean tax) {
            this.tax = tax;
        }

        public String getOldAndNewDegree() {
            return oldAndNewDegree;
        }

        public void setOldAndNewDegree(String oldAndNewDegree) {
            this.oldAndNewDegree = oldAndNewDegree;
        }

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }

        public String getPressure() {
            return pressure;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getSupplement() {
            return supplement;
        }

        public void setSupplement(String supplement) {
            this.supplement = supplement;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserCompany() {
            return userCompany;
        }

        public void setUserCompany(String userCompany) {
            this.userCompany = userCompany;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
