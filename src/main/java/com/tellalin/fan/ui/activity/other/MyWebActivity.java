/*
 * Loads one address, set up in initView, and keeps navigation inside the WebView. The back key
 * walks the view's history, while the title's back icon closes the screen at once.
 */
package com.tellalin.fan.ui.activity.other;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * Shows a web page: the "name" extra is the title and the "url" extra is loaded in the web view.
 * Links open inside the same view, and back walks the page history before closing the screen.
 */
public class MyWebActivity extends MyBaseActivity {

    @BindView(R.id.id_web_view)
    WebView mWebView;

    private String name;
    private String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initBundle() {
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        WebSettings settings = mWebView.getSettings();
        // Both settings are off by default in WebView, and pages that use scripts or DOM storage
        // do not work without them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Without a WebViewClient, the WebView hands link taps to another app. A plain client
        // keeps those links loading in this view.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(name)
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back until the history is empty, and only then does the
        // screen close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
