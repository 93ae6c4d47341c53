/*
 * Shows the detail page of one supply listing. initView reads the listing id from the intent,
 * registers a receiver for "supply" broadcasts and binds the views, then getDetail posts a signed
 * request; the first returned record goes into infoDetail, and setInfo fills the text views,
 * attribute grid, recommend list, banner and setC from it. The contact number stays hidden until
 * checkPower gets status "1"; tapping tv_call then confirms and routes through SetCall, which
 * handles the CALL_PHONE runtime permission before CallPhone dials. Collection and
 * DeleteCollection toggle the collect state held in isCollect, and the static supplyflag is set by
 * OpenHint and cleared by the receiver.
 */
package com.tellalin.fan.activity.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.circle.CirclePicActivity;
import com.tellalin.fan.activity.my.MyOpenSupplyRechargeActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.adapter.HomeListInfoAttributeAdapter;
import com.tellalin.fan.adapter.HomeSupplyListAdapter;
import com.tellalin.fan.application.AccessRecord;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.model.HomePurchaseModel;
import com.tellalin.fan.modelnew.PurchaseListInfoModel;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.BannerUntils;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utils.zaixun.ChekShopsPowerUntils;
import com.tellalin.fan.utils.zaixun.LoadDiaLog;
import com.tellalin.fan.utils.zaixun.MGridView;
import com.tellalin.fan.utils.zaixun.MyListView;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//供应详情
public class HomeSupplyListInfoActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {

    /**
     * Listing id from the "infoId" extra. It is sent as applyInfoId to the detail and phone
     * endpoints and as msgId to the collect endpoints. initView assigns getStringExtra directly,
     * so it holds null when the extra is absent.
     */
    private String infoID = "";
    /**
     * Read from the "tag" extra in initView, where null is replaced with "".
     */
    private String tag = "";
    private String valueArr = "";
    /**
     * Share fields start empty and are filled only in setInfo from the first detail record. The
     * share button checks the title and description before opening ShareActivity, and OpenHint
     * passes all three to the share call.
     */
    private String shareUrl = "";
    /**
     * Publisher's member id copied from the detail record in setInfo. It is passed to
     * ChekShopsPowerUntils.checkShop when tv_shops is tapped, so it is empty if tapped before the
     * detail arrives.
     */
    private String memberId = "";

    private MGridView gv_info;
    private ImageView iv_authentication;
    private ImageView iv_coefficient;//信用系数
    LinearLayout C_layout;//信用系数整个布局
    View C_view;//信用系数假的分割线

    /**
     * Constructed during field initialization, before onCreate runs, with this activity passed as
     * the argument.
     */
    private DbHelper db = new DbHelper(this);
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_num;
    private TextView tv_old_and_new_degree;
    private TextView tv_price;
    private TextView tv_address;

    private TextView tv_manufacturer;

    private TextView tv_equipment_state;//设备状态

    private TextView tv_detailed_address;
    private TextView tv_info;
    private TextView tv_contactPerson; //联系人
    private TextView tv_company_name; //公司名称
    /**
     * Label lines for the attribute grid. setInfo appends six "label：value" strings in a fixed
     * order: class, flow, pressure, power, speed, other.
     */
    List<String> infoData = new ArrayList<>();
    /**
     * Server records for this page. The detail callback appends the first record of each
     * successful reply, and every reader in this class uses index 0. The list is empty until that
     * callback has run.
     */
    List<PurchaseListInfoModel.data> infoDetail = new ArrayList<>();
    /**
     * Collect state kept as a string: "0" means not collected and "1" means collected. It starts
     * at "0", is replaced by the server value in setInfo, and is flipped by the Collection and
     * DeleteCollection callbacks. A value other than these two makes the collect button do
     * nothing.
     */
    private String isCollect = "0";

    private TextView tv_collect;
    private ImageView iv_collect;
    private LinearLayout ll_recommend;
    private MyListView lv_recommend;

    private String bigImgList = "";
    /**
     * Comma-separated image URLs built in setInfo, in the same order as the banner pages.
     * OnBannerClick passes this string to CirclePicActivity. For example, images a and b give
     * "a,b".
     */
    String imgLists = "";

    private String shareDesc = "";//分享内容
    private String shareTitle = "";//分享标题;
    private TextView tv_contactPhone; //联系电话
    private TextView tv_call; //呼叫被叫人固话
    /**
     * Number to dial from tv_call. It is set only when checkPower gets status "1", and the confirm
     * dialog dials only when it is non-empty.
     */
    private String ContactPhone = "";//被叫人固话

