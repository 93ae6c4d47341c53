/*
 * Holds a type string and a name string, stored as given. With no equals or hashCode, two entries
 * with the same fields count as different objects in sets and lists.
 */
package com.tellalin.fan.entity.other;

import java.io.Serializable;

/**
 * One search history entry: the searched text and the type of search it was made in.
 */
public class HistoryBean implements Serializable {

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
