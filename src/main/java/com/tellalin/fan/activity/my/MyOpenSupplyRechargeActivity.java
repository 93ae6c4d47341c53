/*
 * Lets the user choose a membership duration and count, shows the matching price, and pays for it
 * through the WeChat or Alipay SDK. onCreate calls initView, which reads the "page" and "getType"
 * extras, wires the payment controls and starts DownTypeTask. That task posts a signed request and
 * fills timeList, numList and priceList plus the isViewLength and isViewNum flags. Its
 * onPostExecute either fixes each choice to the first entry or builds rows of choice buttons whose
 * clicks call getPrice. Pressing pay validates the choices, disables the button and runs
 * DownWXRayTask or DownAlipayRayTask, which fetch a signed order and hand it to the SDK; Alipay
 * results return through mHandler.
 */
package com.tellalin.fan.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.MainActivity;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.model.PriceClass;
import com.tellalin.fan.model.PriceModel;
import com.tellalin.fan.model.RayDTO;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.AlipayRayXml;
import com.tellalin.fan.utils.zaixun.GetNetype;
import com.tellalin.fan.utils.zaixun.HttpsUtil;
import com.tellalin.fan.entity.PayResult;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.utils.zaixun.WXRayXml;
import com.tellalin.fan.wxapi.WXCallBack;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开通服务页面
 *
 * **/
