/*
 * Shows a manufacturer passed in the intent as a serialized CardDetailBean. initBundle stores its
 * DataBean, and the other hooks read it, so initBundle must run first. initView fills the picture
 * and texts and loads the company profile page into a WebView. initListener makes the phone line
 * dial the stored number.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.view.TitleBuilderView;

/**
 * 厂家详情: the manufacturer fetched by the caller ("cardDetailBean"): factory picture, name,
 * phone (tap to dial) and area, with the company profile page below in a web view.
 */
public class ManufacturerDetailsActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_factory_pic)
    ImageView mIvFactoryPic;
    @BindView(R.id.id_tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_web_view)
    WebView mWebView;

    private CardDetailBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.activity_manufacturer_details;
    }

    @Override
    protected void initBundle() {
        CardDetailBean cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        data = cardDetailBean.getData();
    }

    @Override
    protected void initView() {
        // An empty factory picture address falls back to the bundled logo, so the header image is
        // always set.
        if (StringUtils.isNotEmpty(data.getFactoryPic())) {
            ImageLoaderManager.loadImage(mActivity, data.getFactoryPic(), mIvFactoryPic);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_share_logo, mIvFactoryPic);
        }
        mTvCompanyName.setText(data.getCompanyName());
        mTvPhone.setText("电话：" + data.getPhone());
        mTvAddress.setText("地区：" + data.getDistrict());

        // JavaScript and DOM storage are enabled for the profile page. The plain WebViewClient
        // makes links load inside this WebView instead of being handed to another app.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient());
        // With no profile address nothing is loaded, and the WebView stays empty.
        if (StringUtils.isNotEmpty(data.getCompanyProfileDetailsUrl())) {
            mWebView.loadUrl(data.getCompanyProfileDetailsUrl());
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("厂家详情")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {
        mTvPhone.setOnClickListener(v -> {
            // An empty phone number makes the tap do nothing, the same as on the business card
            // screen.
            if (StringUtils.isNotEmpty(data.getPhone())) {
                CallPhoneUtils.DIALPhone(mActivity, data.getPhone());
            }
        });
    }
}
