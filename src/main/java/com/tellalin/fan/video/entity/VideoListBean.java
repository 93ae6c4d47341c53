package com.tellalin.fan.video.entity;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {

    private String code;
    private String message;
    private List<VideoInformationBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<VideoInformationBean> getData() {
        return data;
    }

    public void setData(List<VideoInformationBean> data) {
        this.data = data;
    }
}
