/*
 * Holds a picture reference and its caption as two plain String fields, set and read only through
 * the accessors, with no checks.
 */
package com.tellalin.fan.entity.businesscard;

import java.io.Serializable;

/**
 * One product picture of a card with its caption.
 */
public class ManufacturerPictureBean implements Serializable {

    private String pic;
    private String text;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
