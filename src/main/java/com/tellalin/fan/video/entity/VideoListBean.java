/*
 * A server reply made of ReplyBean's fields, with data holding a plain list of videos and no page
 * fields.
 */
package com.tellalin.fan.video.entity;

import com.tellalin.fan.entity.ReplyBean;
import java.util.List;

public class VideoListBean extends ReplyBean {

    private List<VideoInformationBean> data;

    public List<VideoInformationBean> getData() {
        return data;
    }

    public void setData(List<VideoInformationBean> data) {
        this.data = data;
    }
}