public class MyOpenSupplyRechargeActivity extends BaseActivity implements
        OnClickListener {
	
    /**
     * Message.what value that the Alipay pay thread uses when posting its result map to mHandler;
     * mHandler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    
    /**
     * Price rows from DownTypeTask, each keyed by a lengthId and numId pair; getPrice scans them
     * in list order, so the first matching row decides the shown price.
     */
    private List<PriceModel> priceList = new ArrayList<PriceModel>();
	/**
	 * Duration options in server order; only entries whose isview is "1" get a button, but the
	 * fixed-duration path takes entry 0 whatever its isview.
	 */
	private List<PriceClass> timeList =new ArrayList<PriceClass>();
	/**
	 * Count options, kept under the same rules as timeList.
	 */
	private List<PriceClass> numList =new ArrayList<PriceClass>();
	private LinearLayout ll_type, ll_time, ll_num, ll_phonenum;
	/**
	 * typestatue is the status from DownTypeTask; rayArr and alipayArr hold the raw order replies
	 * and are set back to "" when a request throws, which each onPostExecute treats as a failed
	 * order.
	 */
	private String typestatue = "", rayArr = "", alipayArr = "";
	/**
	 * isViewLength and isViewNum come from the server: "1" means the user picks from buttons, "0"
	 * means the first option is used and its row is hidden; tag is only compared in onKeyDown.
	 */
	private String isViewLength, isViewNum, tag = "";
	/**
	 * lengthId/numId and lengthValue/numValue hold the current choice; the button clicks, the
	 * default selections and the fixed-option path all write them, and both order tasks send them.
	 */
	private String ip = "", remark, lengthId, numId, lengthValue, numValue;
	/**
	 * typeId is taken from each item of the server's data array, so with several items the last
	 * one is what the order requests send.
	 */
	private String typeId = "", buyType = "", getPage, getType;
	private TextView tv_PhoneNum,tv_typelength, tv_timelength, tv_num,
            tv_original_money, tv_current_money, tv_wx_pay, tv_zfb_pay, bt_payment,tv_prompt;
	private DbHelper db = new DbHelper(this);
	private String typeerror = "";
	/**
	 * orderType is "1" for WeChat and "2" for Alipay; the pay branch of onClick dispatches on it.
	 */
	private String orderType = "", title;
	/**
	 * Static handle to the running instance, assigned in onCreate.
	 */
	public static MyOpenSupplyRechargeActivity payActivity;
	/**
	 * Parsed WeChat order reply; replaced by an empty RayDTO when the request or parse throws.
	 */
	private RayDTO wxray = new RayDTO();
	/**
	 * Parsed Alipay order reply, reset the same way.
	 */
	private RayDTO alipayray = new RayDTO();

	/**
	 * Buffers for the row being built: buttons gather here until three are present, then move into
	 * a horizontal row and the list is cleared.
	 */
	private ArrayList<Button> timeBtns = new ArrayList<Button>();
	private ArrayList<Button> numBtns = new ArrayList<Button>();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_open_supply_recharge);
		// Set before initView so the static reference is in place before any task starts.
		payActivity = this;
		initView();
	}

	/**
	 * Reads the launch extras, binds the views, preselects WeChat and starts loading the plan
	 * options.
	 */
	private void initView() {
		Intent intent = getIntent();
		getPage = intent.getStringExtra("page");
		getType = intent.getStringExtra("getType");
		// "1" to "4" choose the title text; any other value leaves title null, and initTitle shows
		// it only after DownTypeTask finishes.
		if(getPage.equals("1")){
			title = "开通供应会员";
		}else if(getPage.equals("2")){
			title = "开通求购会员";
		}else if(getPage.equals("3")){
			title = "开通定制会员";
		}else if(getPage.equals("4")){
			title = "开通企业会员";
		}
		tv_PhoneNum = (TextView) findViewById(R.id.tv_PhoneNum);
		// Shows the stored user name in the phone-number field.
		tv_PhoneNum.setText(db.getUserInfo().userName);
		tv_wx_pay = (TextView) findViewById(R.id.tv_wx_pay);
		tv_zfb_pay = (TextView) findViewById(R.id.tv_zfb_pay);
		bt_payment = (TextView) findViewById(R.id.bt_payment);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		ll_phonenum = (LinearLayout) findViewById(R.id.ll_phonenum);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_num = (LinearLayout) findViewById(R.id.ll_num);
		tv_typelength = (TextView) findViewById(R.id.tv_typelength);
		tv_timelength = (TextView) findViewById(R.id.tv_timelength);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_original_money = (TextView) findViewById(R.id.tv_original_money);
		tv_current_money = (TextView) findViewById(R.id.tv_current_money);

		tv_wx_pay.setOnClickListener(this);
		tv_zfb_pay.setOnClickListener(this);
		bt_payment.setOnClickListener(this);
		// WeChat starts selected, matching orderType "1", so paying works without the user
		// touching a payment option.
		tv_wx_pay.setSelected(true);
		orderType = "1";

		// Runs in the background; the title bar and the option views are built only in its
		// onPostExecute.
		new DownTypeTask().execute();
	}

	/**
	 * Builds the title bar with a back arrow whose clicks come back to onClick as
	 * title_left_imageview.
	 */
	private void initTitle() {
		new TitleBuilder(this).setLeftImageRes(R.drawable.back)
		.setLeftTextOrImageListener(this).setMiddleTitleText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:
			this.finish();
			break;
		// The two payment options act as a radio pair: selecting one deselects the other and sets
		// orderType.
		case R.id.tv_wx_pay:
			tv_wx_pay.setSelected(true);
			tv_zfb_pay.setSelected(false);
			orderType = "1";
			break;
		case R.id.tv_zfb_pay:
			tv_zfb_pay.setSelected(true);
			tv_wx_pay.setSelected(false);
			orderType = "2";
			break;
		// Checks run in order: a duration when durations are selectable, a payment method, then a
		// count when counts are selectable. The first failed check shows a toast and returns
		// before any request starts.
		case R.id.bt_payment:
			// 购买服务时长
			if ("1".equals(isViewLength) && TextUtils.isEmpty(lengthId)) {
				ToastUtil.shortToast(this, "请先选择开通时长！");
				return;
			}
			// 订单类型
			if (orderType.equals("")) {
				ToastUtil.shortToast(this, "请先选择支付方式！");
				return;
			}

			// 服务条数
			if ("1".equals(isViewNum) && TextUtils.isEmpty(numId)) {
				ToastUtil.shortToast(this, "请先选择开通条数！");
				return;
			}
			// 微信支付
			if (orderType.equals("1")) {
				// 判断是否支持微信支付，如果不支持则停止跳转操作
				boolean isPaySupported = JGApplication.WX_API.getWXAppSupportAPI() >= 0x22000001;
				// The WeChat API level reported by the installed app is compared against a fixed
				// minimum; below it, payment stops with a toast.
				if (isPaySupported) {
					// The IP comes from the Wi-Fi interface on Wi-Fi and from the local interface
					// on the other recognised network type.
					if (GetNetype.getNetype(this).equals("wifi")) {
						ip = GetNetype.getwifiIp(this);
						// The button is disabled before the task starts, so further taps cannot
						// start a second order; the task's onPostExecute re-enables it.
						setPayBtnStatus();
						new DownWXRayTask().execute();
					} else if (GetNetype.getNetype(this).equals("数据")) {
						ip = GetNetype.getLocalIp();
						setPayBtnStatus();
						new DownWXRayTask().execute();
					} else {
						// With any other network type the button stays enabled and no request is
						// made.
						ToastUtil.shortToast(this, "网络异常,请检查网络"
								+ GetNetype.getLocalIp());
					}
				} else {
					ToastUtil.shortToast(this, "当前微信版本不支持微信支付，请更换版本!");
				}
			}
			// 支付宝支付
			else if (orderType.equals("2")) {
				// Alipay needs no client version or network check here; the request goes straight
				// out.
				setPayBtnStatus();
				new DownAlipayRayTask().execute();
			}

			break;
		}

	}

	/**
	 * Greys out and relabels the pay button while an order request runs; both order tasks restore
	 * it in onPostExecute.
	 */
	private void setPayBtnStatus() {
		bt_payment.setEnabled(false);
		bt_payment.setBackgroundColor(Color.parseColor("#dddde5"));
		bt_payment.setText("正在支付");

	}


	/**
	 * Builds the count buttons into numView, three to a horizontal row, then selects the first
	 * one. Unlike openLengthView it neither clears numView nor numBtns first, so it relies on
	 * being called once.
	 */
	private void openNumView() {
		final LinearLayout parentLL = (LinearLayout) findViewById(R.id.numView);
		LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		line.setMargins(20, 3, 20, 3);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		// Each button is a third of what the tv_num label leaves of the screen width; for example
		// a 1080 px screen with a 240 px label gives (1080 - 240) / 3 = 280 px. Height copies the
		// WeChat option's current height.
		int width = (w_screen - tv_num.getWidth()) / 3;

		int height = tv_wx_pay.getHeight();
		int countNum = 0;
		for (int i = 0; i < numList.size(); i++) {
			// Only entries flagged "1" are shown; hidden ones add no button and do not advance
			// countNum.
			if(numList.get(i).getIsview().equals("1")){
				String tagStr = numList.get(i).getName();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				countNum++;
				lp.width = width;
				lp.height = height;

				lp.setMargins(10, 5, 5, 5);
				final Button childBtn = (Button) LayoutInflater.from(
						MyOpenSupplyRechargeActivity.this).inflate(
						R.layout.content_botton, null);
				childBtn.setText(tagStr);
				// The tag packs "id;name;value" so the click handler can recover the option;
				// split(";") gives id at index 0 and value at index 2, which holds only while the
				// name has no semicolon.
				childBtn.setTag(numList.get(i).getId()+";"+ numList.get(i).getName()+";"+
						numList.get(i).getValue());
				childBtn.setLayoutParams(lp);
				numBtns.add(childBtn);

				childBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 把所有选中状态变为未选中状态
						// 切换选中状态
						String[] ss= v.getTag().toString().split(";");
						// A click stores the chosen id and value, looks up the price, clears the
						// selected state of every button in every row and then selects this one.
						numId = ss[0];
						numValue = ss[2];
						MyOpenSupplyRechargeActivity.this.getPrice(numId);
						for (int i = 0; i < parentLL.getChildCount(); i++) {
							if (parentLL.getChildAt(i) instanceof LinearLayout) {
								LinearLayout parentchild = (LinearLayout) parentLL
										.getChildAt(i);

								for (int j = 0; j < parentchild.getChildCount(); j++) {
									if (parentchild.getChildAt(j) instanceof Button) {
										parentchild.getChildAt(j).setSelected(
												false);
									}
								}
							}
						}
						childBtn.setSelected(true);
					}
				});

				// Every third visible button closes a row. For example, seven visible options give
				// rows of 3, 3 and 1, the last made by the leftover block below.
				if (countNum >= 3) {

					LinearLayout parentLinerLayout = new LinearLayout(
							MyOpenSupplyRechargeActivity.this);
					parentLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
					parentLinerLayout.setLayoutParams(line);
					for (Button childButton : numBtns) {
						parentLinerLayout.addView(childButton);
					}
					parentLL.addView(parentLinerLayout);
					numBtns.clear();
					countNum = 0;
				}

			}

		}
		// Puts any one or two leftover buttons in a final row and empties the buffer.
		if (!numBtns.isEmpty()) {
			LinearLayout parentLinerLayout = new LinearLayout(
					MyOpenSupplyRechargeActivity.this);
			parentLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
			parentLinerLayout.setLayoutParams(line);
			for (Button childButton : numBtns) {
				parentLinerLayout.addView(childButton);
			}
			parentLL.addView(parentLinerLayout);
			numBtns.clear();
		}
		
		
		// Selects the first button of the first row and prices it, so a default count exists
		// without a tap; the z loop only ever visits child 0.
		if(parentLL.getChildCount() > 0){
			
			if (parentLL.getChildAt(0) instanceof LinearLayout) {
				LinearLayout p = (LinearLayout)parentLL.getChildAt(0);
				for(int z = 0;z<1;z++){
					if(p.getChildAt(z) instanceof Button){
						Button btn = (Button)p.getChildAt(z);
						btn.setSelected(true);
						String[] ss= btn.getTag().toString().split(";");
						numId = ss[0];
						numValue = ss[2];
						MyOpenSupplyRechargeActivity.this.getPrice(numId);
					}
					
				}
				
			
			}
		}


	}
	
	/**
	 * Same layout as openNumView but for timeList into contentView, with narrower row margins and
	 * width measured beside tv_timelength. It clears the container and the buffer first, so
	 * calling it again rebuilds the rows instead of appending to them.
	 */
	private void openLengthView() {
		final LinearLayout parentLL = (LinearLayout) findViewById(R.id.contentView);
		LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		line.setMargins(10, 3, 10, 3);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		int width = (w_screen - tv_timelength.getWidth()) / 3;

		int height = tv_wx_pay.getHeight();
		int countNum = 0;
		// Clearing both prevents leftover buttons or rows from an earlier build being shown twice.
		timeBtns.clear();
		parentLL.removeAllViews();
		for (int i = 0; i < timeList.size(); i++) {
			if(timeList.get(i).getIsview().equals("1")){
				String tagStr = timeList.get(i).getName();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				countNum++;
				lp.width = width;
				lp.height = height;

				lp.setMargins(10, 5, 5, 5);
				final Button childBtn = (Button) LayoutInflater.from(
						MyOpenSupplyRechargeActivity.this).inflate(
						R.layout.content_botton, null);
				childBtn.setText(tagStr);
				childBtn.setTag(timeList.get(i).getId()+";"+timeList.get(i).getName()+";"+
						timeList.get(i).getValue());
				childBtn.setLayoutParams(lp);
				timeBtns.add(childBtn);

				childBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 把所有选中状态变为未选中状态
						// 切换选中状态
						String[] ss= v.getTag().toString().split(";");
						// Duration clicks update lengthId and lengthValue, then price and reselect
						// exactly as the count buttons do.
						lengthId = ss[0];
						lengthValue = ss[2];
						getPrice(lengthId);
						for (int i = 0; i < parentLL.getChildCount(); i++) {
							if (parentLL.getChildAt(i) instanceof LinearLayout) {
								LinearLayout parentchild = (LinearLayout) parentLL
										.getChildAt(i);

								for (int j = 0; j < parentchild.getChildCount(); j++) {
									if (parentchild.getChildAt(j) instanceof Button) {
										parentchild.getChildAt(j).setSelected(
												false);
									}
								}
							}
						}
						childBtn.setSelected(true);
					}
				});

				if (countNum >= 3) {

					LinearLayout parentLinerLayout = new LinearLayout(
							MyOpenSupplyRechargeActivity.this);
					parentLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
					parentLinerLayout.setLayoutParams(line);
					for (Button childButton : timeBtns) {
						parentLinerLayout.addView(childButton);
					}
					parentLL.addView(parentLinerLayout);
					timeBtns.clear();
					countNum = 0;
				}

			}

		}
		if (!timeBtns.isEmpty()) {
			LinearLayout parentLinerLayout = new LinearLayout(
					MyOpenSupplyRechargeActivity.this);
			parentLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
			parentLinerLayout.setLayoutParams(line);
			for (Button childButton : timeBtns) {
				parentLinerLayout.addView(childButton);
			}
			parentLL.addView(parentLinerLayout);
			timeBtns.clear();
		}
		
		
		// Default duration: the first button of the first row is selected and priced as if it had
		// been tapped.
		if(parentLL.getChildCount() > 0){
			
			if (parentLL.getChildAt(0) instanceof LinearLayout) {
				LinearLayout p = (LinearLayout)parentLL.getChildAt(0);
				for(int z = 0;z<1;z++){
					if(p.getChildAt(z) instanceof Button){
						Button btn = (Button)p.getChildAt(z);
						btn.setSelected(true);
						String[] ss= btn.getTag().toString().split(";");
						lengthId = ss[0];
						lengthValue = ss[2];
						MyOpenSupplyRechargeActivity.this.getPrice(lengthId);
					}
					
				}
				
			
			}
		}


	}


	// 从 price里取val 该val包括时长、条数
		private void getPrice(String val) {
			// When both duration and count are selectable the price matching the chosen pair
			// wins; otherwise the first price whose lengthId or numId equals val wins.
			int leng = priceList.size();
			// With both flags "1", lengthId "2" and numId "5", the first row whose lengthId is "2"
			// and numId is "5" is shown. The default selection from openLengthView runs before
			// numId is set, so nothing matches until openNumView's default repeats the lookup. If
			// no row matches, the shown prices stay as they were.
			boolean bothSelectable = "1".equals(isViewLength) && "1".equals(isViewNum);
			for (int i = 0; i < leng; i++) {

				// An empty id matches nothing, so the loop only compares when val has text.
				if (!val.equals("") && !TextUtils.isEmpty(val)) {

					if (bothSelectable
							? (TextUtils.equals(lengthId, priceList.get(i).getLengthId())
									&& TextUtils.equals(numId, priceList.get(i).getNumId()))
							: (val.equals(priceList.get(i).getLengthId())
									|| val.equals(priceList.get(i).getNumId()))) {
						setPrice(priceList.get(i).getOriginalPrice(), priceList.get(i)
								.getCurrentPrice());
						// Stops at the first match, so a later duplicate row never overrides it.
						break;
					}
				}
			}

		}

		// 设置所需要支付金额
		private void setPrice(String original, String current) {
			// Shows both prices; an empty current price leaves the original as the only price, in
			// red with no strike-through.
			tv_original_money.setText(original);
			tv_current_money.setText(current);

			if (current.equals("")) {
				tv_original_money.setTextColor(Color.RED);
				// Clearing every paint flag removes a strike-through set by an earlier selection.
				tv_original_money.getPaint().setFlags(0);
			} else {
				tv_original_money.setTextColor(Color.GRAY);
				// With a current price present, the original is grey and struck through to show
				// the discount.
				tv_original_money.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				tv_original_money.getPaint().setAntiAlias(true);

			}

		}

		// 在支付宝支付失败时，当服务器签名成功后跟服务器交互一把通知状态
		public void uploadClick() {

			// Posts a signed failed-payment report for the order number held in
			// WXCallBack.outTradeNo, which DownAlipayRayTask sets when it launches payment.
			final String methodName = getResources().getString(
					R.string.dealFailOrder);
			String timeStamp = Sort.getTime();
			String memberId = db.getUserInfo().userId; // 会员ID
			String mobile = db.getUserInfo().userName; // 手机号

			// The signature covers mobile, method name, timestamp and member id, and the same
			// timestamp value is sent in the timestamp parameter.
			String signSort = Sort
					.sort(MyOpenSupplyRechargeActivity.this, mobile, methodName,
							timeStamp, memberId); // 签名
			// Endpoint is the base URL plus the method name from resources plus ".ashx", the same
			// scheme DownTypeTask uses.
			String URL = InterfaceUrl.fanUrl + methodName + ".ashx";
			RequestParams params = new RequestParams();
			try {
				params.put("outTradeNo", WXCallBack.outTradeNo); // 订单号
				params.put("dealType", "0");
				if (db.selectById() > 0) { // 根据本地存储是否存储会员Id来判断是否登录
					params.put("memberId", memberId);
				} else {
					params.put("memberId", ""); // 未登录
				}
				params.put("mobile", mobile);
				params.put("versions",
						getResources().getString(R.string.verson_movemain));
				params.put("termType", "2"); // 终端类型
				params.put("timestamp", timeStamp);
				params.put("sign", signSort);
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(URL, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int status, Header[] headers,
										  byte[] response) {

					}

					@Override
					public void onFailure(int status, Header[] headers,
										  byte[] response, Throwable error) {

					}
				});

			} catch (Exception e) {

			}

		}

		/**
		 * 接收支付宝返回状态
		 */
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
			// The handler was created with the activity on its main thread, so the toasts and
			// finish below run there even though the pay thread posts the message.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// A success closes this screen; any other status takes the failure path.
						ToastUtil.shortToast(MyOpenSupplyRechargeActivity.this, "支付成功");

						finish();

					} else {
						ToastUtil.shortToast(MyOpenSupplyRechargeActivity.this, "支付失败");
						// Failure shows a toast and reports the order so the server can mark it.
						MyOpenSupplyRechargeActivity.this.uploadClick(); // 通知服务器支付失败
					}
					break;
				}
				default:
					break;
				}

			};
		};

		// 通过网络访问接口返回支付宝签名
		private class DownAlipayRayTask extends AsyncTask<String, Integer, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			/**
			 * Posts the current choice to the Alipay order endpoint and parses the XML reply into
			 * alipayray. Any exception resets alipayArr and alipayray, so onPostExecute sees only
			 * this attempt's result.
			 */
			@Override
			protected String doInBackground(String... arg0) {
				try {
					String requrl = InterfaceUrl.fanUrl
							+ getResources().getString(R.string.aliPay);
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("lengthId", lengthId); // 时长
					params.put("&typeId", typeId); // 会员类型
					params.put("&numId", numId); // 条数分类
					params.put("&numValue", numValue);
					params.put("&lengthValue", lengthValue);
					// 判断用户是否登录获取会员id
					if (db.selectById() > 0) {
						// A logged-in user sends the stored id; otherwise the id is sent empty.
						params.put("&memberId", db.getUserInfo().userId);

					} else {
						params.put("&memberId", "");
					}
					alipayArr = HttpsUtil.HttpsPost(requrl,
							HttpsUtil.prepareParam(params));
					ByteArrayInputStream inputStream = new ByteArrayInputStream(
							alipayArr.getBytes("UTF-8"));
					alipayray = AlipayRayXml.parseClassXML(inputStream);
				} catch (Exception e) {
					alipayArr = "";
					alipayray = new RayDTO();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				// The button is restored first, so it works again whatever the outcome below.
				bt_payment.setEnabled(true);
				bt_payment.setBackgroundResource(R.drawable.btn_confirm);
				bt_payment.setText("去支付");

				// alipayray is reset if the request or parse throws in doInBackground, so this
				// check and the sign used below come from this attempt.
				if ("ERROR".equals(alipayray.return_code)) { // 接口返回错误代码，则提示之
					ToastUtil.shortToast(MyOpenSupplyRechargeActivity.this,
							alipayray.return_msg);
					return;
				}
				// alipayArr is "" when the request or parse failed; then no payment is started.
				if (!alipayArr.equals("")) {

					// payV2 waits for the user to finish in the SDK and returns the result map,
					// which is posted to mHandler under SDK_PAY_FLAG.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {

							PayTask alipay = new PayTask(MyOpenSupplyRechargeActivity.this);
							Map<String, String> result = alipay.payV2(
									alipayray.sign, true);
							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					payThread.start();
					// The order number is recorded right after the thread starts, so a failure
					// reported through mHandler refers to this order.
					WXCallBack.outTradeNo = alipayray.orderNum;
				} else {
					ToastUtil.shortToast(MyOpenSupplyRechargeActivity.this, "支付失败！");
				}

			}

		}

	// 通过网络访问接口返回微信签名
	private class DownWXRayTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Same request as the Alipay task but sent to the R.string.pay endpoint and parsed by
		 * WXRayXml; an exception resets rayArr and wxray.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			try {
				String requrl = InterfaceUrl.fanUrl
						+ getResources().getString(R.string.pay);
				Map<String, Object> params = new HashMap<String, Object>();

				params.put("lengthId", lengthId); // 时长
				params.put("&typeId", typeId); // 会员类型
				params.put("&numId", numId); // 条数分类
				params.put("&numValue", numValue);
				params.put("&lengthValue", lengthValue);
				// 判断用户是否登录获取会员id
				if (db.selectById() > 0) {
					params.put("&memberId", db.getUserInfo().userId);

				} else {
					params.put("&memberId", "");
				}
				rayArr = HttpsUtil.HttpsPost(requrl,
						HttpsUtil.prepareParam(params));
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						rayArr.getBytes("UTF-8"));
				wxray = WXRayXml.parseClassXML(inputStream);
			} catch (Exception e) {
				rayArr = "";
				wxray = new RayDTO();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// The button is re-enabled before any outcome check.
			bt_payment.setEnabled(true);
			bt_payment.setBackgroundResource(R.drawable.btn_confirm);
			bt_payment.setText("去支付");

			// This endpoint signals errors with "FAIL" rather than the "ERROR" the Alipay reply
			// uses.
			if ("FAIL".equals(wxray.return_code)) { // 接口返回错误代码，则提示之
				ToastUtil.shortToast(MyOpenSupplyRechargeActivity.this,
						wxray.return_msg);
				return;
			}
			// rayArr is "" when the request or parse failed; an empty string here means no
			// payment request was sent.
			if (!rayArr.equals("")) {

				// Copies the server-signed fields into a PayReq; sendReq passes it to the WeChat
				// app, and the payment result arrives outside this activity.
				PayReq req = new PayReq();

				req.appId = wxray.appid;
				req.partnerId = wxray.partnerid;
				req.prepayId = wxray.prepayid;
				req.nonceStr = wxray.nonce_str;
				req.timeStamp = wxray.timestamp;
				req.packageValue = wxray.packageValue;
				req.sign = wxray.sign;
				req.extData = "app data";
				JGApplication.WX_API.sendReq(req);

				// Kept so the WeChat callback code can identify this order.
				WXCallBack.outTradeNo = wxray.orderNum;
			} else {
				ToastUtil.shortToast(MyOpenSupplyRechargeActivity.this, "支付失败！");
			}
		}

	}

	// 获取会员购买类型及价格
	private class DownTypeTask extends AsyncTask<String, Integer, String> {

		/**
		 * Posts a signed request carrying page and getType, then parses the JSON reply. Status "1"
		 * or "0" fills the option and price lists; any other status stores desc in typeerror. An
		 * exception is printed and keeps whatever was parsed before it.
		 */
		@Override
		protected String doInBackground(String... arg0) {
			try {
				final String methodName = getResources().getString(
						R.string.getOpenType);// 获取时长条数
				String timeStamp = Sort.getTime();
				String memberId = db.getUserInfo().userId; // 会员ID
				String mobile = db.getUserInfo().userName; // 手机号

				String signSort = Sort.sort(
						MyOpenSupplyRechargeActivity.this, mobile, methodName,
						timeStamp, memberId); // 签名
				String URL = InterfaceUrl.fanUrl + methodName + ".ashx";

				Map<String, Object> params = new HashMap<String, Object>();
				// 判断是否登录
				if (db.selectById() > 0) {
					params.put("memberId", memberId);
				} else {
					params.put("memberId", ""); // 未登录
				}
				params.put("mobile", mobile);
				params.put("versions",
						getResources().getString(R.string.verson_movemain));
				params.put("termType", "2"); // 终端类型
				params.put("timestamp", timeStamp);
				params.put("sign", signSort);
				params.put("getPage", getPage);
				params.put("getType", getType);
				String json = HttpsUtil.HttpsPost(URL,
						HttpsUtil.prepareParam(params));// 访问获取数据
				JSONObject result = new JSONObject(json);

				Log.e("获取参数", json);
				typestatue = result.getString("status");
				// Both "1" and "0" count as success here; onPostExecute treats only "-1" as an
				// error.
				if (typestatue.equals("1")||typestatue.equals("0")) { // 判断状态

					JSONArray data = result.getJSONArray("data");
					// Each data item overwrites typeId, remark and both flags, so the last item's
					// values are kept, while its durations, counts and prices are appended to the
					// shared lists.
					for (int i = 0; i < data.length(); i++) {

						JSONObject product = data.getJSONObject(i);
						typeId = product.getString("typeId");
						remark = product.getString("remark");//提示文字
						isViewLength = product.getString("isViewLength");
						isViewNum = product.getString("isViewNum");
						JSONArray length = product.getJSONArray("length"); // 时长
						for(int abc=0;abc<length.length();abc++){
						JSONObject timeclass=length.getJSONObject(abc);
						PriceClass time=new PriceClass();
						
						// These locals shadow the fields of the same name; parsing here does not
						// change the current selection.
						String lengthId=timeclass.getString("lengthId");
						String lengthName=timeclass.getString("lengthName");
						String lengthValue=timeclass.getString("lengthValue");
						String isView=timeclass.getString("isView");
						
						time.setId(lengthId);
						time.setName(lengthName);
						time.setValue(lengthValue);
						time.setIsview(isView);
						
						timeList.add(time);
						
						}
						JSONArray num = product.getJSONArray("num"); //条数
						for(int bcd=0;bcd<num.length();bcd++){
							JSONObject timeclass=num.getJSONObject(bcd);
							PriceClass numclass=new PriceClass();
							
							String numId = timeclass.getString("numId");
							String numName = timeclass.getString("numName");
							String numValue = timeclass.getString("numValue");
							String isView = timeclass.getString("isView");
							numclass.setId(numId);
							numclass.setName(numName);
							numclass.setValue(numValue);
							numclass.setIsview(isView);
							
							numList.add(numclass);
							
						}
						
						// Each price row pairs one lengthId with one numId; getPrice matches the
						// selection against these pairs.
						JSONArray price = product.getJSONArray("price");//价格
						for(int abcd=0;abcd<price.length();abcd++){
							JSONObject timeclass=price.getJSONObject(abcd);
							PriceModel priceModel = new PriceModel();

							String lengthId=timeclass.getString("lengthId");
							String numId=timeclass.getString("numId");
							String originalPrice=timeclass.getString("originalPrice");
							String currentPrice=timeclass.getString("currentPrice");
							priceModel.setLengthId(lengthId);
							priceModel.setNumId(numId);
							priceModel.setOriginalPrice(originalPrice);
							priceModel.setCurrentPrice(currentPrice);
							priceList.add(priceModel);
							
						}

					}
				} else {
					typeerror = result.getString("desc");
				}

			} catch (Exception e) {
				System.out.println("-----" + e.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Only status "-1" shows the error text; any other status, including the "" left when
			// the request throws first, goes on to build the option views.
			if ("-1".equals(typestatue)) { // 接口返回错误代码，则提示之
				ToastUtil.shortToast(MyOpenSupplyRechargeActivity.this, typeerror);
			} else {
				// Shows the server's prompt text above the options.
				tv_prompt.setText(remark);
				// 设置时长
				// 定版
				if (!TextUtils.isEmpty(isViewLength) && "0".equals(isViewLength)) {
					// Fixed duration: the first timeList entry is used whether or not it is
					// flagged visible, and its row is hidden; an empty list leaves lengthId unset.
					if(timeList.size()!=0){

						lengthId = timeList.get(0).getId();
						lengthValue = timeList.get(0).getValue();
					}
					ll_time.setVisibility(View.GONE);
					
				}else if(!TextUtils.isEmpty(isViewLength) && "1".equals(isViewLength)){ //自选
					// Selectable duration: builds the buttons, which also selects and prices the
					// first one.
					ll_time.setVisibility(View.VISIBLE);
					openLengthView();
				}
				
				//设置条数
				if (!TextUtils.isEmpty(isViewNum) && "0".equals(isViewNum)) {
					// Fixed count follows the same rule as fixed duration, taking numList entry 0.
					if(numList.size()!=0){
					numId = numList.get(0).getId();
					numValue =  numList.get(0).getValue();
					}
					ll_num.setVisibility(View.GONE);
				}else if(!TextUtils.isEmpty(isViewNum) && "1".equals(isViewNum)){ //自选
					ll_num.setVisibility(View.VISIBLE);
					// Runs after openLengthView, so when both are selectable its default selection
					// is the one that finds the paired price.
					openNumView();
				}
			}
			// The title bar is built on every outcome, using the title chosen in initView.
			initTitle();

		}
	}
	/**
	 * Back finishes this screen; when tag equals "activtiy" it also starts MainActivity first.
	 * Returning true consumes the key so the default back handling does not run too.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (tag.equals("activtiy")) {
				startActivity(new Intent(MyOpenSupplyRechargeActivity.this,
						MainActivity.class));
				finish();
			} else {
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}
}
