/*
 * Opens the shared release screen with the title 采购发布.
 */
package com.tellalin.fan.activity.homepage;

import android.os.Bundle;

import com.tellalin.fan.ui.activity.supply.SupplyDemandReleaseActivity;

/** The old screens' "release a purchase": the current release screen in its demand mode. */
public class HomeReleasePurchaseActivity extends SupplyDemandReleaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title goes into the intent before super.onCreate, so it is already there when the
        // parent screen sets itself up.
        getIntent().putExtra("titleName", "采购发布");
        super.onCreate(savedInstanceState);
    }
}
