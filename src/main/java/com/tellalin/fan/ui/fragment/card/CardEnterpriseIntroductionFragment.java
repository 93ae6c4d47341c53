/*
 * Shows a company profile page in a WebView inside a card pager tab. The data-based constructor
 * puts the card bean into the arguments, initBundle reads it back, and initView configures the
 * WebView and loads the bean's profile URL when the bean is present. Links with the tel: scheme go
 * to the phone dialer instead of loading in the WebView.
 */
package com.tellalin.fan.ui.fragment.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.LogUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.view.ViewPagerForScrollView;

public class CardEnterpriseIntroductionFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView mClauseWebview;
    private String companyDetails;

    public CardEnterpriseIntroductionFragment() {
    }

    /**
     * This constructor leaves data null, so initView loads no URL.
     */
    public CardEnterpriseIntroductionFragment(String companyDetails) {
        this.companyDetails=companyDetails;
    }

    ViewPagerForScrollView mViewPager;
    int position;
    CardDetailBean.DataBean data;
    /**
     * Keeps the pager and position on this instance and stores data in the arguments as a
     * Serializable, so initBundle can restore data from the bundle.
     */
    public CardEnterpriseIntroductionFragment(CardDetailBean.DataBean data ,ViewPagerForScrollView mViewPager,int position) {
        this.data=data;
        this.mViewPager=mViewPager;
        this.companyDetails=data.getEnterpriseIntroduction();
        this.position=position;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        setArguments(bundle);
    }

    private void setViewPagerForScrollView() {
        if (mViewPager != null) {
            //ScrollView滑动问题
            mViewPager.setObjectForPosition(mView, position);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card_enterprise_introduction;
    }

    @Override
    protected void initBundle() {
        if (getArguments() != null) {
            // Replaces data with the bean from the arguments; the other constructors set no
            // bundle, so data stays null.
            data = (CardDetailBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected void initView() {

        setViewPagerForScrollView();
        // A wide viewport with overview mode fits the page width to the screen.
        mClauseWebview.getSettings().setLoadWithOverviewMode(true);
        mClauseWebview.getSettings().setUseWideViewPort(true);
        mClauseWebview.getSettings().setDomStorageEnabled(true);//设置适应Html5 //重点设置
        mClauseWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mClauseWebview.getSettings().setDisplayZoomControls(false);
        mClauseWebview.setHorizontalScrollBarEnabled(false);

        mClauseWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mClauseWebview.getSettings().setJavaScriptEnabled(true); // 设置是否开启JavaScript执行。默认为false
        mClauseWebview.getSettings().setSupportZoom(true);  //设置是否支持变焦
        mClauseWebview.getSettings().setBuiltInZoomControls(true);

        //以下方式开启https和http混用
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            mClauseWebview.getSettings().setMixedContentMode(0);
        }

        mClauseWebview.setInitialScale(30);// 页面加载后以多大的比例进行缩放

        //按屏幕密度设置默认缩放
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        // Only exact densities of 240 and 160 get FAR and MEDIUM; any other value, e.g. 320 or
        // 480, falls through to CLOSE.
        if (mDensity == 240) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        // Pages are fetched from the network, not the cache.
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // With data null nothing is loaded and the WebView stays blank.
        if (data != null) {
            mClauseWebview.loadUrl(data.getCompanyProfileDetailsUrl());
        }

        mClauseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with that number. Returning true stops the WebView
                // from loading them, and reload then reloads the current page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                // Any other URL is left for the WebView to load in place.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(url);
            }

        });
    }

    /**
     * Nothing to fetch here; all content comes from the URL loaded in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
