/*
 * Holds one supply or demand listing in short form: id, supply type, status, title, picture and
 * video links, district, count and unit, update time and a top flag. SupplyDemandListBean pages
 * these and SupplyDemandRecommendBean returns them as a flat list, while SupplyDemandDetailsBean
 * carries the full record.
 */
package com.tellalin.fan.entity.supply;

import java.io.Serializable;

public class SupplyDemandBean implements Serializable {

    private String id;
    private String supplyType;
    private int status;
    private String title;
    private String pic;
    private String videoUrl;
    private String district;
    /**
     * count is a String, not a number, so arithmetic on it needs parsing, and unit is a separate
     * string.
     */
    private String count;
    private String unit;
    /**
     * updateTime is a long that reads 0 when never set.
     */
    private long updateTime;
    /**
     * top defaults to false, and nothing here orders listings by it.
     */
    private boolean top;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
