/*
 * Shows and saves a signed-in member's profile: name, company, province, city, county, an identity
 * picked from a server list, and an avatar. onCreate deletes the cached avatar file, links the
 * three area pickers to this activity, and getPersonInfo posts a signed query whose first record
 * fills the fields and the stored ids; after a reply it starts DownListTask to load the identity
 * choices into lv_data. The picker callbacks keep area ids and names in fields, and a higher-level
 * choice clears the lower ones. Saving validates the form and calls loadInfo, which uploads
 * everything with the avatar file; on status "1" it updates the local user record, signs in to
 * JMessage if nobody is signed in, and closes the screen.
 */
package com.tellalin.fan.activity.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.tellalin.arealibrary.area.until.CityUntil;
import com.tellalin.arealibrary.area.until.CountryUntil;
import com.tellalin.arealibrary.area.until.ProvinceUntil;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.PerfectInfoAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.database.UserEntry;
import com.tellalin.fan.entity.user.PerfectInfoModel;
import com.tellalin.fan.pickerimage.utils.BitmapUtil;
import com.tellalin.fan.tool.ImageUtil;
import com.tellalin.fan.tool.SelectPicActivity;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.utils.SharePreferenceManager;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.AsyncImageLoader;
import com.tellalin.fan.utils.zaixun.CircularImage;
import com.tellalin.fan.utils.zaixun.DrawableToBitmap;
import com.tellalin.fan.utils.zaixun.HttpsUtil;
import com.tellalin.fan.utils.zaixun.LoadDiaLog;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.SaveBitmap;
import com.tellalin.fan.utils.zaixun.ShowToast;
import com.tellalin.fan.utils.zaixun.Sort;
import com.tellalin.fan.utils.zaixun.TitleBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks and the three picker callbacks, so all form state lives in this
 * activity's fields and the callbacks below are the only places, besides getPersonInfo, that
 * change the area ids.
 */
