/*
 * Plain mutable holder for an area's name and pcode; both stay null until their setters are
 * called.
 */
package com.tellalin.arealibrary.area.model;

/** One area of the zx_linkage table: its name and code. */
public class CityListItem {
    private String name;
    private String pcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
