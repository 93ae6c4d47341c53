/*
 * Wraps a reply whose data is a list of DataBean, each holding an id and an identityName. Besides
 * data, the reply object itself has public id and title fields. These can be reached directly as
 * well as through their getters and setters.
 */
package com.tellalin.fan.entity.user;

import com.tellalin.fan.entity.ReplyBean;
import java.io.Serializable;
import java.util.List;

/**
 * Reply listing the identities a user can choose for the profile.
 */
public class PerfectInfoModel extends ReplyBean {

    private List<DataBean> data;
    /** One identity as the old profile screens list it: its id and name. */
    public String id;
    /**
     * title is public like id, so code can set it without setTitle; both read null until set.
     */
    public String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One identity: its id and shown name.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String identityName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }
    }
}
