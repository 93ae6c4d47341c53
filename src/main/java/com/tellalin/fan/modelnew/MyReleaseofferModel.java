/*
 * Wraps a list of released offer entries. Each entry holds an id, release time, status name and
 * title as strings, with plain setters and getters and no logic.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

public class MyReleaseofferModel extends BaseModel {
    List<data> data;

    /**
     * Returns the stored list reference, or null if none was set.
     */
    public List<MyReleaseofferModel.data> getData() {
        return data;
    }

    public void setData(List<MyReleaseofferModel.data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a new entry needs an enclosing MyReleaseofferModel.
     */
    public class data{
        String customPriceInfoId;
        /**
         * Kept as raw text, so sorting by it orders strings, not times.
         */
        String releaseTime;
        /**
         * Holds the status only as text; no code or enum is kept beside it.
         */
        String statusName;
        String title;

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCustomPriceInfoId(String customPriceInfoId) {
            this.customPriceInfoId = customPriceInfoId;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getTitle() {
            return title;
        }

        public String getCustomPriceInfoId() {
            return customPriceInfoId;
        }

        public String getStatusName() {
            return statusName;
        }
    }
}
