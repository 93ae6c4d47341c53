/*
 * Installs a default WebViewClient in both constructors, which makes the view load followed links
 * itself.
 */
package com.elvaza.framelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that opens followed links inside itself instead of an external browser.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
