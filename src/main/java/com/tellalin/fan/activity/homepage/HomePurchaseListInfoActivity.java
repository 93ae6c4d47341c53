package com.tellalin.fan.activity.homepage;

/**
 * The details of a purchase post ("infoId", "tag"): the old details screen, which shows any post
 * of the apply lists (supply or purchase) by its id.
 */
public class HomePurchaseListInfoActivity extends HomeSupplyListInfoActivity {
}
