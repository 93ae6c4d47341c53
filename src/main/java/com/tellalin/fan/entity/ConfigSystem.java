/*
 * Plain data holder for a system configuration response: code, message and timestamp around a
 * nested DataBean of settings. There is no logic, and each getter returns exactly what was last
 * set. JGApplication keeps one instance in a static field through setConfigSystem. DataBean
 * carries module and deal switches, contact details, share text, startup ad timings and upload
 * target fields. Unset fields keep Java defaults, except adBlockSwitch, which starts true.
 */
package com.tellalin.fan.entity;

public class ConfigSystem {

    /**
     * Kept as a String, so any check against it must compare text, not a number.
     */
    private String code;
    /**
     * Null until setData is called; getData never creates one, so callers must check it before
     * reading settings.
     */
    private DataBean data;
    private String message;
    /**
     * A long holds values past the int limit of 2147483647, such as millisecond epoch times.
     */
    private long timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested class, so a DataBean can be created and passed around without a ConfigSystem
     * instance.
     */
    public static class DataBean {

        /**
         * Kept as raw text; nothing here parses or validates its format.
         */
        private String createTime;
        /**
         * A primitive int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
         */
        private int id;
        private String shareDesc;
        private String shareTitle;
        private String weChat;
        private String customerServiceName;
        private String customerServicePic;
        /**
         * Phone values are Strings, so leading zeros and a plus sign are kept exactly as given.
         */
        private String customerServicePhone;
        /**
         * The module and deal flags are primitives defaulting to false, so any flag that is never
         * set reads as off, never as null.
         */
        private boolean priceDeal;
        private boolean priceModule;
        private boolean supplyDeal;
        private boolean supplyModule;
        private boolean circleDeal;
        private boolean circleModule;
        private boolean cardModule;
        private boolean videoModule;
        private boolean newsModule;
        private boolean fuseModule;
        private boolean futuresModule;
        /**
         * Both startup timing values are ints that default to 0; this class fixes no unit for
         * either.
         */
        private int startupAdvertisingDuration;
        private int startupAdvertisementSwitchingTime;
        /**
         * Used as it stands; false unless set.
         */
        private boolean enableHuanXin;
        private boolean androidOnShelves;
        /**
         * The only field with an initializer: a new DataBean reports true here until
         * setAdBlockSwitch(false) is called, even when nothing else has been set.
         */
        private boolean adBlockSwitch = true;
        /**
         * Defaults to 0 when unset, like privacyAgreementCode below.
         */
        private int adBlockDays;
        private int privacyAgreementCode;
        /**
         * The only boolean whose getter uses the is prefix; the others use get, so callers write
         * isCogradient here but getX for every other flag.
         */
        private boolean cogradient;
        private String sameDevelopName;
        private String sameDevelopPhone;
        private String sameDevelopPic;
        private String joinUsName;
        private String joinUsPhone;
        private String joinUsPic;
        /**
         * Upload values are stored as given; nothing here joins them into a path or URL or checks
         * them.
         */
        private String uploadAddress;
        private String uploadProjectName;

        /**
         * These contact getters return the stored String unchanged, or null if the setter was
         * never called.
         */
        public String getSameDevelopName() {
            return sameDevelopName;
        }

        public void setSameDevelopName(String sameDevelopName) {
            this.sameDevelopName = sameDevelopName;
        }

        public String getSameDevelopPhone() {
            return sameDevelopPhone;
        }

        public void setSameDevelopPhone(String sameDevelopPhone) {
            this.sameDevelopPhone = sameDevelopPhone;
        }

        public String getSameDevelopPic() {
            return sameDevelopPic;
        }

        public void setSameDevelopPic(String sameDevelopPic) {
            this.sameDevelopPic = sameDevelopPic;
        }

        public String getJoinUsName() {
            return joinUsName;
        }

        public void setJoinUsName(String joinUsName) {
            this.joinUsName = joinUsName;
        }

        public String getJoinUsPhone() {
            return joinUsPhone;
        }

        public void setJoinUsPhone(String joinUsPhone) {
            this.joinUsPhone = joinUsPhone;
        }

        public String getJoinUsPic() {
            return joinUsPic;
        }

