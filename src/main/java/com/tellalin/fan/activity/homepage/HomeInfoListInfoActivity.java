/*
 * Shows an article in a MyWebView tuned for zoom and screen density, and reports the view to the
 * server. initView reads the URL, share texts and msgId from the intent, configures and loads the
 * page, then calls save. save posts msgId, memberId and device information, and reacts only when
 * the returned status is not "1". The title-bar share button opens ShareActivity with "?s=1"
 * appended to shareUrl, provided db.selectById() is positive and the share title and description
 * are non-empty.
 */
package com.tellalin.fan.activity.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.BaseModel;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.elvaza.framelibrary.widget.MyWebView;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HomeInfoListInfoActivity extends BaseActivity implements View.OnClickListener {


    private String url = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    /**
     * Identifies the article in the request sent by save.
     */
    private String msgId;
    private DbHelper db = new DbHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_infomation_info);
        initView();
    }

    private void initView() {
        // The title is a fixed string, so it can be built before the extras are read.
        initTitle();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        shareUrl = intent.getStringExtra("shareUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        shareDesc = intent.getStringExtra("shareDesc");
        msgId = intent.getStringExtra("msgId");
        mwebView = (MyWebView) findViewById(R.id.wv_info);
        // Overview mode with a wide viewport zooms out to fit the page width to the screen;
        // NARROW_COLUMNS and the zoom settings then govern text layout and pinch zoom.
        mwebView.getSettings().setLoadWithOverviewMode(true);
        mwebView.getSettings().setUseWideViewPort(true);
        mwebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mwebView.setHorizontalScrollBarEnabled(false);
        mwebView.getSettings().setJavaScriptEnabled(true);
        mwebView.getSettings().setSupportZoom(true);
        mwebView.getSettings().setBuiltInZoomControls(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Maps screen density to a default zoom: 120 dpi gives CLOSE, 160 gives MEDIUM, and any
        // other value, such as 320 or 480, gives FAR. The initial MEDIUM is therefore always
        // replaced.
        if (mDensity == 120) {
            zoomDensity = WebSettings.ZoomDensity.CLOSE;
        } else if (mDensity == 160) {
            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        } else {
            zoomDensity = WebSettings.ZoomDensity.FAR;
        }
        mwebView.getSettings().setDefaultZoom(zoomDensity);
        // LOAD_NO_CACHE makes every opening fetch the page from the network.
        mwebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mwebView.getSettings().setDefaultTextEncodingName("utf-8");
        mwebView.loadUrl(url);
        // Runs after loadUrl; the page load and this request complete asynchronously and
        // independently.
        save();
    }

    /**
     * Declared after initView, which is fine for a field; it is assigned there before any use.
     */
    private MyWebView mwebView;

    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("资讯详情")
                .setRightImageRes1(R.drawable.share)
                .setRightImage1Listener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                //点击分享
                if (db.selectById() > 0) {
                    // Both checks always run because of the single &; an empty title or
                    // description shows the failure toast.
                    if (!shareTitle.equals("") & !shareDesc.equals("")) {
                        startActivity(new Intent(HomeInfoListInfoActivity.this, ShareActivity.class)
                                .putExtra("shareUrl", shareUrl + "?s=1")
                                .putExtra("shareTitle", shareTitle).putExtra("shareDesc", shareDesc));
                    } else {
                        ShowToast.showToast(HomeInfoListInfoActivity.this, "分享失败");
                    }
                } else {
                    CheckLoginDialog.exitDialog(HomeInfoListInfoActivity.this);

                }
                break;
        }
    }

    /**
     * 提交
     */
    private void save() {
        String methodName = getResources().getString(R.string.getNewsInfo);
        String timeStamp = Sort.getTime();
        String memberId;
        // memberId is empty when db.selectById() is not positive, and the request is still sent.
        if (db.selectById() > 0) {
            memberId = db.getUserInfo().userId;
        } else {
            memberId = "";
        }
        String url = InterfaceUrl.fanUrl + methodName + ".ashx";
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timeStamp);
        params.put("log", AccessRecord.longitude);
        params.put("lat", AccessRecord.latitude);
        params.put("phoneModel", AccessRecord.phonemodel);
        params.put("networkType", AccessRecord.networkType);
        params.put("systemVersion", Build.VERSION.RELEASE);
        params.put("msgId", msgId);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                BaseModel model = new Gson().fromJson(response, BaseModel.class);
                // Only a non-"1" status shows desc; success is silent.
                if (!model.getStatus().equals("1")) {
                    ToastUtil.shortToast(HomeInfoListInfoActivity.this, model.getDesc());
                }
            }

            // A failed request shows nothing and leaves the page as loaded.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
