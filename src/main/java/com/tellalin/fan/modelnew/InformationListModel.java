/*
 * Adds a list of news rows to BaseModel. Each row carries an id, a release time, a page url, and a
 * title and description for sharing. Nothing is parsed, so releaseTime stays a string in whatever
 * format it was given. Sorting rows by it is plain text order. getData() is null until set.
 */
package com.tellalin.fan.modelnew;

import java.util.List;

/** Reply of the old version's list interface: status, desc and the rows in data. */
public class InformationListModel extends BaseModel {
    List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    /**
     * The nested class shares its name with the data field, so List<data> names this class.
     * fan_newsInfoId keeps its underscore, so its accessors are getFan_newsInfoId and
     * setFan_newsInfoId.
     */
    public static class data {
        String fan_newsInfoId;

        public String getFan_newsInfoId() {
            return fan_newsInfoId;
        }

        public void setFan_newsInfoId(String fan_newsInfoId) {
            this.fan_newsInfoId = fan_newsInfoId;
        }

        String releaseTime;

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        String shareDesc;

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        String shareTitle;

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * url is stored apart from shareTitle and shareDesc. Nothing here ties them together, so
         * any of them may be null while the others are set.
         */
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