public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener,
        ProvinceUntil.OnProvinceClickListener, CityUntil.OnCityClickListener, CountryUntil.OnCountryClickListener {
    private CircularImage iv_pic;
    private TextView tv_province, tv_city, tv_county, tv_identity;
    public ClearWriteEditText et_name, et_company;
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    /**
     * Empty string means "not chosen". The checks in onClick compare these ids with "", and
     * loadInfo sends them as they are, so a county never chosen goes out as an empty countyId.
     */
    private String cityId = "", provinceId = "", countyId = "", provinceName = "", cityName = "",
            countyName = "", identityId = "";
    private RelativeLayout rl_identity;
    /**
     * Each request is signed with the userId and userName read from db.getUserInfo(), and a
     * successful save writes the new profile back through this helper.
     */
    private DbHelper db = new DbHelper(this);
    CityUntil cityUntil;
    ProvinceUntil provinceUntil;
    CountryUntil countryUntil;
    /**
     * getHeadPIC holds the avatar URL from the loaded profile and is only used for display.
     * headPIC holds the local path picked in SelectPicActivity until a successful save replaces it
     * with the server's value.
     */
    String getHeadPIC, headPIC;
    String hx_password;
    /**
     * Set only when save is tapped, just before validation, and read by loadInfo as the uploaded
     * avatar.
     */
    File myFile;
    /**
     * Filled on the main thread by DownListTask; the identity dialog shows a copy and maps a
     * tapped position back into this list.
     */
    private List<PerfectInfoModel> lv_data = new ArrayList<PerfectInfoModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        // getStringExtra gives null when the extra is absent; this value is only used as the
        // JMessage password after a successful save.
        hx_password = getIntent().getStringExtra("hx_password");
        // The avatar loader callback in getPersonInfo writes this file, so deleting it here keeps
        // it limited to what this screen loads.
        File file = new File(Environment.getExternalStorageDirectory() + "/uploadImage/face/fanface.jpg");
        if (file != null) {
            file.delete();
        }
        initView();
    }

    private void initView() {
        initTitle();
        // Each picker reports its choice through the matching On...ClickListener method of this
        // activity, which stores both the name and the id.
        provinceUntil = new ProvinceUntil(PerfectInfoActivity.this);
        provinceUntil.setOnProvinceClickListener(this);
        cityUntil = new CityUntil(PerfectInfoActivity.this);
        cityUntil.setOnCityClickListener(this);
        countryUntil = new CountryUntil(PerfectInfoActivity.this);
        countryUntil.setOnCountryClickListener(this);
        et_name = (ClearWriteEditText) findViewById(R.id.et_name);
        et_company = (ClearWriteEditText) findViewById(R.id.et_company);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_county = (TextView) findViewById(R.id.tv_county);
        tv_identity = (TextView) findViewById(R.id.tv_identity);
        rl_identity = (RelativeLayout) findViewById(R.id.rl_identity);
        iv_pic = (CircularImage) findViewById(R.id.faceImage);
        tv_city.setOnClickListener(this);
        tv_county.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        rl_identity.setOnClickListener(this);
        // Binding and listeners come first, so that getPersonInfo's reply finds every view ready
        // to fill.
        iv_pic.setOnClickListener(this);
        //查询个人信息
        getPersonInfo();
    }

    private void initTitle() {
        // Clicks on the back image and on the "保存" text go to onClick, which handles them as
        // title_left_imageview and title_right_textview.
        new TitleBuilder(this).setLeftImageRes(R.drawable.back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("完善资料")
                .setRightText("保存").setRightTextListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_province://省份
                provinceUntil.getName();
                break;
            case R.id.tv_city://城市
                // Cities are fetched for provinceId, so a province must be chosen first. Choosing
                // a province resets the city label to "请选择", and a later city choice replaces it.
                if (!provinceId.equals("") && !tv_province.getText().toString().equals("请选择")) {
                    cityUntil.getName(provinceId);
                } else {
                    ToastUtil.shortToast(PerfectInfoActivity.this, "请先选择省");
                }
                break;
            case R.id.tv_county://区县
                // Opens the county choices for the current cityId. The toast shows only when
                // cityId is empty and the county label still reads "请选择".
                if (!cityId.equals("") || !tv_county.getText().toString().equals("请选择")) {
                    countryUntil.getName(cityId);
                } else {
                    ToastUtil.shortToast(PerfectInfoActivity.this, "请先选择省或县");
                }
                break;
            case R.id.faceImage://更换头像
                intent();
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.rl_identity://身份
                // Ignores a tap that comes too soon after the last one, so a fast double tap does
                // not stack two identity dialogs.
                if (!NoDoubleClickUtils.isFastDoubleClick()) {  //屏蔽多次点击
                    final Dialog dialog = new Dialog(PerfectInfoActivity.this, R.style.custom_dialog);
                    View contentView = LayoutInflater.from(this).inflate(R.layout.perfect_info_list, null);
                    dialog.setContentView(contentView);
                    TextView tv = (TextView) contentView.findViewById(R.id.tv);
                    tv.setText("身份");
                    ListView lv = (ListView) contentView.findViewById(R.id.lv_perfectinfo);
                    // The adapter gets a snapshot of lv_data taken now. If DownListTask has not
                    // yet posted its items, the dialog opens with an empty list.
                    lv.setAdapter(new PerfectInfoAdapter(new ArrayList<PerfectInfoModel>(lv_data), this));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            // The position indexes lv_data in the same order as the snapshot.
                            // identityId is what loadInfo later sends, and the label only shows
                            // the title.
                            identityId = lv_data.get(position).getId();
                            tv_identity.setText(lv_data.get(position).getTitle());
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.title_right_textview:
                // The flag is cleared before validation and set back to true only by a successful
                // reply in loadInfo, so a failed or rejected save leaves it false.
                InterfaceUrl.IsPerfectInfo = false;
                String name = et_name.getText().toString();
                String company = et_company.getText().toString();
                // Without a picked photo the bundled default image is compressed into myFile; with
                // one, headPIC holds the local path returned by SelectPicActivity. loadInfo sends
                // myFile as the avatar.
                if (TextUtils.isEmpty(headPIC)) {
                    Bitmap bp = BitmapFactory.decodeResource(getResources(), R.mipmap.hp);
                    myFile = ImageUtil.compressImageFile(bp);
                } else {
                    myFile = new File(headPIC);
                }
                // Checks run in this order: name, company, then area. The first failure shows a
                // toast and returns without any request, although myFile has already been prepared
                // above.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.shortToast(this, "姓名不能为空");
                    et_name.setShakeAnimation();
                    return;
                }
                if (TextUtils.isEmpty(company)) {
                    ToastUtil.shortToast(this, "公司名不能为空");
                    et_company.setShakeAnimation();
                    return;
                }

                // Labels and ids are checked separately. Example: after a new province is picked,
                // the city label reads "请选择" and cityId is "", so this check stops the save until
                // a city is chosen.
                if (tv_province.getText().toString().equals("") || tv_province.getText().equals("请选择") ||//省市不为空才能保存
                        tv_city.getText().toString().equals("") || tv_city.getText().equals("请选择")) {
                    ToastUtil.shortToast(PerfectInfoActivity.this, "请选择省和市");
                    return;
                }
                if (!provinceId.equals("") && !cityId.equals("")) {//省id 市id不能为空
                    // The loading dialog opened here is closed in loadInfo's reply handlers
                    // through LoadDiaLog.shapeLoadingDialog.
                    LoadDiaLog.LoadDialog(PerfectInfoActivity.this);
                    //完善个人信息
                    loadInfo(name, company);
                } else {
                    ToastUtil.shortToast(PerfectInfoActivity.this, "请选择省和市");
                }
                break;
        }
    }

    /**
     * 查询个人信息
     **/
    private void getPersonInfo() {
        // The interface name read from resources is used both in the signature and as the URL
        // path.
        String inter = getResources().getString(R.string.getMemberInfo);//接口名
        String timeStr = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String userNumber = db.getUserInfo().userName;
        // The signature is built from the mobile number, interface name, timestamp and member id,
        // and the same timestamp is sent with it.
        String sign = Sort.sort(PerfectInfoActivity.this, userNumber, inter, timeStr, memberId);
        // Example: with base fanUrl and interface name X, the request goes to fanUrl + "X.ashx".
        String url = InterfaceUrl.fanUrl + inter + ".ashx";
        RequestParams params = new RequestParams();
        try {
            params.put("mobile", userNumber);
            params.put("versions", getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timeStr);
            params.put("memberId", memberId);
            params.put("sign", sign);
            params.put("getType", "4");
            AsyncHttpClient client = new AsyncHttpClient();
            // The async HTTP handler's callbacks run on the thread that created it, here the main
            // thread, so they can update views directly.
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On a network failure only a toast is shown; DownListTask starts only from
                    // onSuccess, so the identity list stays empty.
                    ShowToast.showToast(PerfectInfoActivity.this, "当前网络不佳，请稍后重试!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str = new String(responseBody);
                    Log.e("完善资料", str);
                    try {
                        JSONObject json = new JSONObject(str);
                        String status = json.getString("status");
                        if (status.equals("1")) {
                            // Only the first record of the data array is used.
                            JSONObject data = new JSONObject(str).getJSONArray("data").getJSONObject(0);
                            getHeadPIC = data.getString("headPIC");
                            String memberName = data.getString("memberName");
                            String areaName = data.getString("areaName");
                            // The ids come from the server, so saving without touching the pickers
                            // sends the stored area back unchanged.
                            provinceId = data.getString("provinceId");
                            cityId = data.getString("cityId");
                            countyId = data.getString("countyId");
                            String companyName = data.getString("companyName");
                            identityId = data.getString("identityId");
                            et_name.setText(memberName);
                            et_company.setText(companyName);
                            // Example: "P-C-D" sets province P, city C and county D. "P-C" sets P
                            // and C, and the county label shows countyName, which is still "" at
                            // this point. "P" with no hyphen sets only the province label and
                            // name.
                            if (!areaName.equals("")) {
                                if (areaName.contains("-")) {
                                    String[] areaArr = areaName.split("-");
                                    provinceName = areaArr[0];
                                    tv_province.setText(provinceName);
                                    cityName = areaArr[1];
                                    tv_city.setText(cityName);
                                    if (areaArr.length > 2) {
                                        countyName = areaArr[2];
                                    }
                                    tv_county.setText(countyName);
                                } else {
                                    tv_province.setText(areaName);
                                    provinceName = areaName;
                                }
                            }
                            // With no stored URL the bundled default avatar is shown.
                            if (getHeadPIC.equals("")) {
                                iv_pic.setImageResource(R.mipmap.hp);
                            } else {
                                // A non-null return is applied at once as the background. The
                                // callback then sets the image and saves the bitmap to the cached
                                // file that onCreate, onDestroy and a successful save delete.
                                Drawable drawable = asyncImageLoader.loadDrawable(getHeadPIC, new AsyncImageLoader.ImageCallback() {

                                    @SuppressLint("NewApi")
                                    @Override
                                    public void imageLoaded(Drawable imageDrawable) {
                                        iv_pic.setImageBitmap(DrawableToBitmap.drawableToBitmap(imageDrawable));
                                        try {
                                            SaveBitmap.ToFile(((BitmapDrawable) imageDrawable).getBitmap(), Environment.getExternalStorageDirectory() + "/uploadImage/face/fanface.jpg");
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                if (drawable != null) {
                                    iv_pic.setBackground(new BitmapDrawable(DrawableToBitmap.drawableToBitmap(drawable)));
                                }
                            }
                        } else {
                            // On a status other than "1", the server's desc text is shown and the
                            // fields keep their defaults.
                            String desc = new JSONObject(str).getString("desc");
                            ShowToast.showToast(PerfectInfoActivity.this, desc);
                        }
                        // Starts after either status branch, but not after a JSON error or a
                        // network failure.
                        DownListTask downListTask = new DownListTask();
                        downListTask.execute();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 完善个人信息
     **/
    private void loadInfo(String name, String company) {
        // The request is signed the same way as getPersonInfo; the ids and names sent are
        // whatever the pickers or the loaded profile last set.
        String inter = this.getResources().getString(R.string.Interface_savePerfactInfo);//接口名
        String timeStr = Sort.getTime();
        String memberId = db.getUserInfo().userId;//会员Id
        String userNumber = db.getUserInfo().userName;
        String sign = Sort.sort(PerfectInfoActivity.this, userNumber, inter, timeStr, memberId);
        String url = InterfaceUrl.fanUrl + inter + ".ashx";
        RequestParams params = new RequestParams();
        try {
            params.put("mobile", userNumber);
            params.put("versions", this.getResources().getString(R.string.verson_movemain));
            params.put("termType", "2");
            params.put("timestamp", timeStr);
            params.put("memberId", memberId);
            params.put("sign", sign);
            params.put("memberName", name);
            params.put("companyName", company);
            // Each id and name is sent as it stands in the fields; an unchosen county goes out as
            // "".
            params.put("provinceId", provinceId);//省份Id
            params.put("provinceName", provinceName);
            params.put("cityId", cityId);//城市Id
            params.put("cityName", cityName);
            params.put("countyId", countyId);//区县Id
            params.put("countyName", countyName);
            params.put("identityId", identityId);
            // For a File value, RequestParams.put throws FileNotFoundException when the file is
            // missing, and that ends up in the outer catch below.
            params.put("headPIC", myFile);  //头像
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Closes the loading dialog opened in onClick before reporting the failure.
                    LoadDiaLog.shapeLoadingDialog.dismiss();
                    ToastUtil.shortToast(PerfectInfoActivity.this, "完善资料失败,请稍后再试!");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LoadDiaLog.shapeLoadingDialog.dismiss();
                    String str = new String(responseBody);
                    try {
                        String status = new JSONObject(str).getString("status");
                        if (status.equals("1")) {
                            // Setting the flag here is the only place this screen marks the
                            // profile as complete.
                            InterfaceUrl.IsPerfectInfo = true;
                            ShowToast.showToast(PerfectInfoActivity.this, "完善信息成功！");
                            JSONObject dataJson = new JSONObject(str).getJSONArray("data").getJSONObject(0);
                            // Replaces the local picked path with the avatar value returned by the
                            // server, which is then stored through db.update.
                            headPIC = dataJson.getString("headPIC");
                            String memberName = dataJson.getString("memberName");
                            String companyName = dataJson.getString("companyName");
                            String areaName = dataJson.getString("areaName");
                            if (!company.equals("")) {
                                // Keeps the stored id, user name, password and JMessage member id
                                // and password. It writes the server's member name, avatar,
                                // company and area name, and passes "" for the ninth argument.
                                db.update(db.getUserInfo().userId, db.getUserInfo().userName, db.getUserInfo().userPassword, memberName, headPIC, companyName, db.getUserInfo().hx_memberId, db.getUserInfo().hx_password, "",areaName);
                            } else {
                                db.update(db.getUserInfo().userId, db.getUserInfo().userName, db.getUserInfo().userPassword, memberName, headPIC, "", db.getUserInfo().hx_memberId, db.getUserInfo().hx_password, "",areaName);
                            }
                            //开始登录极光
                            if (JMessageClient.getMyInfo() == null) {//如果未登录
                                // Signs in only when JMessageClient reports no current user, using
                                // the stored JMessage member id and the password passed in the
                                // starting Intent.
                                JMessageClient.login(db.getUserInfo().hx_memberId, hx_password, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        // On code 0, it caches the password and avatar path and
                                        // saves a UserEntry for the user name and app key when
                                        // none exists yet.
                                        if (responseCode == 0) {//登录成功
                                            SharePreferenceManager.setCachedPsw(db.getUserInfo().userPassword);
                                            UserInfo myInfo = JMessageClient.getMyInfo();
                                            File avatarFile = myInfo.getAvatarFile();//获取头像
                                            if (avatarFile != null) {
                                                SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                                            } else {
                                                SharePreferenceManager.setCachedAvatarPath(null);
                                            }

                                            String userName = myInfo.getUserName();//用户名
                                            String appKey = myInfo.getAppKey();
                                            UserEntry user = UserEntry.getUser(userName, appKey);
                                            if (user == null) {
                                                UserEntry entity = new UserEntry(userName, appKey);
                                                entity.save();
                                            }
                                        }
                                    }
                                });
                            }
                            // The screen closes right after the login starts; the login callback
                            // runs later without it.
                            finish();
                            // The cached avatar copy is no longer needed once the save has
                            // succeeded.
                            File file = new File(Environment.getExternalStorageDirectory() + "/uploadImage/face/fanface.jpg");
                            if (file != null) {
                                file.delete();
                            }
                        } else {
                            // A rejected save shows the server's desc; the dialog was already
                            // closed above and the screen stays open for another try.
                            String desc = new JSONObject(str).getString("desc");
                            ToastUtil.shortToast(PerfectInfoActivity.this, desc);
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed is treated like a network failure: the
                        // dialog closes and the same failure toast appears.
                        LoadDiaLog.shapeLoadingDialog.dismiss();
                        e.printStackTrace();
                        ToastUtil.shortToast(PerfectInfoActivity.this, "完善资料失败,请稍后再试!");
                    }

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, such as the missing
            // avatar file case.
            ToastUtil.shortToast(PerfectInfoActivity.this, "完善资料失败,请稍后再试!");
        }
    }

    //修改头像
    private void intent() {
        // Request code 305 is the one onActivityResult matches.
        Intent intent = new Intent(PerfectInfoActivity.this, SelectPicActivity.class);
        startActivityForResult(intent, 305);
    }

    /*
     * 处理选择照片返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 305 with data is handled, so a cancelled pick leaves
        // headPIC and the preview unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 305:
                    if (data != null) {
                        // The picker returns the chosen image path in the "zxw_fan" extra; it is
                        // kept for the save and shown as a size-reduced preview.
                        headPIC = data.getStringExtra("zxw_fan");
                        try {
                            //把图片显示
                            iv_pic.setImageBitmap(BitmapUtil.revitionImageSize(headPIC));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 功能:下载身份列表
     */
    private class DownListTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            try {
                String inter = PerfectInfoActivity.this.getResources().getString(R.string.Interface_getIdentityList);//接口名
                String timeStr = Sort.getTime();
                String memberId = "";
                String userNumber = "";
                // When db.selectById() is positive, the stored member id and mobile are used;
                // otherwise both stay "" and the signature is computed with empty values.
                if (db.selectById() > 0) {
                    memberId = db.getUserInfo().userId;
                    userNumber = db.getUserInfo().userName;
                }
                String sign = Sort.sort(PerfectInfoActivity.this, userNumber, inter, timeStr, memberId);
                String url = InterfaceUrl.fanUrl + inter + ".ashx";
                Map<String, Object> map = new HashMap<String, Object>();
                if (db.selectById() > 0) {
                    map.put("memberId", memberId);
                } else {
                    map.put("memberId", "");
                }
                map.put("mobile", userNumber);
                map.put("versions", PerfectInfoActivity.this.getResources().getString(R.string.verson_movemain));
                map.put("termType", "2");
                map.put("timestamp", timeStr);
                map.put("sign", sign);
                // The parameters map is encoded by HttpsUtil.prepareParam and posted
                // synchronously, which is why this runs in doInBackground.
                String data = HttpsUtil.HttpsPost(url, HttpsUtil.prepareParam(map));
                JSONObject json = new JSONObject(data);
                json.getString("status");
                JSONArray dataArr = json.getJSONArray("data");
                final List<PerfectInfoModel> items = new ArrayList<PerfectInfoModel>();
                // Each record becomes one PerfectInfoModel with identityId as its id and
                // identityName as its title, in server order.
                for (int i = 0; i < dataArr.length(); i++) {
                    PerfectInfoModel pm = new PerfectInfoModel();
                    JSONObject dataJson = dataArr.getJSONObject(i);
                    String identityId = dataJson.getString("identityId");
                    String identityName = dataJson.getString("identityName");
                    pm.setId(identityId);
                    pm.setTitle(identityName);
                    items.add(pm);
                }
                // lv_data is changed on the main thread; the dialog builds its adapter from a
                // copy of this list when it is opened.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lv_data.addAll(items);
                    }
                });

            } catch (Exception e) {
                // Any network or JSON error is only printed, and lv_data stays as it was, so the
                // dialog shows no identities.
                System.out.println("-----" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    @Override
    public void onDestroy() {
        // Removes the cached avatar copy when the screen is destroyed, whichever way it closes.
        File file = new File(Environment.getExternalStorageDirectory() + "/uploadImage/face/fanface.jpg");
        if (file != null) {
            file.delete();
        }
        super.onDestroy();
    }

    @Override
    public void OnCityClickListener(String city, String cityId) {
        tv_county.setText("请选择");
        countyId = "";
        cityName = city;
        tv_city.setText(cityName);
        this.cityId = cityId;
    }

    @Override
    public void OnCountryClickListener(String country, String countryId) {
        countyName = country;
        tv_county.setText(countyName);
        this.countyId = countryId;
    }

    @Override
    public void OnProvinceClickListener(String province, String provinceId) {
        tv_city.setText("请选择");
        tv_county.setText("请选择");
        cityId = "";
        countyId = "";
        provinceName = province;
        tv_province.setText(provinceName);
        this.provinceId = provinceId;
    }
}
