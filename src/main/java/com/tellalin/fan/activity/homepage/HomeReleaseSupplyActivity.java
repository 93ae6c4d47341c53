/*
 * Opens the shared release screen with the title 供应发布.
 */
package com.tellalin.fan.activity.homepage;

import android.os.Bundle;

import com.tellalin.fan.ui.activity.supply.SupplyDemandReleaseActivity;

/** The old screens' "release a supply": the current release screen in its supply mode. */
public class HomeReleaseSupplyActivity extends SupplyDemandReleaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title goes into the intent before super.onCreate, so it is already there when the
        // parent screen sets itself up.
        getIntent().putExtra("titleName", "供应发布");
        super.onCreate(savedInstanceState);
    }
}
