/*
 * Shows the "about us" page. It builds a title bar whose back image closes the screen, then passes
 * a progress bar, a WebView and the page address under InterfaceUrl.fanUrl to
 * WebViewUntils.webview to load it.
 */
package com.tellalin.fan.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.utils.zaixun.WebViewUntils;

/**
* @Description:我的—关于
*/

public class MyAboutActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar pb;
    private WebView mWebView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_about);
        initView();
    }

    private void initView() {
        initTitle();
        pb = (ProgressBar) findViewById(R.id.pb);
        // The bar's range is fixed at 0 to 100 before WebViewUntils receives it.
        pb.setMax(100);
        mWebView = (WebView) findViewById(R.id.wv_about);
        // The page path is appended directly to fanUrl, so fanUrl must end with a separator.
        url = InterfaceUrl.fanUrl + "page/aboutUs.html";
        WebViewUntils.webview(this,pb,mWebView,url);
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("关于我们");
    }

    @Override
    public void onClick(View view) {

        // Only the title's left image is handled; other clicks fall through and do nothing.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
