/*
 * Every field is mutable through a setter with no checks, so nothing ties priceDisc to priceOrig.
 * Keeping one option selected across a list is left to the caller, which must clear the flag on
 * the other options itself.
 */
package com.tellalin.fan.entity.member;

import java.io.Serializable;

/**
 * One price option of a fused member model: duration text, original and discounted price, and the
 * selection flag the price list uses to pick its row layout.
 */
public class FuseMemberListBean implements Serializable {

    private String id;
    private String desc;
    /**
     * Doubles, so a price such as 19.9 is held only approximately; rounding happens wherever it is
     * formatted for display.
     */
    private double priceOrig;
    private double priceDisc;
    private String durationDesc;
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getPriceOrig() {
        return priceOrig;
    }

    public void setPriceOrig(double priceOrig) {
        this.priceOrig = priceOrig;
    }

    public double getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(double priceDisc) {
        this.priceDisc = priceDisc;
    }

    public String getDurationDesc() {
        return durationDesc;
    }

    public void setDurationDesc(String durationDesc) {
        this.durationDesc = durationDesc;
    }

    /**
     * This boolean getter uses the get prefix, not is, so callers read it as getSelection().
     */
    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
