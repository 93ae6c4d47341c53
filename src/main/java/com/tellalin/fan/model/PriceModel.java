/*
 * A bean of four strings. Prices have to be parsed before any arithmetic, and ids have to be
 * compared with equals, not ==.
 */
package com.tellalin.fan.model;

/** The price of a member package for one duration and one number of posts. */
public class PriceModel {
    /**
     * lengthId and numId together pick one price. Finding the price for a chosen duration and
     * number therefore means matching both ids.
     */
    private String lengthId;
    private String numId;
    /**
     * No relation between originalPrice and currentPrice is enforced here. Either one may be null
     * or hold text that is not a number.
     */
    private String originalPrice;
    private String currentPrice;

    public String getLengthId() {
        return lengthId;
    }

    public void setLengthId(String lengthId) {
        this.lengthId = lengthId;
    }

    public String getNumId() {
        return numId;
    }

    public void setNumId(String numId) {
        this.numId = numId;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }
}
