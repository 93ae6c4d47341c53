/*
 * Holds one root node of the category tree: an id, a display name and a typed List of
 * AllSonListBean children. At this level the children are a real List, while in AllSonListBean the
 * next level down is held only as a String, so walking deeper needs a conversion step.
 */
package com.tellalin.fan.entity.classification;

import java.io.Serializable;
import java.util.List;

public class AllClassificationContentBean implements Serializable {

    private String id;
    private String categoryName;
    private List<AllSonListBean> sonList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The second-level categories under this root; empty or null for a leaf.
     */
    public List<AllSonListBean> getSonList() {
        return sonList;
    }

    public void setSonList(List<AllSonListBean> sonList) {
        this.sonList = sonList;
    }
}
