/*
 * Shows the single-purchase membership screen for one member type, loads its price template and
 * walks the user through ordering and paying by Alipay or WeChat. The member type code and
 * optional foreign id come in through the intent; the type code picks the title, the price-list
 * query and the payment mark. Buying is a chain of three requests: openMember creates an order,
 * the chosen prepay request turns its order number into payment data, and alipay or wxPay hands
 * that data to the payment SDK. The selected price entry, the order number and the display texts
 * are also copied into static WXCallBack fields before the payment SDK is called.
 */
package com.tellalin.fan.ui.activity.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.member.SingleMemberPriceRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.PayResult;
import com.tellalin.fan.entity.SaveAlipayOrderBean;
import com.tellalin.fan.entity.WxPayBean;
import com.tellalin.fan.entity.member.SingleMemberPriceListBean;
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.ui.activity.other.MyWebActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;
import com.tellalin.fan.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 开通会员（单条购买）
 */
public class OpenMemberSingleActivity extends MyBaseActivity implements View.OnClickListener {
  TitleBuilderView titleBuilderView;
  @BindView(R.id.id_recycler_view_order_style)
  RecyclerView mRecyclerViewOrderStyle;
  @BindView(R.id.id_rb_alipay)
  RadioButton mRbAlipay;
  @BindView(R.id.id_rb_we_chat)
  RadioButton mRbWeChat;
  @BindView(R.id.id_tv_remark)
  TextView mTvRemark;
  @BindView(R.id.id_iv_head_portrait)
  ImageView mIvHeadPortrait;
  @BindView(R.id.id_tv_name)
  TextView mTvName;
  @BindView(R.id.id_tv_phone)
  TextView mTvPhone;
  @BindView(R.id.id_cb_permission_setting)
  CheckBox mCbPermissionSetting;
  @BindView(R.id.id_tv_click)
  TextView mTvClick;
  /**
   * Backing list shared with the price adapter; loadData refills it in place so the adapter, built
   * once in initData, sees the new items.
   */
  List<SingleMemberPriceListBean.DataBean> dataBeanArrayList = new ArrayList<>();
  SingleMemberPriceRecyclerAdapter singleMemberPriceRecyclerAdapter;
  private String memberTypeCode, foreignId, payWay;
  /**
   * The price entry that openMember orders; null until a price list loads or an item is clicked,
   * and openMember does nothing while it stays null.
   */
  private SingleMemberPriceListBean.DataBean dataBean;
  private String remark;
  private SaveAlipayOrderBean alipayOrderBean;
  private static final int SDK_PAY_FLAG = 1;
  /**
   * Created during field initialisation on the main thread, so it runs handleMessage there and may
   * touch views after the Alipay worker thread posts its result.
   */
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // The activity is closed before the result screen opens, so returning from that screen
            // does not land back on this form.
            finish();
            startActivity(new Intent(mActivity, WXPayEntryActivity.class));
          } else {
            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();

            dealFailOrder();
          }
          break;
        }
        default:
          break;
      }
    }
  };

  @Override
  protected int initLayout() {
    // 设置状态栏透明
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // The translucent-status flag is added to the window here, before the layout id is returned.
    return R.layout.activity_open_member_sing;
  }

  @Override
  protected void initBundle() {

  }

  @Override
  protected void initView() {
    // Both values are read here, so initTitle and every request that sends memberTypeCode depend
    // on this running first.
    foreignId = getIntent().getStringExtra("foreignId");
    memberTypeCode = getIntent().getStringExtra("memberTypeCode");
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);

    setUserInformation();

  }

  private void setUserInformation() {
    // Relies on a logged-in user's details already held in JGApplication.
    UserDetailsBean.DataBean dataBean = JGApplication.getUserTypeBean().getData();
    if (StringUtils.isNotEmpty(dataBean.getAvatarUrl())) {
      ImageLoaderManager.loadRoundImage(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait, 250);
    } else {
      ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
    }
    mTvName.setText("姓名：" + dataBean.getName());
    try {
      String phone = dataBean.getPhone();
      if (StringUtils.isNotEmpty(phone)) {
        // Masks the middle digits: "12345678901" gives "123" + "****" + "8901" = "123****8901"; a
        // non-empty number shorter than 7 characters makes substring throw, and the catch below
        // shows the label with no number.
        String substring = phone.substring(0, 3);
        String substring1 = phone.substring(7, phone.length());
        String newPhone = substring + "****" + substring1;

        mTvPhone.setText("电话：" + newPhone);
      }
    } catch (Exception e) {
      mTvPhone.setText("电话：");
      e.printStackTrace();
    }
  }

  @Override
  protected void initData() {
    // WeChat is the default payment choice; the two radio buttons are toggled by the row listeners
    // in initListener.
    mRbWeChat.setChecked(true);
    // The adapter must exist before loadData's response calls notifyDataSetChanged on it.
    setMemberPriceRecyclerAdapter();
    loadData();
  }

  private void loadData() {
    HashMap<String, String> params = new HashMap<>();
    params.put("memberTypeCode", memberTypeCode);

    LogUtils.i(params.toString());

    GetBuilder getBuilder = OkHttpUtils.get();
    if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
      getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
    }
    getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList/getSingle"))
        .params(params).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtils.i(" 价格模板-获取列表" + e.toString());
      }

      @Override
      public void onResponse(String response, int id) {
        LogUtils.i(" 价格模板-获取列表" + response);
        final SingleMemberPriceListBean singleMemberPriceListBean = JSON.parseObject(response, SingleMemberPriceListBean.class);
        // "000" is the server's success code. On any other code the list and remark stay as they
        // were, and dataBean may still be null, so the buy button orders nothing.
        if ("000".equals(singleMemberPriceListBean.getCode())) {
          dataBeanArrayList.clear();
          // The endpoint returns one price object, so after clear and add the list holds exactly
          // that one entry and it becomes the default selection.
          dataBeanArrayList.add(singleMemberPriceListBean.getData());
          if (dataBeanArrayList.size() > 0) {
            dataBean = dataBeanArrayList.get(0);

            remark = dataBean.getDesc();
            mTvRemark.setText(remark);

            singleMemberPriceRecyclerAdapter.notifyDataSetChanged();
          }
        }
      }
    });

  }

  @Override
  protected void initTitle() {
    // Code "128" gets the quote-member title; every other code, including "328", gets the
    // business-card-member title.
    if (memberTypeCode.equals("128")) {
      titleBuilderView =
          new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
              .setMiddleTitleText("单条购买报价会员");
    } else {
      titleBuilderView =
          new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
              .setMiddleTitleText("单条购买名片会员");
    }
    titleBuilderView.getMiddle_textview().setTextColor(getColor(R.color.white));
  }

  @Override
  protected void initListener() {
    // Tapping anywhere on a payment row checks its radio button.
    findViewById(R.id.id_ll_we_chat).setOnClickListener(view -> {
      mRbWeChat.setChecked(true);
    });
    findViewById(R.id.id_ll_alipay).setOnClickListener(view -> {
      mRbAlipay.setChecked(true);
    });

    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    spannableString.append("请您阅读并同意《会员服务协议》");
    // Characters 7 to 15 of the 15-character text are exactly 《会员服务协议》, brackets included, so only
    // that part is clickable and coloured.
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // Guards against opening the agreement page twice on a fast double tap.
        if (NoDoubleClickUtils.isDoubleClick()) {
          return;
        }

        OpenMemberSingleActivity.this.startActivity(new Intent(mActivity, MyWebActivity.class)
            .putExtra("name", "会员服务协议").putExtra("url",
                "https://service.example/api//membershipServiceAgreement.html"));
      }
    }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2B82FF")), 7, 15,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Without LinkMovementMethod the TextView would draw the ClickableSpan but never deliver taps
    // to it.
    mTvClick.setMovementMethod(LinkMovementMethod.getInstance());
    mTvClick.setText(spannableString);
  }

  /**
   * 设置会员价格rvlist
   */
  private void setMemberPriceRecyclerAdapter() {
    singleMemberPriceRecyclerAdapter =
        new SingleMemberPriceRecyclerAdapter(mActivity, dataBeanArrayList);
    mRecyclerViewOrderStyle.setAdapter(singleMemberPriceRecyclerAdapter);
    singleMemberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
      // Selecting an item changes which entry openMember will order and refreshes the list so the
      // adapter can redraw the selection.
      dataBean = dataBeanArrayList.get(position);
      singleMemberPriceRecyclerAdapter.notifyDataSetChanged();

      mTvRemark.setText(dataBean.getDesc());
    });
  }

  @OnClick(R.id.id_btn_open_member)
  public void onViewClicked() {
    // Ordering is blocked until the agreement box is ticked.
    if (!mCbPermissionSetting.isChecked()) {
      ToastUtil.showShort(mActivity, "请您阅读并同意《会员服务协议》");
      return;
    }

    openMember();
  }

  private void openMember() {
    if (dataBean == null) {
      return;
    }
    // These static fields are filled before the login check, so they are already overwritten even
    // when the user is then sent to log in.
    WXCallBack.memberIntroduce = dataBean.getDesc();
    WXCallBack.memberName = dataBean.getMemberTypeDesc();
    WXCallBack.memberPrice = dataBean.getPriceDisc();

    // Stops here when the login dialog reports the user is not logged in.
    if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
      return;
    }

    // Placed after the login check, so a double tap cannot send two order requests.
    if (NoDoubleClickUtils.isDoubleClick()) {
      return;
    }

    HashMap<String, String> drawParams = new HashMap<>();
    // The pay way is read from the radio buttons at the moment of the click.
    if (mRbAlipay.isChecked()) {
      payWay = "支付宝";
    } else {
      payWay = "微信";
    }

    // categoryId is always "1"; numeric fields are turned into strings by concatenating them with
    // "".
    drawParams.put("categoryId", "1");
    drawParams.put("duration", dataBean.getDuration() + "");
    drawParams.put("memberType", memberTypeCode);
    drawParams.put("modelId", dataBean.getId() + "");
    drawParams.put("payWay", payWay);
    drawParams.put("priceDisc", dataBean.getPriceDisc() + "");
    drawParams.put("priceOrig", dataBean.getPriceOrig() + "");
    drawParams.put("times", dataBean.getTimes() + "");
    // foreignId is sent only when the intent supplied a non-empty one.
    if (StringUtils.isNotEmpty(foreignId)) {
      drawParams.put("foreignId", foreignId);
    }


    LogUtils.i(drawParams.toString());

    String url = InterfaceUrl.getInterfaceUrl("/member/apply");
    PostFormBuilder postFormBuilder = OkHttpUtils.post();
    if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
      postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
    }
    postFormBuilder.url(url).params(drawParams).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtils.i("会员-开通" + e.toString());
      }

      @Override
      public void onResponse(String response, int id) {
        LogUtils.e("下单接口" + response);
        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
        try {
          // On success the response's data field is passed on as the order number for the prepay
          // step; any other code ends the chain silently after logging.
          if ("000".equals(baseBean.getCode())) {
            WXCallBack.outTradeNo = baseBean.getCode();
            if (mRbAlipay.isChecked()) {
              // The Alipay radio button is read again when the response arrives to choose the
              // prepay route.
              payZfbPrepay(baseBean.getData());
            } else {
              payWxPrepay(baseBean.getData());
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void dealFailOrder() {

  }

  /**
   * Asks the server to turn the order number into an Alipay order string, then passes that string
   * to alipay on success.
   */
  private void payZfbPrepay(String alipayOrderBean) {
    HashMap<String, String> drawParams = new HashMap<>();

    drawParams.put("orderNo", alipayOrderBean);
    drawParams.put("memberWay", "1");

    WXCallBack.outTradeNo = alipayOrderBean;
    // The mark is "3" for type "128" and "4" for "328"; any other type leaves the previous mark in
    // place.
    if ("128".equals(memberTypeCode)) {
      WXCallBack.mark = "3";
    } else if ("328".equals(memberTypeCode)) {
      WXCallBack.mark = "4";
    }
    WXCallBack.foreignId = foreignId;

    PostFormBuilder postFormBuilder = OkHttpUtils.post();
    if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
      postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
    }
    postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay")).params(drawParams)
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtils.i("会员-开通" + e.toString());
      }

      @Override
      public void onResponse(String response, int id) {
        LogUtils.i(response);
        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
        if ("000".equals(baseBean.getCode())) {
          alipay(baseBean.getData());
        }
      }
    });
  }

  /**
   * Same flow as payZfbPrepay but against the WeChat prepay endpoint, passing the returned JSON to
   * wxPay.
   */
  private void payWxPrepay(String alipayOrderBean) {
    HashMap<String, String> drawParams = new HashMap<>();
    drawParams.put("orderNo", alipayOrderBean);
    drawParams.put("memberWay", "1");

    WXCallBack.outTradeNo = alipayOrderBean;
    if ("128".equals(memberTypeCode)) {
      WXCallBack.mark = "3";
    } else if ("328".equals(memberTypeCode)) {
      WXCallBack.mark = "4";
    }
    WXCallBack.foreignId = foreignId;


    PostFormBuilder postFormBuilder = OkHttpUtils.post();
    if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
      postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
    }
    postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay")).params(drawParams)
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        LogUtils.i("会员-开通" + e.toString());
      }

      @Override
      public void onResponse(String response, int id) {
        LogUtils.i(response);
        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
        if ("000".equals(baseBean.getCode())) {
          wxPay(baseBean.getData());
        }
      }
    });
  }

  private void wxPay(String wxPayBeanData) {
    // The response JSON supplies app id, merchant id, prepay id, nonce, timestamp and signature
    // for the PayReq.
    IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
    final WxPayBean wxPayBean = JSON.parseObject(wxPayBeanData, WxPayBean.class);
    PayReq request = new PayReq();//调出微信支付要传递的参数

    request.appId = wxPayBean.getAppid();
    request.partnerId = wxPayBean.getMch_id();
    request.prepayId = wxPayBean.getPrepay_id();
    request.nonceStr = wxPayBean.getNonce_str();
    request.timeStamp = wxPayBean.getTimestamp();
    // The WeChat SDK's app payment expects this fixed package value.
    request.packageValue = "Sign=WXPay";
    request.sign = wxPayBean.getSign();
    iwxapi.sendReq(request);

    // The activity closes right after the request is handed to WeChat, without waiting for a
    // payment result here.
    finish();
  }

  private void alipay(String gson) {
    try {
      // A null order string starts no payment, and nothing is shown to the user.
      if (null != gson) {
        // 支付宝支付需在子线程中调用，结果经 mHandler 回到主线程
        Runnable payRunnable = new Runnable() {
          @Override
          public void run() {
            PayTask alipay = new PayTask(mActivity);
            // payV2 blocks until the Alipay flow finishes and returns its result as a map; the
            // true argument asks the SDK to show its loading indicator.
            Map<String, String> result = alipay.payV2(gson, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The result map travels to mHandler as msg.obj under SDK_PAY_FLAG, where the "9000"
            // status check decides success.
            mHandler.sendMessage(msg);
            LogUtils.e("支付宝支付1--------" + result);
          }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    finish();
  }
}
