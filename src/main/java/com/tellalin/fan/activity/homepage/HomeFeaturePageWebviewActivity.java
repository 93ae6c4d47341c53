/*
 * Displays a web page whose URL, title and share texts arrive as intent extras, under a title bar
 * with back and share buttons. WebViewUntils.webview receives the progress bar and the WebView and
 * loads the URL. Sharing goes to ShareActivity only when db.selectById() is positive and both the
 * share title and description are non-empty.
 */
package com.tellalin.fan.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.utils.zaixun.WebViewUntils;

/**
 * 特色页
 */
public class HomeFeaturePageWebviewActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar pb;
    private String url = "";
    private String shareUrl = "";
    private String title = "";
    private String shareTitle = "";
    private String shareDesc = "";
    /**
     * Used only by the share button, to choose between sharing and CheckLoginDialog.
     */
    private DbHelper db = new DbHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_feature_page_webview);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        shareDesc = intent.getStringExtra("shareDesc");
        title = intent.getStringExtra("title");
        // Runs after title is read from the intent, since the title bar takes its text at this
        // call.
        initTitle();
        pb = (ProgressBar) findViewById(R.id.pb);
        // The progress range is set before the bar is passed to WebViewUntils.webview.
        pb.setMax(100);
        mWebView =  (WebView) findViewById(R.id.wv_featue_page);
        WebViewUntils.webview(this,pb,mWebView,url);
    }
    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(leftCilckListener)
                .setMiddleTitleText(title)
                .setRightImageRes1(R.drawable.share)
                .setRightImage1Listener(rightCilckListener1);

    }
    /**
     * 标题栏左侧图片按钮点击事件
     */
    private View.OnClickListener leftCilckListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Field initializers create both listeners when the activity is constructed, so they
            // already exist when initTitle registers them in onCreate.
            switch (view.getId()) {
                case R.id.title_left_imageview:
                    finish();
                    break;
            }
        }
    };
    /**
     * 标题栏右侧图片按钮点击事件
     */
    private View.OnClickListener rightCilckListener1 = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_right_imageview1:
                    if (db.selectById() > 0) {
                        // The non-short-circuit & evaluates both equals calls; if either text is
                        // empty, the failure toast is shown instead.
                        if (!shareTitle.equals("") & !shareDesc.equals("")) {
                            // shareUrl is passed exactly as received, with nothing appended.
                            startActivity(new Intent(HomeFeaturePageWebviewActivity.this, ShareActivity.class)
                                    .putExtra("shareUrl", shareUrl)
                                    .putExtra("shareTitle", shareTitle).putExtra("shareDesc", shareDesc));
                        } else {
                            ShowToast.showToast(HomeFeaturePageWebviewActivity.this, "分享失败");
                        }
                    } else {
                        CheckLoginDialog.exitDialog(HomeFeaturePageWebviewActivity.this);

                    }
                    break;
            }
        }
    };
}