    private static List<HomePurchaseModel> purchaseList = new ArrayList<>();
    /**
     * Static so other classes can read it. OpenHint sets it to "supplyflag" right before the share
     * call for a "-4" reply, and the "supply" receiver resets it to "".
     */
    public static String supplyflag = "";//分享查看标识
    /**
     * Static copy of the open listing's id, set in initView. Opening another instance of this
     * activity overwrites it.
     */
    public static String supplyinfoID = "";
    private String typeId = "";

    /**
     * Registered in initView and unregistered in onDestroy. The same instance is used for both
     * calls, as unregisterReceiver requires.
     */
    private mReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up views by id and then starts the
        // detail request.
        setContentView(R.layout.home_supply_info);
        initView();
    }


    private void initView() {
        // The title bar is built first; its back image and "发布" text both route to onClick.
        initTitle();
        Intent _intent = getIntent();
        infoID = _intent.getStringExtra("infoId");
        tag = _intent.getStringExtra("tag");
        // Normalized so tag is never null after this point.
        if (tag == null) {
            tag = "";
        }

        // Published statically before the request so code outside this activity can see which
        // listing is open.
        supplyinfoID = infoID;
        // Listens for the "supply" action for the whole life of the activity. The broadcast
        // reports viewNum after a share.
        mReceiver = new mReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("supply");
        registerReceiver(mReceiver, filter);

        findViewById(R.id.ll_collect).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.tv_shops).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);//标题
        tv_price = (TextView) findViewById(R.id.tv_price);//价格
        tv_num = (TextView) findViewById(R.id.tv_num);//数量
        tv_address = (TextView) findViewById(R.id.tv_address);//地址
        // The grid and the recommend list use MGridView and MyListView as they stand. The
        // recommend section is shown or hidden later by setInfo.
        gv_info = (MGridView) findViewById(R.id.supply_gv_info);//基本信息
        tv_old_and_new_degree = (TextView) findViewById(R.id.tv_old_and_new_degree);//新旧程度
        tv_manufacturer = (TextView) findViewById(R.id.tv_manufacturer);//生产厂家
        tv_equipment_state = (TextView) findViewById(R.id.tv_equipment_state);//设备状态
        tv_detailed_address = (TextView) findViewById(R.id.tv_detailed_address);//详细地址
        tv_info = (TextView) findViewById(R.id.tv_info);//产品详情
        tv_contactPerson = (TextView) findViewById(R.id.tv_contactPerson);//联系人
        tv_contactPhone = (TextView) findViewById(R.id.tv_contactPhone);//联系人电话
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);//联系人公司
        tv_time = (TextView) findViewById(R.id.supply_release_tv_time);//发布时间
        iv_collect = (ImageView) findViewById(R.id.iv_collect);//收藏图标
        tv_collect = (TextView) findViewById(R.id.tv_collect);//收藏文字
        lv_recommend = (MyListView) findViewById(R.id.lv_recommend);//推荐列表
        ll_recommend = (LinearLayout) findViewById(R.id.ll_recommend);//推荐布局
        tv_call = (TextView) findViewById(R.id.tv_call);//呼叫被叫人

        iv_authentication = (ImageView) findViewById(R.id.supply_info_iv_authentication);
        C_layout = (LinearLayout) findViewById(R.id.supply_ll_C_layout);
        iv_coefficient = (ImageView) findViewById(R.id.supply_fl_c_img);
        C_view = findViewById(R.id.supply_fl_c_img_view);

        // Both the call button and the phone text go through onClick. The phone text only reacts
        // while it still shows the placeholder.
        tv_call.setOnClickListener(this);
        tv_contactPhone.setOnClickListener(this);
        iv_coefficient.setOnClickListener(this);//信用系数点击事件

        FrameLayout vp = (FrameLayout) findViewById(R.id.fl_vp);
        FrameLayout vpC = (FrameLayout) findViewById(R.id.supply_fl_c_vp);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay().getWidth() returns the display width in pixels. Both frames below
        // take that width as the basis for their height.
        int width = wm.getDefaultDisplay().getWidth();
        // Height is width × 5 / 7 in integer arithmetic. For example, a 1080 px display gives 5400
        // / 7 = 771 px, and the fraction is dropped.
        vp.getLayoutParams().height = (width * 5) / 7;
        vpC.getLayoutParams().height = (width * 5) / 7;//设置C图
        // Called last, after every view field is bound, because the response callback writes into
        // those views through setInfo.
        getDetail();
    }

    private void initTitle() {
        // The left image has id title_left_imageview and the right text has id
        // title_right_textview. onClick matches these ids to finish the page or open the publish
        // screen.
        new TitleBuilder(this)
                .setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("供应详情")
                .setRightText("发布")
                .setRightTextListener(this);
    }


    //图标，文字等点击监听
    @Override
    public void onClick(View v) {
        // A single listener serves the title bar, the collect, share and shop buttons, the phone
        // views and the image below the banner. The view id picks the action.
        switch (v.getId()) {
            case R.id.title_left_imageview://返回
                finish();
                break;
            case R.id.ll_collect://收藏，取消收藏
                // The request is chosen from the current state: "0" adds a collect and "1" removes
                // it. The callbacks flip isCollect, so the next tap does the opposite.
                if (isCollect.equals("0")) {
                    Collection();
                } else if (isCollect.equals("1")) {
                    DeleteCollection();
                }
                break;
            case R.id.ll_share:
                // A positive db.selectById() result is the gate used across this class before
                // sharing, publishing and opening a recommended item. Otherwise
                // CheckLoginDialog.exitDialog is shown.
                if (db.selectById() > 0) {
                    // shareTitle and shareDesc start as "" and are filled in setInfo. Tapping
                    // share before the detail arrives, or when the server sent empty values, shows
                    // "分享失败".
                    if (!shareTitle.equals("") & !shareDesc.equals("")) {
                        startActivity(new Intent(this, ShareActivity.class)
                                .putExtra("shareUrl", shareUrl)
                                .putExtra("dealType", "1")
                                .putExtra("shareTitle", shareTitle)
                                .putExtra("shareDesc", shareDesc));

                    } else {
                        ShowToast.showToast(this, "分享失败");
                    }
                } else {
                    CheckLoginDialog.exitDialog(this);
                }
                break;
            case R.id.title_right_textview:
                if (db.selectById() > 0) {
                    // InterfaceUrl.IsPerfectInfo is a static flag. When it is false,
                    // CheckLoginDialog.HintPerfectInfo is shown instead of
                    // HomeReleaseSupplyActivity.
                    if(InterfaceUrl.IsPerfectInfo){
                        goToActivity(this, HomeReleaseSupplyActivity.class);
                    }else {
                        CheckLoginDialog.HintPerfectInfo(this);
                    }

                } else {
                    CheckLoginDialog.exitDialog(this);
                }
                break;
            case R.id.tv_call:
                //呼叫被叫人固话
                if (!NoDoubleClickUtils.isFastDoubleClick()) {
                    // A fresh dialog is built on every tap that passes the double-click guard. It
                    // reuses the check_login_dia layout with its own title and button texts.
                    final Dialog dialog = new Dialog(this, R.style.custom_dialog);
                    View view = LayoutInflater.from(this).inflate(R.layout.check_login_dia, null);
                    dialog.setContentView(view);

                    TextView title = (TextView) view.findViewById(R.id.title);
                    title.setText("提示");
                    // The layout's input field serves as a read-only message here: its text is set
                    // and then the field is disabled.
                    EditText et_reason = (EditText) view.findViewById(R.id.et_reason);
                    et_reason.setText("您是否立即拨打电话?");
                    et_reason.setEnabled(false);

                    TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
                    tv_close.setText("取消");
                    TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
                    tv_send.setText("确定");

                    tv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消
                            dialog.dismiss();
                        }
                    });
                    tv_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // ContactPhone is filled only by a successful checkPower. Before that,
                            // the confirm button just closes the dialog.
                            if (!TextUtils.isEmpty(ContactPhone)) {
                                SetCall(ContactPhone);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            //联系电话如果是只是点击查看，则调取查看电话的接口，返回之后显示电话，若已经有紧紧显示电话
            case R.id.tv_contactPhone:
                if (!NoDoubleClickUtils.isFastDoubleClick()) {
                    // The text "点击查看" means the number is still hidden. After checkPower succeeds
                    // the view shows the number, so later taps skip the request.
                    if (tv_contactPhone.getText().toString().equals("点击查看")) {
                        checkPower();//查看权限，获取联系电话
                    }
                }
                break;

            case R.id.supply_fl_c_img:
                //点击放大信用系数图
                Intent _intent = new Intent(this, CirclePicActivity.class);
                // Index 0 together with a single URL as bigImgList opens the viewer on that one
                // image. It is the image that setC loaded.
                _intent.putExtra("ID", 0);
                _intent.putExtra("bigImgList", infoDetail.get(0).getSingleImg());
                startActivity(_intent);
                break;
            case R.id.tv_shops:
                if (!NoDoubleClickUtils.isFastDoubleClick()) {
                    // Passes the publisher's memberId and an empty second argument. The
                    // double-click guard stops repeated checks.
                    ChekShopsPowerUntils.checkShop(this, memberId, "");
                }
                break;

        }
    }


    //获取详情
    private void getDetail() {
        //接口名称
        String interfaceName = getResources().getString(R.string.Interface_getApplyInfo);
        //时间戳
        String timestamp = Sort.getTime();
        //登录人ID
        String LOGINmemberId = db.getUserInfo().userId;
        //登录人账号
        String LOGINtel = db.getUserInfo().userName;
        //签名
        String sign = Sort.sort(this, LOGINtel, interfaceName, timestamp, LOGINmemberId);

        // Endpoint is the base InterfaceUrl.fanUrl plus the interface name and ".ashx". The sign
        // above is built by Sort.sort from the account name, interface name, timestamp and user
        // id, and it is sent with that same timestamp.
        String urlStr = InterfaceUrl.fanUrl + interfaceName + ".ashx";
        Map<String, String> params = new HashMap<>();
        // memberId is sent only when db.selectById() is positive, while mobile is sent either way.
        if (db.selectById() > 0) {
            params.put("memberId", LOGINmemberId);
        } else {
            params.put("memberId", "");
        }
        params.put("mobile", LOGINtel);
        params.put("versions", getResources().getString(R.string.verson_movemain));
        params.put("termType", "2");
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("applyInfoId", infoID);
        params.put("tid", "0");

        // Location, device model and network type are read at request time from static fields on
        // AccessRecord. The OS release string comes from Build.VERSION.RELEASE.
        params.put("log", AccessRecord.longitude);
        params.put("lat", AccessRecord.latitude);
        params.put("phoneModel", AccessRecord.phonemodel);
        params.put("networkType", AccessRecord.networkType);
        params.put("systemVersion", Build.VERSION.RELEASE);

        // The OkHttpUtils post runs asynchronously, and onResponse is the only callback that fills
        // the page.
        OkHttpUtils
                .post()
                .url(urlStr)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("供应详情", s + "------供应详情------");
                        // Gson maps the whole body onto PurchaseListInfoModel. Status "1" means
                        // success; any other status shows the server's desc as a toast.
                        PurchaseListInfoModel model = new Gson().fromJson(s, PurchaseListInfoModel.class);
                        if (model.getStatus().equals("1")) {
                            // Only the first record of data is kept. An empty data array leaves
                            // every view at its layout default and skips setInfo.
                            if (model.getData().size() != 0) {
                                infoDetail.add(model.getData().get(0));
                                setInfo();
                            }
                        } else {
                            ShowToast.showToast(HomeSupplyListInfoActivity.this, model.getDesc());
                        }
                    }
                });


    }

    //显示详情
    private void setInfo() {
        // One try block wraps all of the view filling. An exception at any step skips every later
        // step, including the banner and setC, and is only printed.
        try {

            //获取infoDetail里面的值。赋值并且显示界面
            shareUrl = infoDetail.get(0).getShareUrl();//分享链接
            shareTitle = infoDetail.get(0).getShareTitle();//标题
            shareDesc = infoDetail.get(0).getShareDesc();//内容
            isCollect = infoDetail.get(0).getIsCollect();//收藏状态
            memberId = infoDetail.get(0).getMemberId();
            // "0" hides the badge. "1", "4" and "7" show it with the personal, merchant or company
            // drawable. Any other non-empty value shows the view with its existing background, and
            // an empty value leaves its visibility unchanged.
            String approveIcon = infoDetail.get(0).getApproveIcon();//认证图标
            if (!TextUtils.isEmpty(approveIcon)) {
                if (approveIcon.equals("0")) {
                    iv_authentication.setVisibility(View.GONE);
                } else {
                    iv_authentication.setVisibility(View.VISIBLE);
                    if (approveIcon.equals("1")) {
                        iv_authentication.setBackgroundResource(R.drawable.personau);//个人
                    } else if (approveIcon.equals("4")) {
                        iv_authentication.setBackgroundResource(R.drawable.shanghurenzheng);//商户
                    } else if (approveIcon.equals("7")) {
                        iv_authentication.setBackgroundResource(R.drawable.qiyerenzheng);//企业
                    }
                }
            }

            if (!TextUtils.isEmpty(infoDetail.get(0).getReleaseTime())) {
                tv_time.setText("发布时间：" + infoDetail.get(0).getReleaseTime());//发布时间
            }
            tv_title.setText(infoDetail.get(0).getTitle());//标题
            // priceType "0" adds the tax-included suffix and any other value adds the tax-excluded
            // one. For example, price "12000" with priceType "0" shows "12000(含税)".
            if (infoDetail.get(0).getPriceType().equals("0")) {
                tv_price.setText(infoDetail.get(0).getPrice() + "(含税)");//价格
            } else {
                tv_price.setText(infoDetail.get(0).getPrice() + "(不含税)");//价格
            }
            tv_num.setText("数量(台)：" + infoDetail.get(0).getNum());//数量
            tv_address.setText("地区：" + infoDetail.get(0).getAreaName());//供应地区
            // Adds six label lines in display order. HomeListInfoAttributeAdapter receives this
            // list for the grid.
            infoData.add("分类：" + infoDetail.get(0).getClassView());//分类
            infoData.add("流量(m³/min)：" + infoDetail.get(0).getTraffic());//流量
            infoData.add("压力(Pa)：" + infoDetail.get(0).getPressure());//压力
            infoData.add("功率(kW)：" + infoDetail.get(0).getPower());//功率
            infoData.add("转速(r/min)：" + infoDetail.get(0).getSpeed());//转速
            infoData.add("其它：" + infoDetail.get(0).getOther());//其他
            if (infoData.size() == 0) {
                gv_info.setVisibility(View.GONE);
            } else {
                gv_info.setVisibility(View.VISIBLE);
                HomeListInfoAttributeAdapter adapter = new HomeListInfoAttributeAdapter(this, infoData);
                gv_info.setAdapter(adapter);//基本信息
            }
            tv_old_and_new_degree.setText("新旧程度：" + infoDetail.get(0).getDegree());//新旧程度
            tv_manufacturer.setText("生产厂家：" + infoDetail.get(0).getManufacturer());//生产厂家
            tv_equipment_state.setText("设备状态：" + infoDetail.get(0).getEquipmentStatusName());//设备状态
            tv_detailed_address.setText("详细地址：" + infoDetail.get(0).getDetailAddress());//详细地址
            tv_contactPerson.setText("联系人：" + infoDetail.get(0).getContactPerson());//联系人
            tv_company_name.setText("公司名称：" + infoDetail.get(0).getCompanyName());//公司名称
            tv_info.setText("产品详情：" + infoDetail.get(0).getDetails());//产品详情

            // Matches the collect button to the server state. These are the same text and drawable
            // pairs that the collect callbacks set.
            if (isCollect.equals("0")) {
                tv_collect.setText("收藏");
                iv_collect.setBackground(getResources().getDrawable(R.drawable.collect));//未收藏状态
            }
            if (isCollect.equals("1")) {
                tv_collect.setText("取消收藏");
                iv_collect.setBackground(getResources().getDrawable(R.drawable.deletecollect));//已收藏
            }

            //推荐信息
            if (infoDetail.get(0).getRecommendList().size() > 0) {
                ll_recommend.setVisibility(View.VISIBLE);
                HomeSupplyListAdapter adapter = new HomeSupplyListAdapter(infoDetail.get(0).getRecommendList(), this);
                lv_recommend.setAdapter(adapter);
                lv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!NoDoubleClickUtils.isFastDoubleClick()) {
                            if (db.selectById() > 0) {
                                //跳转此消息详情
                                Intent _intent = new Intent(HomeSupplyListInfoActivity.this, HomeSupplyListInfoActivity.class);
                                // The tapped row's tag is used as the next infoId. A new instance
                                // of this activity is started and the current one finishes, so
                                // going back skips this page.
                                _intent.putExtra("infoId", view.getTag().toString());
                                startActivity(_intent);
                                finish();
                            } else {
                                CheckLoginDialog.exitDialog(HomeSupplyListInfoActivity.this);
                            }
                        }
                    }
                });
            } else {
                ll_recommend.setVisibility(View.GONE);
            }

            //轮播
            final List<String> imgList = new ArrayList<>();
            // Each image URL goes both into imgList for the banner and into imgLists. A comma is
            // added only between entries, so three URLs u1, u2 and u3 give "u1,u2,u3".
            for (int i = 0; i < infoDetail.get(0).getImgList().size(); i++) {
                imgList.add(infoDetail.get(0).getImgList().get(i).getAbsoluteUrl());
                imgLists = imgLists + infoDetail.get(0).getImgList().get(i).getAbsoluteUrl();
                if (i < infoDetail.get(0).getImgList().size() - 1) {
                    imgLists = imgLists + ",";
                }
            }
            Banner banner = (Banner) findViewById(R.id.supply_info_banner);
            // The banner is looked up and configured here because the images are known only after
            // the response. Taps call OnBannerClick with the page index.
            banner.setBannerStyle(1)
                    .setImageLoader(new BannerUntils.PicImageLoader())//设置图片加载器
                    .setImages(imgList)//设置图片集合
                    .setBannerAnimation(Transformer.RotateDown)//设置banner动画效果
                    .setDelayTime(1500)//设置轮播时间
                    .setIndicatorGravity(6)//设置指示器位置（当banner模式中有指示器时）
                    .setOnBannerListener(this)//设置点击监听
                    .start();//banner设置方法全部调用完毕时最后调用

            // Runs after the banner because it is the last step inside the try block.
            setC();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //看大图
    @Override
    public void OnBannerClick(int position) {
        // position is the tapped banner page. It indexes the same order as the comma-separated
        // imgLists, so the viewer opens on that image.
        Intent _intent = new Intent(this, CirclePicActivity.class);
        _intent.putExtra("ID", position);
        _intent.putExtra("bigImgList", imgLists);
        startActivity(_intent);
    }

    //权限验证（查看电话，w再转换为跳转拨打）
    public void checkPower() {
        // Shows the shared loading dialog. Both callbacks dismiss LoadDiaLog.shapeLoadingDialog,
        // so the request must have been sent after this call.
        LoadDiaLog.LoadDialog(this);

        //接口名称
        String interfaceName = getResources().getString(R.string.checkApplyPower);
        //时间戳
        String timestamp = Sort.getTime();
        //登录人ID
        String LOGINmemberId = db.getUserInfo().userId;
        //登录人账号
        String LOGINtel = db.getUserInfo().userName;
        //签名
        String sign = Sort.sort(this, LOGINtel, interfaceName, timestamp, LOGINmemberId);

        // Same base URL, signing and device fields as getDetail, but sent through AsyncHttpClient
        // with RequestParams. It adds clienID and getType.
        String urlStr = InterfaceUrl.fanUrl + interfaceName + ".ashx";

        com.loopj.android.jpush.http.RequestParams params = new com.loopj.android.jpush.http.RequestParams();
        try {
            if (db.selectById() > 0) {
                params.put("memberId", LOGINmemberId);
            } else {
                params.put("memberId", "");
            }
            params.put("mobile", LOGINtel);
            params.put("versions", getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            params.put("applyInfoId", infoID);

            params.put("log", AccessRecord.longitude);
            params.put("lat", AccessRecord.latitude);
            params.put("phoneModel", AccessRecord.phonemodel);
            params.put("networkType", AccessRecord.networkType);
            params.put("systemVersion", Build.VERSION.RELEASE);
            // Reads getui_clientID from db.getUserInfo() as it stands. getType "0" matches the
            // value sent by the collect calls and passed to the recharge page.
            params.put("clienID", db.getUserInfo().getui_clientID);
            params.put("getType", "0");

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(urlStr, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ShowToast.showToast(HomeSupplyListInfoActivity.this, "网络异常！");
                    LoadDiaLog.shapeLoadingDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LoadDiaLog.shapeLoadingDialog.dismiss();
                    // The body is decoded with the platform default charset and parsed twice, once
                    // for status and once for desc. Status "1" carries the phone number in desc;
                    // "-1" shows desc as a toast; "-4" opens OpenHint with a share option; any
                    // other status opens OpenHint without it.
                    String result = new String(responseBody);
                    try {
                        String status = new JSONObject(result).getString("status");
                        String desc = new JSONObject(result).getString("desc");
                        if (status.equals("1")) {
                            // Stored so the tv_call confirm dialog can dial it. tv_call is made
                            // visible only in this branch, and every other branch hides it.
                            ContactPhone = desc;
                            tv_call.setVisibility(View.VISIBLE);
                            tv_contactPhone.setText(desc); //联系电话

                        } else if (status.equals("-1")) {
                            tv_call.setVisibility(View.GONE);
                            ShowToast.showToast(HomeSupplyListInfoActivity.this, desc);
                        } else if (status.equals("-4")) {
                            tv_call.setVisibility(View.GONE);
                            // Passing "-4" makes OpenHint add the "分享查看" neutral button. The
                            // catch-all branch passes "-100", so that button is left out.
                            OpenHint("-4", desc);
                        } else {
                            tv_call.setVisibility(View.GONE);
                            OpenHint("-100", desc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Holds the number across the permission request, because onRequestPermissionsResult runs
     * later and gets only the request code and results.
     */
    private String Callphone;

    private void SetCall(String Phone) {
        Callphone = Phone;
        // The runtime check runs only on API 23 and above. Below that the install-time grant
        // applies and the call starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (this.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 申请权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                CallPhone(Callphone);
            }
        } else {//6.0一下
            CallPhone(Callphone);
        }
    }

    /**
     * Request code shared by SetCall and onRequestPermissionsResult. Results with other codes are
     * ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // grantResults can be empty when the request is interrupted. Only an explicit grant at
            // index 0 places the call, using the number saved in Callphone.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallPhone(Callphone);
            } else {
                ToastUtil.shortToast(this, "您拒绝了授权！");
            }
        }
    }

    //拨打电话
    private void CallPhone(String callphone) {
        // ACTION_CALL dials right away with no dialer confirmation, which is why the CALL_PHONE
        // permission is checked first. The tel: URI carries the number as given.
        Intent _intent = new Intent();
        _intent.setAction(Intent.ACTION_CALL);
        _intent.setData(Uri.parse("tel:" + callphone));
        startActivity(_intent);
    }

    //弹窗提示，开通会员，联系客服，分享查看
    private void OpenHint(final String status, String msg) {
        // The dialog always has the "开通会员" and "联系客服" buttons, and the "分享查看" button is added only
        // for status "-4". It can be dismissed by back or by tapping outside.
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeSupplyListInfoActivity.this);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setMessage(msg);
        builder.setNegativeButton("开通会员", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Opens MyOpenSupplyRechargeActivity with page "1" and getType "0".
                startActivity(new Intent(HomeSupplyListInfoActivity.this, MyOpenSupplyRechargeActivity.class).putExtra("page", "1").putExtra("getType", "0"));//会员充值页面
            }
        });
        builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // The customer service number comes from string resources and goes through
                // SetCall, so it uses the same permission path as the listing contact.
                SetCall(getResources().getString(R.string.customer_service_phone));
            }
        });
        if (status.equals("-4")) {
            builder.setNeutralButton("分享查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Set before the share starts. The "supply" receiver clears it when the
                    // broadcast arrives.
                    supplyflag = "supplyflag";
                    // Arguments are 1, this activity and the three share fields that setInfo
                    // filled.
                    ShareActivity.wechatShare(1, HomeSupplyListInfoActivity.this, shareUrl, shareTitle, shareDesc);
                }
            });
        }
        // 创建一个AlertDialog对象
        AlertDialog dia = builder.create();
        // 显示dialog
        dia.show();
    }

    //收藏
    public void Collection() {

        //接口名称
        String interfaceName = getResources().getString(R.string.Interface_saveCollect);
        //时间戳
        String timestamp = Sort.getTime();
        //登录人ID
        String LOGINmemberId = db.getUserInfo().userId;
        //登录人账号
        String LOGINtel = db.getUserInfo().userName;
        //签名
        String sign = Sort.sort(this, LOGINtel, interfaceName, timestamp, LOGINmemberId);

        // Unlike getDetail, memberId is always the stored user id here. Only the onClick gate on
        // the collect button applies before this call.
        String urlStr = InterfaceUrl.fanUrl + interfaceName + ".ashx";

        com.loopj.android.jpush.http.RequestParams params = new com.loopj.android.jpush.http.RequestParams();
        try {
            params.put("mobile", LOGINtel);
            params.put("versions", getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            params.put("memberId", LOGINmemberId);
            // The listing id is sent as msgId, with getType "0".
            params.put("msgId", infoID);
            params.put("getType", "0");

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(urlStr, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ShowToast.showToast(HomeSupplyListInfoActivity.this, "收藏失败,请稍后重试!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String result = new String(responseBody);
                        String Status = new JSONObject(result).getString("status");
                        // Only status "1" flips isCollect to "1" and switches the button to its
                        // collected text and drawable. Any other status leaves the state as it was
                        // and shows the server's desc.
                        if (Status.equals("1")) { //收藏成功
                            ShowToast.showToast(HomeSupplyListInfoActivity.this, "收藏成功!");
                            isCollect = "1";
                            tv_collect.setText("取消收藏");
                            iv_collect.setBackground(getResources().getDrawable(R.drawable.deletecollect));//已收藏
                        } else {
                            String Desc = new JSONObject(result).getString("desc");
                            ShowToast.showToast(HomeSupplyListInfoActivity.this, Desc);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building the params throws. Failures inside the callback are caught
            // in onSuccess and produce no message.
            ShowToast.showToast(HomeSupplyListInfoActivity.this, "收藏失败,请稍后重试!");
        }
    }

    //删除收藏
    public void DeleteCollection() {
        //接口名称
        String interfaceName = getResources().getString(R.string.Interface_deleteCollect);
        //时间戳
        String timestamp = Sort.getTime();
        //登录人ID
        String LOGINmemberId = db.getUserInfo().userId;
        //登录人账号
        String LOGINtel = db.getUserInfo().userName;
        //签名
        String sign = Sort.sort(this, LOGINtel, interfaceName, timestamp, LOGINmemberId);

        // Same request shape as Collection but with the delete interface name, so the signature
        // differs only through that name and the timestamp.
        String urlStr = InterfaceUrl.fanUrl + interfaceName + ".ashx";

        com.loopj.android.jpush.http.RequestParams params = new com.loopj.android.jpush.http.RequestParams();
        try {
            params.put("mobile", LOGINtel);
            params.put("versions", getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            params.put("memberId", LOGINmemberId);
            params.put("msgId", infoID);
            params.put("getType", "0");


            AsyncHttpClient client = new AsyncHttpClient();
            client.post(urlStr, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    ShowToast.showToast(HomeSupplyListInfoActivity.this, "取消收藏失败,请稍后重试!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String result = new String(responseBody);
                        String Status = new JSONObject(result).getString("status");
                        // Status "1" sets isCollect back to "0" and restores the uncollected text
                        // and drawable, so the next tap calls Collection again.
                        if (Status.equals("1")) { //取消收藏成功
                            ShowToast.showToast(HomeSupplyListInfoActivity.this, "取消收藏成功!");
                            isCollect = "0";
                            tv_collect.setText("收藏");
                            iv_collect.setBackground(getResources().getDrawable(R.drawable.collect));//未收藏状态
                        } else {
                            String Desc = new JSONObject(result).getString("desc");
                            ShowToast.showToast(HomeSupplyListInfoActivity.this, Desc);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            // Only errors raised while building the params reach this toast. Network failures show
            // the toast in onFailure instead.
            ShowToast.showToast(HomeSupplyListInfoActivity.this, "取消收藏失败,请稍后重试!");
        }
    }

    /**
     * Runs only from the end of setInfo, so infoDetail already holds a record here.
     */
    private void setC() {

        //有C图时显示C图布局
        if (!TextUtils.isEmpty(infoDetail.get(0).getSingleImg())) {
            C_view.setVisibility(View.VISIBLE);
            C_layout.setVisibility(View.VISIBLE);//信用系数添加
            Picasso.with(this).load(infoDetail.get(0).getSingleImg()).into(iv_coefficient);
        } else {
            C_view.setVisibility(View.GONE);
            C_layout.setVisibility(View.GONE);//信用系数显示
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in initView. It runs before super.onDestroy while the
        // activity context is still valid.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * A non-static inner class, so it can build the dialog on this activity and write supplyflag.
     */
    public class mReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Only the "supply" action is registered, and this check repeats that filter. The
            // viewNum extra becomes the dialog message, and supplyflag is cleared after the dialog
            // is shown.
            if (arg1.getAction().equals("supply")) {
                String viewNum = arg1.getStringExtra("viewNum");
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeSupplyListInfoActivity.this);
                builder.setTitle("提示");
                builder.setCancelable(true);
                builder.setMessage(viewNum);
                builder.setPositiveButton("确定", null);
                builder.create().show();
                supplyflag = "";
            }
        }
    }

}
