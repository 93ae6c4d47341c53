/*
 * Mutable row model for a picker column whose only constructor takes both the marked flag and the
 * name, so every row starts with both set; setters change either later, and nothing here keeps a
 * single row marked.
 */
package com.tellalin.fan.entity.classification;

import java.io.Serializable;

/**
 * One row of a category picker column: its name and whether it is the marked (selected) row.
 */
public class ManyClass implements Serializable {

    private boolean show;
    private String name;

    public ManyClass(boolean show, String name) {
        this.show = show;
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
