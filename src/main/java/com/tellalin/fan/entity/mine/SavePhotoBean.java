/*
 * Holds an upload result: an int code and a UrlBean whose https field is a list of strings.
 */
package com.tellalin.fan.entity.mine;

import java.io.Serializable;
import java.util.List;

public class SavePhotoBean implements Serializable {

    private int code;
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean implements Serializable {

        /**
         * https may be null or empty, and getHttps returns the stored list itself without copying.
         */
        private List<String> https;

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