        public void setJoinUsPic(String joinUsPic) {
            this.joinUsPic = joinUsPic;
        }

        public String getUploadAddress() {
            return uploadAddress;
        }

        public void setUploadAddress(String uploadAddress) {
            this.uploadAddress = uploadAddress;
        }

        public String getUploadProjectName() {
            return uploadProjectName;
        }

        public void setUploadProjectName(String uploadProjectName) {
            this.uploadProjectName = uploadProjectName;
        }

        public int getStartupAdvertisingDuration() {
            return startupAdvertisingDuration;
        }

        public void setStartupAdvertisingDuration(int startupAdvertisingDuration) {
            this.startupAdvertisingDuration = startupAdvertisingDuration;
        }

        public int getStartupAdvertisementSwitchingTime() {
            return startupAdvertisementSwitchingTime;
        }

        public void setStartupAdvertisementSwitchingTime(int startupAdvertisementSwitchingTime) {
            this.startupAdvertisementSwitchingTime = startupAdvertisementSwitchingTime;
        }

        /**
         * Although named getX rather than isX, these boolean getters return the primitive field,
         * so they never return null.
         */
        public boolean getFuseModule() {
            return fuseModule;
        }

        public void setFuseModule(boolean fuseModule) {
            this.fuseModule = fuseModule;
        }

        public boolean getFuturesModule() {
            return futuresModule;
        }

        public void setFuturesModule(boolean futuresModule) {
            this.futuresModule = futuresModule;
        }

        public boolean getEnableHuanXin() {
            return enableHuanXin;
        }

        public void setEnableHuanXin(boolean enableHuanXin) {
            this.enableHuanXin = enableHuanXin;
        }

        public boolean getVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }

        public boolean getAndroidOnShelves() {
            return androidOnShelves;
        }

        public void setAndroidOnShelves(boolean androidOnShelves) {
            this.androidOnShelves = androidOnShelves;
        }


        /**
         * Returns true for a fresh DataBean because of the field initializer, unlike every other
         * flag getter.
         */
        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        /**
         * Returned as a plain int; no range or meaning is enforced here.
         */
        public int getPrivacyAgreementCode() {
            return privacyAgreementCode;
        }

        public void setPrivacyAgreementCode(int privacyAgreementCode) {
            this.privacyAgreementCode = privacyAgreementCode;
        }

        public boolean isCogradient() {
            return cogradient;
        }

        public void setCogradient(boolean cogradient) {
            this.cogradient = cogradient;
        }

        public String getCustomerServiceName() {
            return customerServiceName;
        }

        public void setCustomerServiceName(String customerServiceName) {
            this.customerServiceName = customerServiceName;
        }

        public String getCustomerServicePic() {
            return customerServicePic;
        }

        public void setCustomerServicePic(String customerServicePic) {
            this.customerServicePic = customerServicePic;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }

        public boolean getCardModule() {
            return cardModule;
        }

        public void setCardModule(boolean cardModule) {
            this.cardModule = cardModule;
        }

        public boolean getCircleDeal() {
            return circleDeal;
        }

        public void setCircleDeal(boolean circleDeal) {
            this.circleDeal = circleDeal;
        }

        public boolean getCircleModule() {
            return circleModule;
        }

        public void setCircleModule(boolean circleModule) {
            this.circleModule = circleModule;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean getNewsModule() {
            return newsModule;
        }

        public void setNewsModule(boolean newsModule) {
            this.newsModule = newsModule;
        }

        public boolean getPriceDeal() {
            return priceDeal;
        }

        public void setPriceDeal(boolean priceDeal) {
            this.priceDeal = priceDeal;
        }

        public boolean getPriceModule() {
            return priceModule;
        }

        public void setPriceModule(boolean priceModule) {
            this.priceModule = priceModule;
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

        public boolean getSupplyDeal() {
            return supplyDeal;
        }

        public void setSupplyDeal(boolean supplyDeal) {
            this.supplyDeal = supplyDeal;
        }

        public boolean getSupplyModule() {
            return supplyModule;
        }

        public void setSupplyModule(boolean supplyModule) {
            this.supplyModule = supplyModule;
        }

        public String getWeChat() {
            return weChat;
        }

        public void setWeChat(String weChat) {
            this.weChat = weChat;
        }
    }
}
