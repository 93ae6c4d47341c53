/*
 * Plain public fields with no logic. Every value, price and date included, is a String, so any
 * parsing is left to the caller.
 */
package com.tellalin.fan.model;

/** A supply or purchase post as a row of the old collection list shows it. */
public class HomePurchaseModel {
    public String id;
    public String title;
    public String price;
    public String date;
    public String address;
    public String companyName;
    public String pic;
}
