/*
 * Shows a web page with one optional action button and a skip link. onCreate keeps tag, loads
 * btnUrl (or mobileShop when btnUrl is empty) and hides the button for tag "0" or no tag. The
 * button sends tag "2" or "3" to MyOpenSupplyRechargeActivity with the tag as page, and any other
 * tag to ShareActivity with the shop link. Only the skip link moves on to MainActivity and closes
 * this page.
 */
package com.tellalin.fan.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.tellalin.fan.MainActivity;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.my.MyOpenSupplyRechargeActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;

/**
 * The promotion page shown after the start-up login when the server asks for it (MyUpdate):
 * "tag" picks what the button does (1, 4, 5 share the shop page "mobileShop" with shareTitle and
 * shareDesc; 2, 3 open the member purchase; 0 has no button), "btnText" labels it, "btnUrl" is
 * the page shown. Leaving the page goes on to the main screen.
 */
public class ActivitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as text from the intent so onClick can branch on it; it is null when the extra is
     * absent.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activit);
        tag = getIntent().getStringExtra("tag");
        String page = getIntent().getStringExtra("btnUrl");
        // btnUrl wins. When it is empty, the shop page itself is shown, and when both are empty
        // the web view stays blank.
        if (TextUtils.isEmpty(page)) {
            page = getIntent().getStringExtra("mobileShop");
        }
        if (!TextUtils.isEmpty(page)) {
            ((WebView) findViewById(R.id.wv_activit)).loadUrl(page);
        }
        Button button = (Button) findViewById(R.id.btn_activit);
        button.setText(getIntent().getStringExtra("btnText"));
        // A null or "0" tag hides the button, so its click branch is never reached for those tags.
        button.setVisibility("0".equals(tag) || tag == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(this);
        findViewById(R.id.tv_activit_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_activit) {
            // Any tag other than "2" or "3" falls through to the share branch, not only 1, 4 and
            // 5.
            if ("2".equals(tag) || "3".equals(tag)) {
                startActivity(new Intent(this, MyOpenSupplyRechargeActivity.class).putExtra("page", tag).putExtra("getType", "1"));
            } else {
                startActivity(new Intent(this, ShareActivity.class)
                        .putExtra("shareUrl", getIntent().getStringExtra("mobileShop"))
                        .putExtra("shareTitle", getIntent().getStringExtra("shareTitle"))
                        .putExtra("shareDesc", getIntent().getStringExtra("shareDesc")));
            }
        } else {
            // Only the skip path leads on to the main screen. The button leaves this page on the
            // back stack underneath what it opens.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
