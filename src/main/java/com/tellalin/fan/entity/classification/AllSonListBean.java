/*
 * Lower-level category node: an id, a display name and the next level's children kept as one
 * String rather than a typed list.
 */
package com.tellalin.fan.entity.classification;

import java.io.Serializable;

/**
 * A second- or third-level category. Its own children come as JSON text (a list of the same
 * shape), parsed only when the category is opened; empty for a leaf.
 */
public class AllSonListBean implements Serializable {

    private String id;
    private String categoryName;
    /**
     * Nothing in this class converts this text; a caller that needs the children must turn it into
     * objects itself and handle null or empty text first.
     */
    private String sonList;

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

    public String getSonList() {
        return sonList;
    }

    public void setSonList(String sonList) {
        this.sonList = sonList;
    }
}
