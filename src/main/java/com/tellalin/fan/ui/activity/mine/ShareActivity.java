/*
 * Lets the user share a link to WeChat friends, WeChat moments, QQ friends or QQ Zone, and shows a
 * QR code of the link when signed in. initView reads the share type, URL, title and description
 * from the launching intent. initData replaces empty values with string resources or a link built
 * from the saved user name. onResume chooses between the QR code and a login hint based on the
 * access token. Each share button stores its target in WXCallBack.shareTarget before sharing;
 * WeChat shares close the screen at once, while QQ results return through onActivityResult to
 * ShareListener.
 */
package com.tellalin.fan.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtil;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.RefreshBus;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.ui.activity.user.LoginActivity;
import com.tellalin.fan.utlis.share.SaveShareResultUtil;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;
import com.tellalin.fan.wxapi.WxShareUtils;

import java.util.Hashtable;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述:分享页面
 */
public class ShareActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.share_wx_tv)
    TextView mWxTv;
    @BindView(R.id.share_wxcircle_tv)
    TextView mWxCircleTv;
    @BindView(R.id.share_qq_tv)
    TextView mQQTv;
    @BindView(R.id.share_qzone_tv)
    TextView mQZoneTv;
    @BindView(R.id.share_zxing_ll)
    LinearLayout mZXingLl;
    @BindView(R.id.share_zxing_iv)
    ImageView mZXingIv;
    @BindView(R.id.share_hint_tv)
    TextView mHintTv;
    /**
     * Pixel size of the QR bitmap; createQRImage uses both values to size the matrix and the pixel
     * array.
     */
    private int QR_WIDTH = 200;
    private int QR_HEIGHT = 200;
    /**
     * Last generated QR image, replaced on each resume while signed in.
     */
    private Bitmap bitmap;
    //分享的类型
    private String mShareType;
    // 分享图标地址
    public static final String SHARE_IOCN = "https://static.example/web/icon/app/logo.png";
    /**
     * 分享标题
     */
    private String shareTitle = "";
    /**
     * 分享描述
     */
    private String shareDesc = "";
    /**
     * 分享网址
     */
    private String shareUrl;
    /**
     * 用户id
     */
    private String memberID;
    /**
     * QQ
     */
    private Tencent mTencent;


    @Override
    protected int initLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        // Any of these extras may be absent and come back null; initData fills empty ones with
        // defaults.
        mShareType = getIntent().getStringExtra("shareType");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        new TitleBuilderView(this).
                setLeftImageRes(R.mipmap.icon_back).
                setMiddleTitleText("分享").setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getResources().getString(R.string.txt_shareTitle);
        }
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = getResources().getString(R.string.txt_shareDesc);
        }
        // Without a given URL, the link is built from the user name saved under "name", or is left
        // with an empty name parameter when none is saved.
        if (TextUtils.isEmpty(shareUrl)) {
            String userName = SPUtils.get(JGApplication.context, "name", "");
            if (StringUtils.isNotEmpty(userName)) {
                shareUrl = "https://api.example/shareapi//appShare.html?name=" + userName;
            } else {
                shareUrl = "https://api.example/shareapi//appShare.html?name=";
            }
        }
        // A missing type becomes "0", which shows the QR area; "1" hides it, and any other value
        // leaves the layout as inflated.
        if (TextUtils.isEmpty(mShareType)) {
            mShareType = "0";
        }
        switch (mShareType) {
            case "0":
                mZXingLl.setVisibility(View.VISIBLE);
                break;
            case "1":
                mZXingLl.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000002 posts RefreshBus(0) to EventBus and closes the screen. Every other
        // result goes to the QQ SDK with a new ShareListener, so that QQ share callbacks are
        // delivered.
        if (requestCode == 1000002) {
            EventBus.getDefault().post(new RefreshBus(0));
            finish();
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        }
    }

    @OnClick({R.id.share_wx_tv, R.id.share_wxcircle_tv, R.id.share_qq_tv, R.id.share_qzone_tv, R.id.share_hint_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wx_tv:
                // shareTarget is set before the share call, which records it.
                WXCallBack.shareTarget = "微信好友";
                wechatShare(0);
                break;
            case R.id.share_wxcircle_tv:
                WXCallBack.shareTarget = "微信朋友圈";
                wechatShare(1);
                break;
            case R.id.share_qq_tv:
                WXCallBack.shareTarget = "QQ好友";
                qqShare();
                break;
            case R.id.share_qzone_tv:
                WXCallBack.shareTarget = "QQ空间";
                qzoneShare();
                break;
            case R.id.share_hint_tv:
                // The hint opens the login screen only while it shows the login prompt set in
                // onResume; once signed in, it shows the scan label and a tap does nothing.
                if ("登录生成专属二维码".equals(mHintTv.getText().toString())) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * WeChat share of the old version's screens (0 = a friend, 1 = moments), without this screen.
     */
    public static void wechatShare(int flag, android.content.Context context, String url, String title, String desc) {
        // Any flag other than 0 goes to moments here, whereas the instance method below does
        // nothing for values other than 0 and 1.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_share_logo);
        if (flag == 0) {
            WxShareUtils.shareWXSceneSessionWeb(context, "YOUR_WX_APP_ID", url, title, desc, bitmap);
        } else {
            WxShareUtils.shareWXSceneTimelineWeb(context, "YOUR_WX_APP_ID", url, title, desc, bitmap);
        }
    }

    /**
     * 微信分享
     */
    private void wechatShare(int flag) {
        // The logo is decoded on every call and passed as the thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
        switch (flag) {
            case 0:
                //微信好友
                WxShareUtils.shareWXSceneSessionWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareTitle,
                        shareDesc, bitmap);
                break;
            case 1:
                //微信朋友圈
                WxShareUtils.shareWXSceneTimelineWeb(mActivity, "YOUR_WX_APP_ID", shareUrl, shareTitle,
                        shareDesc, bitmap);
                break;
        }
        // Runs whatever flag was passed, right after handing off to WeChat, without waiting for a
        // share result.
        SaveShareResultUtil.share(this);
        finish();
    }


    /**
     * QQ分享好友
     */
    private void qqShare() {
        Bundle params = new Bundle();
        // A new Tencent instance is created for each share and kept in mTencent.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The image is the fixed SHARE_IOCN address, not the local logo used for WeChat.
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDesc);
        // 这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", SHARE_IOCN);
        //调用分享接口
        mTencent.shareToQQ(ShareActivity.this, params, new ShareListener( ));
    }

    /**
     * QQ分享空间
     */
    private void qzoneShare() {
        Bundle params = new Bundle();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // Same parameters as qqShare except that cflag 1 replaces req_type; the share still goes
        // through shareToQQ.
        params.putInt("cflag", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDesc);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", SHARE_IOCN);
        mTencent.shareToQQ(ShareActivity.this, params, new ShareListener( ));
    }


    /**
     * QQ SDK callback: only a completed share is recorded through SaveShareResultUtil, while
     * errors and cancels only show a toast.
     */
    private class ShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            ToastUtil.showShort(ShareActivity.this, "分享成功");
            SaveShareResultUtil.share(ShareActivity.this);
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showShort(ShareActivity.this, "分享出错");
        }

        @Override
        public void onCancel() {
            ToastUtil.showShort(ShareActivity.this, "分享被取消");
        }

        @Override
        public void onWarning(int i) {

        }
    }

    /**
     * 创建二维码
     */
    public void createQRImage(String content) {
        try {
            // Null or empty content returns early and leaves the previous image in place.
            if (content == null || "".equals(content) || content.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // Asks ZXing to encode the content as UTF-8, so non-ASCII text in the link is kept.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // 二维矩阵转为一维像素数组
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Row-major fill: cell (i, j) goes to index j * QR_WIDTH + i, so at 200 wide, cell (5,
            // 1) lands at 205. Set cells become opaque black and the rest opaque white.
            for (int j = 0; j < QR_HEIGHT; j++) {
                for (int i = 0; i < QR_WIDTH; i++) {
                    if (matrix.get(i, j)) {
                        pixels[j * QR_WIDTH + i] = 0xff000000;
                    } else {
                        pixels[j * QR_WIDTH + i] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            mZXingIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume, so returning from the login screen swaps the hint for a
        // QR code of shareUrl passed through StringUtil.appand.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            mHintTv.setText("扫一扫");
            mZXingIv.setVisibility(View.VISIBLE);
            createQRImage(StringUtil.appand(shareUrl));
        } else {
            mZXingIv.setVisibility(View.GONE);
            mHintTv.setText("登录生成专属二维码");
        }

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initBundle() {


    }

}
