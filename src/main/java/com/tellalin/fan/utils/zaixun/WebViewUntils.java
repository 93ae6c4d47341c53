/*
 * Turns on JavaScript, keeps link navigation inside the web view, and mirrors load progress in the
 * bar, which hides at 100.
 */
package com.tellalin.fan.utils.zaixun;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/** Loads a page into the old screens' web view, with the progress in the bar. */
public class WebViewUntils {

    public static void webview(Activity activity, final ProgressBar pb, WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load in this view instead of being handed to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar shows again when a new page starts, because the progress then drops
                // below 100.
                pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }
}
