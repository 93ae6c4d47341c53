/*
 * Holds one coupon: id, amount, validity term as a long, a selection flag and a use status code,
 * all as plain storage.
 */
package com.tellalin.fan.entity.mine;

import java.io.Serializable;

public class CouponsBean implements Serializable {

    private String id;
    /**
     * amountOfMoney is a double, so totals built from several coupons may carry binary rounding.
     */
    private double amountOfMoney;
    private long termOfValidity;
    /**
     * selection defaults to false and is kept apart from useStatus; setting one never changes the
     * other.
     */
    private boolean selection;
    private int useStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmountOfMoney() {
        return amountOfMoney;
    }

    public void setAmountOfMoney(double amountOfMoney) {
        this.amountOfMoney = amountOfMoney;
    }

    public long getTermOfValidity() {
        return termOfValidity;
    }

    public void setTermOfValidity(long termOfValidity) {
        this.termOfValidity = termOfValidity;
    }

    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }
}
