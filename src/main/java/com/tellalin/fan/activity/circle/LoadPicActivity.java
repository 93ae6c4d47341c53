/*
 * Shows one picture by loading a server page in a WebView, passing the "pic" extra as the page's
 * imgUrl query value. The back key steps back through WebView history before closing, and the back
 * icon closes at once.
 */
package com.tellalin.fan.activity.circle;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tellalin.fan.R;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.utils.zaixun.WebViewUntils;

public class LoadPicActivity extends BaseActivity implements View.OnClickListener {

	private ProgressBar pb;
	private WebView mWebView;
	private String PicUrl;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avatar_web);

		initView();
	}

	private void initView() {
		//得到图片的地址
		PicUrl = getIntent().getStringExtra("pic");
		Log.e("图片地址",PicUrl+"******");
		// A pic extra of "a.jpg" gives fanUrl + "headView.html?imgUrl=a.jpg"; the value is
		// appended as it arrives.
		String url = InterfaceUrl.fanUrl + "headView.html?imgUrl="+PicUrl;
		findViewById(R.id.iv_back).setOnClickListener(this);
		pb = (ProgressBar) findViewById(R.id.pb);
		pb.setMax(100);
		mWebView = (WebView) findViewById(R.id.wv_avatar);
		WebViewUntils.webview(LoadPicActivity.this, pb, mWebView, url);	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks WebView history; only when none is left does it finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
}
