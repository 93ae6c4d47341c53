/*
 * Four strings, read and written only through getters and setters. Nothing is validated, and id,
 * name and value are kept exactly as given.
 */
package com.tellalin.fan.model;

/** One choice of a member package (a duration or a number of posts): id, name, value and whether it is shown. */
public class PriceClass {
    private String id;
    private String name;
    private String value;
    /**
     * A String, not a boolean, so deciding whether to show the choice means comparing its text. A
     * null value matches no case.
     */
    private String isview;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsview() {
        return isview;
    }

    public void setIsview(String isview) {
        this.isview = isview;
    }
}
