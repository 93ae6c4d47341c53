/*
 * Shows one member's profile page: basic details, a paged list of their posts, and a phone number
 * that is revealed only after a server-side check. onCreate reads the intent extras and hands off
 * to initView, which wires the views, binds the list adapter and starts the profile request
 * (getDate) and, when a member id is known, the first list request (getData). The getDate response
 * fills the header and, when hx_memberId was supplied, reloads the list, because getData then
 * takes its target id from the loaded model. The model, the revealed mobile, the page counter and
 * industryList are shared between these network callbacks and the click handlers.
 */
package com.tellalin.fan.activity.circle;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.jpush.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.activity.ChatActivity;
import com.tellalin.fan.activity.my.MyOpenSupplyRechargeActivity;
import com.tellalin.fan.activity.my.MyPersonInfoActivity;
import com.tellalin.fan.adapter.nnew.CircleListNewAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.modelnew.BaseModel;
import com.tellalin.fan.modelnew.CircleListModel;
import com.tellalin.fan.modelnew.MemberInfoModel;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.ChekShopsPowerUntils;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;
import com.tellalin.fan.view.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CircleIndustryMyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions in SetCall and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE =1;
    /**
     * Holds the number being dialled, so that it survives the permission request round trip until
     * onRequestPermissionsResult can dial it.
     */
    String CallPhone;
    /**
     * Id of the member whose profile is shown, taken from the intent. The request methods also
     * declare a local memberId, which holds the logged-in user's id instead.
     */
    private String memberId = "";
    /**
     * Set only when checkMemberInfoPower succeeds; while it is empty, tapping the call button does
     * nothing.
     */
    private String mobile = "";
    private String name;
    private TextView tv_name, tv_identityName, tv_check_phone, tv_call, tv_commpany, tv_addres;
    private String headBig = "";
    private ImageView iv_pic, iv_authtication;
    /**
     * Last non-empty profile response. It is null until getDate succeeds; getData and
     * checkMemberInfoPower read its first entry to choose the target id when hx_memberId is set.
     */
    MemberInfoModel model;
    /**
     * The same list instance is handed to the adapter, so getData changes it in place and then
     * notifies the adapter.
     */
    private List<CircleListModel.data> industryList = new ArrayList<>();
    private CircleListNewAdapter mCircleMyShareAdapter;
    private DbHelper db = new DbHelper(this);
    private XRecyclerView lv;
    /**
     * One-based page index sent as pageIndex. Refresh resets it to 1 and load-more increments it
     * before requesting.
     */
    int page = 1;
    private LinearLayout ll_sendmessage;
    String hx_memberId;
    /**
     * getType is forwarded to getData, getType1 is the adapter mode derived from it, and mGetType
     * is sent by getDate.
     */
    private String getType, getType1 = "", mGetType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_industry_my_info);

        getType = getIntent().getStringExtra("getType");
        mGetType = getIntent().getStringExtra("mGetType");
        // Example: getType "0" gives mode "3" and "1" gives "4". Any other value leaves getType1
        // empty, which setlistItemAdapter also turns into "3".
        if(getType.equals("0")){
            getType1 ="3";
        }else if(getType.equals("1")){
            getType1 ="4";
        }

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        memberId = intent.getStringExtra("memberId");
        name = intent.getStringExtra("name");
        hx_memberId = intent.getStringExtra("hx_memberId");

        // Absent or empty extras become "", so later isEmpty checks and request parameters see a
        // consistent value.
        if (TextUtils.isEmpty(memberId))memberId="";
        if (TextUtils.isEmpty(hx_memberId))hx_memberId="";
        findViewById(R.id.ll_message).setOnClickListener(this);
        findViewById(R.id.tv_link).setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_check_phone = (TextView) findViewById(R.id.circle_industry_my_info_tv_check_phone);
        tv_call = (TextView) findViewById(R.id.circle_industry_my_info_tv_call);
        tv_commpany = (TextView) findViewById(R.id.tv_commpany);
        tv_addres = (TextView) findViewById(R.id.tv_addres);
        tv_identityName = (TextView) findViewById(R.id.industry_tv_identityName);
        iv_authtication = (ImageView) findViewById(R.id.industry_iv_authtication_status);
        lv = (XRecyclerView) findViewById(R.id.lv);
        ll_sendmessage = (LinearLayout) findViewById(R.id.ll_sendmessage);
        tv_check_phone.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        lv.setVerticalLinearLayout();


        // The profile request and the first list request run in parallel. If memberId is empty,
        // the list is only loaded from getDate's response, and only when hx_memberId is set.
        getDate();
        setlistItemAdapter();
        if(!TextUtils.isEmpty(memberId)){
            getData(0);
        }


        lv.setOnRefreshLoadListener(new XRecyclerView.OnRefreshLoadListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with type 0, so the response replaces the list
                // instead of appending to it.
                page = 1;
                getData(0);
            }

            @Override
            public void onLoad() {
                // Load-more asks for the next page with type 2, which appends to the current list.
                page++;
                getData(2);
            }

        });
    }

    /**
     * Title for the user's own profile, with an edit icon; both icons report to this activity's
     * onClick.
     */
    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的")
                .setRightImageRes1(R.drawable.myinfo_edit).setRightImage1Listener(this);
    }
    /**
     * Title used when viewing another member, with only a back button.
     */
    private void initTitle2() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("个人资料");
    }


    @Override
    public void onClick(View v) {
        // Handles both the title-bar icons set up in initTitle and the body views registered in
        // initView.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                startActivity(new Intent(this, MyPersonInfoActivity.class));
                break;
            case R.id.circle_industry_my_info_tv_check_phone:
                checkMemberInfoPower();
                break;
            case R.id.circle_industry_my_info_tv_call:
                // An empty number means it has not been revealed yet, so the tap is ignored.
                if (mobile.equals("")) {

                } else {
                    // Asks for confirmation; only the button wired to SetCall starts the call.
                    AlertDialog.Builder bulider = new AlertDialog.Builder(this);//创建对话框
                    bulider.setMessage("您确定立即拨打电话:" + mobile);
                    bulider.setTitle("提示");
                    bulider.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SetCall(mobile);
                        }
                    });
                    bulider.setPositiveButton("取消", null);
                    AlertDialog diaog = bulider.create();
                    diaog.show();
                }

                break;
            case R.id.ll_message:
                // The chat target and title come from the first profile entry, so this does
                // nothing until getDate has stored a model.
                if (model!=null){
                    startActivity(new Intent(this, ChatActivity.class)
                            .putExtra("isCoversationList",true)
                            .putExtra("targetId", model.getData().get(0).getHx_friendId())
                            .putExtra("conv_title", model.getData().get(0).getMemberName())
                    );
                }
                break;
            case R.id.tv_link:
                // Passes the viewed member's id to ChekShopsPowerUntils.checkShop.
                ChekShopsPowerUntils.checkShop(this, memberId, "");

                break;


        }
    }

    /**
     * On API 23 and above without CALL_PHONE, when a rationale should be shown, the user is sent
     * to the app's settings screen and nothing is dialled now. Otherwise the permission is
     * requested and dialling resumes in onRequestPermissionsResult. Below API 23, or when the
     * permission is already granted, it dials at once.
     */
    private void SetCall(String mobile) {
        CallPhone = mobile;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                //拨打电话
                CallPhone(CallPhone);
            }
        } else {
            CallPhone(CallPhone);
        }
    }
    /**
     * Dials the stored CallPhone only when the first result is a grant. Results for other request
     * codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallPhone(CallPhone);
            } else {
                ToastUtil.shortToast(this, "您拒绝了授权！");
            }
        }
    }
    /**
     * ACTION_CALL places the call directly without the dialer's confirmation, which is why the
     * CALL_PHONE check in SetCall precedes it.
     */
    private void CallPhone(String mobile) {
        Intent it = new Intent();
        it.setAction("android.intent.action.CALL");
        it.setData(Uri.parse("tel:" + mobile));
        this.startActivity(it);
    }




    //获取基础资料
    private void getDate() {
        // The request is signed with the logged-in user's mobile and id, the endpoint name and a
        // fresh timestamp. The viewed member goes in the userid field.
        String getMyInfoList = getResources().getString(R.string.getMemberInfo); // 获取基础资料
        String timestamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String sign = Sort.sort(this, mobile, getMyInfoList, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + getMyInfoList + ".ashx";
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("userid", this.memberId);
            params.put("getType", mGetType);
            params.put("mobile", mobile);
            params.put("versions", getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timestamp);
            params.put("sign", sign);
            params.put("hx_memberId", hx_memberId);
            // The logged-in id is sent only when db.selectById() returns a positive count;
            // otherwise memberId is sent as "".
            if (db.selectById() > 0) {
                params.put("memberId", memberId);
            } else {
                params.put("memberId", "");
            }

            PostFormBuilder builder = OkHttpUtils.post().url(url);
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call arg0, Exception arg1, int arg2) {
                }
                @Override
                public void onResponse(String arg0, int arg1) {
                    MemberInfoModel result = new Gson().fromJson(arg0, MemberInfoModel.class);
                    // A null or empty response is dropped and leaves any earlier model in place,
                    // so later code can safely read the first entry.
                    if (result == null || result.getData() == null || result.getData().isEmpty()) return;
                    model = result;
                    // With hx_memberId set, getData needs this model's member id as userid, so the
                    // list is reloaded from page 1 only now.
                    if (!TextUtils.isEmpty(hx_memberId))getData(0);
                    // If the profile is not the logged-in user, the personal-data title and the
                    // message bar are shown; the user's own profile gets the "my" title with the
                    // edit icon instead.
                    if (!db.getUserInfo().userId.equals(model.getData().get(0).getMemberId())) {
                        initTitle2();
                        ll_sendmessage.setVisibility(View.VISIBLE);
                    } else {
                        initTitle();
                        ll_sendmessage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(model.getData().get(0).getIdentityName())) {
                        tv_identityName.setText("（" + model.getData().get(0).getIdentityName() + "）");
                    }
                    if (!TextUtils.isEmpty(model.getData().get(0).getApproveIcon())) {
                        // "0" hides the badge, and "1", "4" and "7" each pick a badge image. Any
                        // other non-empty value shows the view without changing its background.
                        if (model.getData().get(0).getApproveIcon().equals("0")) {
                            iv_authtication.setVisibility(View.GONE);
                        } else {
                            iv_authtication.setVisibility(View.VISIBLE);
                            if (model.getData().get(0).getApproveIcon().equals("1")) {
                                iv_authtication.setBackgroundResource(R.drawable.personau);
                            } else if(model.getData().get(0).getApproveIcon().equals("4")){
                                iv_authtication.setBackgroundResource(R.drawable.shanghurenzheng);
                            } else if (model.getData().get(0).getApproveIcon().equals("7")) {
                                iv_authtication.setBackgroundResource(R.drawable.qiyerenzheng);
                            }
                        }

                    }
                    tv_name.setText(model.getData().get(0).getMemberName());
                    // When isViewButton is "0", the phone text is fixed to the current mobile
                    // field and the call button is shown. That field is still empty unless
                    // checkMemberInfoPower has already succeeded.
                    if ("0".equals(model.getData().get(0).getIsViewButton())){

                        tv_check_phone.setEnabled(false);
                        tv_check_phone.setClickable(false);
                        tv_check_phone.setText(CircleIndustryMyInfoActivity.this.mobile);
                        tv_call.setVisibility(View.VISIBLE);


                    }else{
                        tv_call.setVisibility(View.GONE);
                        tv_check_phone.setEnabled(true);
                        tv_check_phone.setClickable(true);
                    }

                    tv_commpany.setText(model.getData().get(0).getCompanyName());
                    tv_addres.setText(model.getData().get(0).getAreaName());
                    if (TextUtils.isEmpty(model.getData().get(0).getHeadPIC())) {
                        iv_pic.setBackgroundResource(R.drawable.userpic);
                    } else {
                        // Picasso loads the avatar asynchronously into iv_pic.
                        Picasso.with(CircleIndustryMyInfoActivity.this).load(model.getData().get(0).getHeadPIC()).into(iv_pic);
                    }
                    // Tapping the avatar opens CirclePicActivity with headBig as the image list.
                    iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CircleIndustryMyInfoActivity.this, CirclePicActivity.class);
                            intent.putExtra("imgTitle", "我的头像");
                            intent.putExtra("bigImgList", headBig);
                            startActivity(intent);
                        }
                    });


                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * type 0 clears the list before adding the response; types 1 and 2 append to it. Pages hold 10
     * items, and the page number comes from the page field.
     */
    public void getData(final int type) {
        String getMyInfoList = getResources().getString(R.string.getMyInfoList);
        String timestamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String sign = Sort.sort(this, mobile, getMyInfoList, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + getMyInfoList + ".ashx";
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        map.put("pageSize", "10");
        map.put("memberId", memberId);
        // The viewed member's id comes from the loaded model when hx_memberId is set; otherwise it
        // comes from the intent's memberId.
        if (!TextUtils.isEmpty(hx_memberId)&&model!=null){
            map.put("userid", model.getData().get(0).getMemberId());
        }else{
            map.put("userid", this.memberId);

        }
        map.put("mobile", mobile);
        map.put("versions", getResources().getString(R.string.verson_movemain));
        map.put("termType", "2");
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        map.put("getType", getType);

        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                lv.completed();
            }

            @Override
            public void onResponse(String arg0, int arg1) {
                CircleListModel model = new Gson().fromJson(arg0, CircleListModel.class);
                if (type == 0) {
                    // The list is cleared before the status check, so a refresh that returns a
                    // non-"1" status leaves the list empty.
                    industryList.clear();
                }
                if (model.getStatus().equals("1")) {
                    industryList.addAll(model.getData());
                }
                // The adapter is created in initView before any response can arrive, but the check
                // avoids a notify call when it is missing.
                if (mCircleMyShareAdapter != null)
                 mCircleMyShareAdapter.notifyDataSetChanged();
                // Both callbacks call completed so that the refresh or load indicator always
                // stops.
                lv.completed();
            }
        });
    }

    /**
     * Asks the server whether the logged-in user may see the viewed member's number. On status
     * "1", the description carries the number, which is stored for the call button.
     */
    private void checkMemberInfoPower() {
        String check = getResources().getString(R.string.checkMemberInfoPower);
        String timestamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String sign = Sort.sort(this, mobile, check, timestamp, memberId);
        String url = InterfaceUrl.fanUrl + check + ".ashx";
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        if (!TextUtils.isEmpty(hx_memberId)&&model!=null){
            // The target is chosen the same way as userid in getData.
            map.put("msgId", model.getData().get(0).getMemberId());
        }else{
            map.put("msgId", this.memberId);
        }
        map.put("mobile", mobile);
        map.put("versions", getResources().getString(R.string.verson_movemain));
        map.put("termType", "2");
        map.put("timestamp", timestamp);
        map.put("sign", sign);
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                BaseModel model = new Gson().fromJson(response, BaseModel.class);
                if (model.getStatus().equals("1")) {
                    CircleIndustryMyInfoActivity.this.mobile = model.getDesc();
                    tv_check_phone.setText(CircleIndustryMyInfoActivity.this.mobile);

                    tv_call.setVisibility(View.VISIBLE);
                } else {
                    // On any failure the call button is hidden. "-2" opens the membership dialog,
                    // "-1" shows the description as a toast, and any other status shows nothing.
                    tv_call.setVisibility(View.GONE);
                    if (model.getStatus().equals("-2")) {
                        OpenHint(model.getDesc());
                    } else if (model.getStatus().equals("-1")) {
                        ToastUtil.shortToast(CircleIndustryMyInfoActivity.this, model.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Offers three choices. The first two open MyOpenSupplyRechargeActivity with page "1" and page
     * "2", both with getType "0". The third dials the customer service number through SetCall, so
     * it goes through the same permission flow.
     */
    private void  OpenHint(String desc){
        AlertDialog.Builder builder = new AlertDialog.Builder(CircleIndustryMyInfoActivity.this);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setMessage(desc);
        builder.setNegativeButton("开通供应会员", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(CircleIndustryMyInfoActivity.this, MyOpenSupplyRechargeActivity.class).putExtra("page", "1").putExtra("getType", "0"));
            }
        });
        builder.setNeutralButton("开通求购会员", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(CircleIndustryMyInfoActivity.this, MyOpenSupplyRechargeActivity.class).putExtra("page", "2").putExtra("getType", "0"));
            }
        });
        builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SetCall(getResources().getString(R.string.customer_service_phone));
            }
        });


        builder.create().show();
    }

    private void setlistItemAdapter() {
        // Binds the adapter to industryList itself, so the list changes and notify calls in
        // getData reach the screen. An empty getType1 falls back to mode "3".
        mCircleMyShareAdapter = new CircleListNewAdapter(this, industryList, TextUtils.isEmpty(getType1) ? "3" : getType1);
        lv.setAdapter(mCircleMyShareAdapter);

    }
}
