/*
 * Reuses the feature page web view for a shop and adds the share extras to the intent before the
 * parent screen starts.
 */
package com.tellalin.fan.activity.homepage;

import android.os.Bundle;

import com.tellalin.fan.R;

/** An advertised shop's page ("url", "title", "memberId"): the old feature page web view. */
public class HomeShopsWebviewActivity extends HomeFeaturePageWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A shop is shared as its page under its name, as the start-up page shares the member's shop.
        getIntent().putExtra("shareUrl", getIntent().getStringExtra("url")).putExtra("shareTitle", getIntent().getStringExtra("title"))
                .putExtra("shareDesc", getString(R.string.txt_shareDesc));
        // super.onCreate runs last so the shareUrl, shareTitle and shareDesc extras are already on
        // the intent. These copy the shop's url and title.
        super.onCreate(savedInstanceState);
    }
}
