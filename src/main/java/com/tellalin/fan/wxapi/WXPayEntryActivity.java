/*
 * Receives the WeChat Pay result and then shows a confirmation screen built from membership values
 * held in WXCallBack's static fields. onCreate hands the launching intent to the shared
 * JGApplication.WX_API, which calls onResp. A success posts LoginInBus and IntentTypeBus events
 * and keeps the screen open, while any other result posts a failure event and closes it. The
 * confirm button either closes the screen or, when WXCallBack.mark is "4", loads card details over
 * HTTP for WXCallBack.foreignId and opens BusinessCardDetailsActivity. onDestroy clears only
 * memberIntroduce.
 */
package com.tellalin.fan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.bus.IntentTypeBus;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.businesscard.CardDetailBean;
import com.tellalin.fan.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.tellalin.fan.utlis.DateUtils;
import com.tellalin.fan.view.TitleBuilderView;

import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果接收
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * These views are looked up in initView and stay null until onCreate has run it.
     */
    private TextView mTvName;
    private TextView mTvTelephone;
    private TextView mTvPrice;
    private TextView mTvMemberName;
    private TextView mTvPaymentTime;
    private TextView mEtMemberIntroduction;
    private Button mConfirmBt;

    protected void initLayoutBefore () {
        // Called from onCreate after super.onCreate and before setContentView, so the translucent
        // status bar applies to the whole layout.
        getWindow ().addFlags (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        initLayoutBefore ();
        setContentView (R.layout.succ_ray_prompt);
        // This is the same static API field as in WXEntryActivity, so creating it here replaces
        // any earlier instance. onResp touches no views, so it does not depend on initView having
        // run yet.
        JGApplication.WX_API = WXAPIFactory.createWXAPI (this, "YOUR_WX_APP_ID", false);
        JGApplication.WX_API.handleIntent (getIntent (), this);

        initView ();
    }

    private void initView () {
        initTitle ();
        mTvName = (TextView) findViewById (R.id.id_tv_name);
        mTvTelephone = (TextView) findViewById (R.id.id_tv_telephone);
        mTvPrice = (TextView) findViewById (R.id.id_tv_price);
        mTvMemberName = (TextView) findViewById (R.id.id_tv_member_name);
        mTvTelephone = (TextView) findViewById (R.id.id_tv_telephone);
        mTvPaymentTime = (TextView) findViewById (R.id.id_tv_payment_time);
        mEtMemberIntroduction = (TextView) findViewById (R.id.id_et_member_introduction);
        mConfirmBt = (Button) findViewById (R.id.member_to_payment_bt);

        // Name and phone come from SPUtils under the keys "name" and "phone", with "" passed as
        // the default.
        mTvName.setText ((String)SPUtils.get (this, "name", ""));
        mTvTelephone.setText ((String)SPUtils.get (this, "phone", ""));
        // The time shown is the device clock when this screen is built, not a time reported by the
        // payment response.
        mTvPaymentTime.setText (DateUtils.convertToString (new Date ().getTime (), "yyyy-MM-dd HH:mm:ss"));
        mEtMemberIntroduction.setText (WXCallBack.memberIntroduce);
        mTvMemberName.setText (WXCallBack.memberName);
        // memberPrice is a double, so concatenation prints it in Java's double form. For example,
        // 99 becomes "￥99.0".
        mTvPrice.setText ("￥" + WXCallBack.memberPrice);
        mConfirmBt.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // The LoginInBus event is posted on every confirm, before the mark check.
                EventBus.getDefault ().post (new LoginInBus (1));
                // Calling equals on the literal means a null mark simply takes the else branch.
                if(("4").equals (WXCallBack.mark)) { //名片支付 跳入名片详情
                    getBusinessCardDetails ();
                } else {
                    finish ();
                }
            }
        });
    }

    /**
     * 获取名片详情
     */
    private void getBusinessCardDetails () {
        // Requests /card/getDetail with userId set to WXCallBack.foreignId. The Authorization
        // header is added only when the access token is non-empty.
        HashMap<String, String> params = new HashMap<> ();
        params.put ("userId", WXCallBack.foreignId);
        GetBuilder getBuilder = OkHttpUtils.get ().url (InterfaceUrl.getInterfaceUrl ("/card/getDetail")).params (params);
        if (StringUtils.isNotEmpty (JGApplication.getAccess_token ())) {
            getBuilder.addHeader ("Authorization", "bearer" + JGApplication.getAccess_token ());
        }
        getBuilder
                .build ().execute (new StringCallback () {
            @Override
            public void onError (Call call, Exception e, int id) {
                // Errors are only logged, so the screen stays open and the user can press confirm
                // again.
                LogUtils.i (e.toString ());
            }

            @Override
            public void onResponse (String response, int id) {
                LogUtils.i (response);
                CardDetailBean cardDetailBean = JSON.parseObject (response, CardDetailBean.class);
                // Only code "000" opens the details screen and closes this one. Any other code
                // leaves this screen as it is, with nothing shown.
                if ("000".equals (cardDetailBean.getCode ())) {
                    Bundle bundle = new Bundle ();
                    bundle.putString ("userId", WXCallBack.foreignId);
                    bundle.putSerializable ("cardDetailBean", cardDetailBean);
                    UiManager.startActivity (WXPayEntryActivity.this, BusinessCardDetailsActivity.class, bundle);
                    finish ();
                }
            }
        });
    }


    @Override
    public void onReq (BaseReq req) {

    }

    @Override
    protected void onNewIntent (Intent intent) {
        super.onNewIntent (intent);
        setIntent (intent);
        JGApplication.WX_API.handleIntent (intent, this);

    }

    /**
     * 界面标题栏初始化
     */
    private void initTitle () {
        new TitleBuilderView (this)
                .setLeftImageRes (R.mipmap.icon_back)
                .setLeftTextOrImageListener (leftCilckListener)
                .setMiddleTitleText (getString (R.string.app_name) + "会员")
                .getMiddle_textview ().setTextColor (getResources ().getColor (R.color.white));
    }

    /**
     * title左侧点击监听器
     */
    private View.OnClickListener leftCilckListener = view -> {
        // The listener finishes only when the click came from the view with id
        // title_left_imageview. Clicks from any other view are ignored.
        if (view.getId () == R.id.title_left_imageview) {
            finish ();
        }
    };

    @Override
    public void onResp (BaseResp resp) {
        // Responses of any other type are ignored. errCode 0 is success, and every other value,
        // including user cancellation, takes the failure branch.
        if (resp.getType () == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (String.valueOf (resp.errCode).equals ("0")) {
                // On success the activity is not finished, so the summary stays visible until the
                // user presses confirm or back.
                EventBus.getDefault ().post (new LoginInBus (1));
                ToastUtil.showShort (this, "微信支付结果：成功");
                EventBus.getDefault ().post (new IntentTypeBus (1));
            } else {
                ToastUtil.showShort (this, "微信支付结果：失败");
                EventBus.getDefault ().post (new IntentTypeBus (2));
                finish ();
            }
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy ();
        // Only memberIntroduce is reset. The other WXCallBack fields keep their values for the
        // next screen that reads them.
        WXCallBack.memberIntroduce = "";
    }
}
