/*
 * Shows and edits the signed-in member's profile: name, company, province/city/county, identity
 * and head picture. On start it posts a signed request for the stored profile and fills the form.
 * That response then starts a background fetch of the identity list, which fills the dialog's
 * choices and turns the loaded identityId into its title. Area picks arrive through the three
 * picker callbacks, which write the shared id and name fields that saveClick later sends. Saving
 * validates the form, posts it with an optional picture file, rewrites the local user record on
 * success and closes the screen.
 */
package com.tellalin.fan.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.jpush.http.AsyncHttpClient;
import com.loopj.android.jpush.http.AsyncHttpResponseHandler;
import com.loopj.android.jpush.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tellalin.arealibrary.area.until.CityUntil;
import com.tellalin.arealibrary.area.until.CountryUntil;
import com.tellalin.arealibrary.area.until.ProvinceUntil;
import com.tellalin.fan.R;
import com.tellalin.fan.activity.BaseActivity;
import com.tellalin.fan.adapter.PerfectInfoAdapter;
import com.tellalin.fan.application.InterfaceUrl;
import com.tellalin.fan.database.DbHelper;
import com.tellalin.fan.entity.user.PerfectInfoModel;
import com.tellalin.fan.model.UserInfoModel;
import com.tellalin.fan.pickerimage.utils.BitmapUtil;
import com.tellalin.fan.tool.SelectPicActivity;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.utils.ToastUtil;
import com.tellalin.fan.utils.zaixun.AsyncImageLoader;
import com.tellalin.fan.utils.zaixun.CircularImage;
import com.tellalin.fan.utils.zaixun.HttpsUtil;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.fan.utils.zaixun.SaveBitmap;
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
 * Serves as the click listener for the title buttons and form rows and as the callback target for
 * all three area pickers, so every selection lands in the id and name fields below.
 */
public class MyPersonInfoActivity extends BaseActivity implements View.OnClickListener, ProvinceUntil.OnProvinceClickListener, CityUntil.OnCityClickListener, CountryUntil.OnCountryClickListener {
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    /**
     * Local user store; its userId and userName are read for every request and signature built
     * here.
     */
    private DbHelper db = new DbHelper(this);
    private EditText et_name;
    private EditText et_company;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_county;
    ProvinceUntil provinceUntil;
    CityUntil cityUntil;
    CountryUntil countryUntil;
    /**
     * Ids and names start as empty strings, and the empty string is what onClick and check test to
     * mean "not chosen yet".
     */
    private String cityId = "";
    private String provinceId = "";
    private String countyId = "";
    private String provinceName = "";
    private String cityName = "";
    private String countyName = "";
    private TextView tv_identity;
    private RelativeLayout rl_identity;
    /**
     * Set from the loaded profile, replaced by a dialog pick, and compared by DownListTask against
     * each list id to show the matching title.
     */
    private String identityId = "";
    /**
     * Identity choices for the dialog; only DownListTask adds to it, on the main thread.
     */
    private List<PerfectInfoModel> lv_data = new ArrayList<PerfectInfoModel>();
    private CircularImage faceImage;
    String getType;
    private RelativeLayout user_pic_Layout;
    /**
     * Holds either the remote URL from the profile or a local path from the picture picker;
     * saveClick attaches it as a file only when it names an existing local file.
     */
    String Headpath;
    /**
     * Stays "0" until onActivityResult receives a picture, then becomes "1", and is sent with the
     * save request.
     */
    private String isUpdateHeadPic="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        initView();
    }

    /**
     * Views are bound before getPersonInfo runs, because its response callback writes straight
     * into them.
     */
    private void initView() {
        initTitle();
        provinceUntil = new ProvinceUntil(this);
        provinceUntil.setOnProvinceClickListener(this);
        cityUntil = new CityUntil(this);
        cityUntil.setOnCityClickListener(this);
        countryUntil = new CountryUntil(this);
        countryUntil.setOnCountryClickListener(this);
        user_pic_Layout = (RelativeLayout) findViewById(R.id.user_pic);
        user_pic_Layout.setVisibility(View.VISIBLE);
        user_pic_Layout.setOnClickListener(this);
        et_name = (ClearWriteEditText) findViewById(R.id.et_name);
        et_company = (ClearWriteEditText) findViewById(R.id.et_company);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_county = (TextView) findViewById(R.id.tv_county);
        tv_identity = (TextView) findViewById(R.id.tv_identity);
        rl_identity = (RelativeLayout) findViewById(R.id.rl_identity);
        faceImage = (CircularImage) findViewById(R.id.faceImage);
        rl_identity.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_county.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        getPersonInfo();
    }

    /**
     * The left image closes the screen and the right "保存" text starts check; onClick handles both
     * under the title view ids.
     */
    private void initTitle() {
        new TitleBuilder(this).setLeftImageRes(R.drawable.back)
                .setLeftTextOrImageListener(MyPersonInfoActivity.this)
                .setMiddleTitleText("我的资料").setRightText("保存").setRightTextListener(MyPersonInfoActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_pic:
                intent();
                break;
            case R.id.tv_province:
                // No precondition; the chosen province comes back through OnProvinceClickListener.
                provinceUntil.getName();
                break;
            case R.id.tv_city:
                // Cities are listed by provinceId, so a province must be chosen and its label must
                // no longer read the "请选择" placeholder.
                if (!provinceId.equals("") && !tv_province.getText().toString().equals("请选择")) {
                    cityUntil.getName(provinceId);
                } else {
                    ToastUtil.shortToast(this, "请先选择省");
                }
                break;
            case R.id.tv_county:
                // The hint appears only when cityId is empty and the county label still reads the
                // placeholder; in every other case the county picker opens with the current
                // cityId.
                if (cityId.equals("") && tv_county.getText().toString().equals("请选择")) {
                    ToastUtil.shortToast(MyPersonInfoActivity.this, "请先选择省或县");
                } else {
                    countryUntil.getName(cityId);
                }
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                check();
                break;
            case R.id.rl_identity:
                // Rapid repeated taps are ignored so that only one identity dialog opens.
                if (!NoDoubleClickUtils.isFastDoubleClick()) {
                    Dialog dialog = new Dialog(this, R.style.custom_dialog);
                    View view = LayoutInflater.from(this).inflate(R.layout.perfect_info_list, null);
                    dialog.setContentView(view);
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText("身份");
                    ListView lv = (ListView) view.findViewById(R.id.lv_perfectinfo);
                    // The adapter gets a copy of lv_data taken when the dialog opens, and click
                    // positions are mapped back into lv_data by index.
                    lv.setAdapter(new PerfectInfoAdapter(new ArrayList<PerfectInfoModel>(lv_data), MyPersonInfoActivity.this));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog.dismiss();
                            // The chosen id is what saveClick sends as identityId.
                            identityId = lv_data.get(position).getId();
                            tv_identity.setText(lv_data.get(position).getTitle());


                        }
                    });

                    dialog.show();
                }
                break;
        }
    }

    //获取个人资料
    private void getPersonInfo() {
        String InterfaceName = getResources().getString(R.string.getMemberInfo);
        String TimeStamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        // The signature combines mobile, interface name, timestamp and memberId; the same pattern
        // is used by DownListTask and saveClick.
        String sign = Sort.sort(MyPersonInfoActivity.this, mobile, InterfaceName, TimeStamp, memberId);
        // The endpoint is the base URL plus the interface name plus ".ashx"; for example, an
        // interface name of getMemberInfo gives a URL ending in getMemberInfo.ashx.
        String url = InterfaceUrl.fanUrl + InterfaceName + ".ashx";
        RequestParams params = new RequestParams();
        try {
            params.put("getType", "1");
            params.put("mobile", mobile);   //用户名
            params.put("versions", getResources().getString(R.string.verson_movemain));    //版本号
            params.put("termType", "2"); //终端类型
            params.put("timestamp", TimeStamp);  //时间戳
            params.put("sign", sign);
            // memberId is sent only when selectById() returns a positive count; otherwise an empty
            // value is posted, although the signature above was still built from the stored
            // userId.
            if (db.selectById() > 0) {
                params.put("memberId", memberId);
            } else {
                params.put("memberId", "");
            }
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    String str = new String(responseBody);
                    Log.e("个人资料", str);
                    try {
                        String status = new JSONObject(str).getString("status");
                        // A status of "1" means the profile is present; any other status shows the
                        // server's desc text.
                        if (status.equals("1")) {

                            JSONArray jsonArray = new JSONObject(str).getJSONArray("data");
                            // Only the first element of data is read.
                            JSONObject json = jsonArray.getJSONObject(0);
                            Headpath = json.getString("headPIC"); //头像
                            String memberName = json.getString("memberName"); //真实姓名
                            json.getString("mobile");
                            String companyName = json.getString("companyName");  //公司名称
                            String areaName = json.getString("areaName"); //地址
                            provinceId = json.getString("provinceId");
                            cityId = json.getString("cityId");
                            countyId = json.getString("countyId");
                            identityId = json.getString("identityId");
                            et_name.setText(memberName);
                            et_company.setText(companyName);
                            // Only names come from areaName; the ids come from their own keys
                            // above. For example, "A-B-C" sets province A, city B and county C,
                            // "A-B" leaves the county label untouched, and text without a dash
                            // becomes the province alone.
                            if (!areaName.equals("")) {
                                if (areaName.contains("-")) {
                                    String[] splitstr = areaName.split("-");
                                    provinceName = splitstr[0];
                                    tv_province.setText(provinceName);
                                    if (splitstr.length > 1) {
                                        cityName = splitstr[1];
                                        tv_city.setText(cityName);
                                    }
                                    if (splitstr.length > 2) {
                                        countyName = splitstr[2];
                                        tv_county.setText(countyName);
                                    }

                                } else {
                                    tv_province.setText(areaName);
                                    provinceName = areaName;
                                }
                            }
                            // An empty headPIC shows the bundled default. Otherwise Picasso
                            // displays the URL, and a separate download writes the same image to
                            // uploadImage/face/faceImage.jpg under external storage.
                            if (Headpath.equals("")) {
                                faceImage.setImageResource(R.mipmap.hp);
                            } else {
                                Picasso.with(MyPersonInfoActivity.this).load(Headpath).into(faceImage); //用Picasso加载头像
                                // 另行下载头像并保存到本地
                                asyncImageLoader.loadDrawable(Headpath,
                                        new AsyncImageLoader.ImageCallback() {
                                            @Override
                                            public void imageLoaded(Drawable imageDrawable) {
                                                try {
                                                    // The drawable is cast to BitmapDrawable, and a
                                                    // failed write is only printed.
                                                    SaveBitmap.ToFile(((BitmapDrawable) imageDrawable).getBitmap(), Environment.getExternalStorageDirectory() + "/uploadImage/face" + "/faceImage.jpg");
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });


                            }
                        } else {
                            String desc = new JSONObject(str).getString("desc");  //返回中的出错信息
                            ToastUtil.shortToast(MyPersonInfoActivity.this, desc);
                        }
                        // The identity list is fetched only after this response has been parsed,
                        // whatever the status, so identityId from the profile is already set when
                        // DownListTask looks for its title.
                        new DownListTask().execute();//获取身份list
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    // On a network failure only a toast is shown; DownListTask is not started, so
                    // the identity dialog has no choices.
                    ToastUtil.shortToast(MyPersonInfoActivity.this, "当前网络不佳，请稍后重试！");
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Runs the identity-list request synchronously on a background thread through HttpsUtil,
     * unlike the callback-based profile and save requests.
     */
    private class DownListTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String InterfaceName = getResources().getString(R.string.Interface_getIdentityList);
                String TimeStamp = Sort.getTime();
                String mobile = "";
                String memberId = "";
                // mobile and memberId stay empty, both in the signature and in the parameters,
                // unless selectById() reports a stored user.
                if (db.selectById() > 0) {
                    memberId = db.getUserInfo().userId;
                    mobile = db.getUserInfo().userName;
                }
                String sign = Sort.sort(MyPersonInfoActivity.this, mobile, InterfaceName, TimeStamp, memberId);
                String url = InterfaceUrl.fanUrl + InterfaceName + ".ashx";

                Map<String, Object> map = new HashMap<String, Object>();
                if (db.selectById() > 0) {
                    map.put("memberId", memberId);
                } else {
                    map.put("memberId", "");
                }
                map.put("mobile", mobile);
                map.put("versions", getResources().getString(R.string.verson_movemain));
                map.put("termType",
                        "2");
                map.put("timestamp", TimeStamp);
                map.put("sign", sign);
                String reString = HttpsUtil.HttpsPost(url,
                        HttpsUtil.prepareParam(map));
                JSONObject jsonObject = new JSONObject(reString);
                // The status value is discarded and data is parsed regardless; a missing key
                // throws JSONException, which is handled by the catch below.
                jsonObject.getString("status");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                final List<PerfectInfoModel> items = new ArrayList<PerfectInfoModel>();
                // Each entry needs identityId and identityName; a missing key ends the whole task
                // in the catch, before anything is posted to lv_data.
                for (int i = 0; i < jsonArray.length(); i++) {
                    PerfectInfoModel pi = new PerfectInfoModel();
                    JSONObject jsonobj = jsonArray.getJSONObject(i);
                    String id = jsonobj.getString("identityId");
                    String title = jsonobj.getString("identityName");
                    pi.setId(id);
                    pi.setTitle(title);
                    items.add(pi);
                }
                // Items are appended on the main thread to the shared list that the identity
                // dialog reads. This list is never cleared here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lv_data.addAll(items);
                    }
                });
                // The match runs on the background thread against the fresh items, and the first
                // entry whose id equals identityId supplies the label.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getId().equals(identityId)) {
                        final String identityTitle = items.get(i).getTitle();
                        // 视图只能在主线程更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_identity.setText(identityTitle);
                            }
                        });
                        break;
                    }
                }

            } catch (Exception e) {
                // Any failure, whether network, JSON or resource, is only printed, and the user
                // sees no message.
                System.out.println("-----" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }


    /**
     * Request code 305 is matched in onActivityResult to receive the chosen picture.
     */
    private void intent() {
        Intent intent = new Intent(MyPersonInfoActivity.this, SelectPicActivity.class);
        startActivityForResult(intent, 305);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 305) {
                if (data != null) {
                    // The picked file path arrives in the "zxw_fan" extra, and the preview is
                    // decoded from it through BitmapUtil.revitionImageSize.
                    Headpath = data.getStringExtra("zxw_fan");
                    isUpdateHeadPic = "1";
                    try {
                        faceImage.setImageBitmap(BitmapUtil.revitionImageSize(Headpath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    //校验输入后保存
    private void check() {
        // A non-empty name plus a chosen province and city (id set and label not the placeholder)
        // are required; company, county and identity may be blank.
        UserInfoModel user = new UserInfoModel();
        if (et_name.getText().toString().equals("")) {
            ToastUtil.shortToast(MyPersonInfoActivity.this, "请填写姓名");
        } else if (provinceId.equals("") || tv_province.getText().toString().equals("请选择") || cityId.equals("") || tv_city.getText().toString().equals("请选择")) {
            ToastUtil.shortToast(MyPersonInfoActivity.this, "请选择所在省市");
        } else {
            user.realname = et_name.getText().toString();
            user.company_Name = et_company.getText().toString();
            saveClick(user);
        }
    }

    //提交个人资料
    public void saveClick(UserInfoModel user) {
        // Uses the same signed parameters as getPersonInfo, then adds the form fields and the
        // optional picture.
        String InterfaceName = getResources().getString(R.string.Interface_saveMemberInfo);
        String TimeStamp = Sort.getTime();
        String memberId = db.getUserInfo().userId;
        String mobile = db.getUserInfo().userName;
        String sign = Sort.sort(MyPersonInfoActivity.this, mobile, InterfaceName, TimeStamp, memberId);
        String url = InterfaceUrl.fanUrl + InterfaceName + ".ashx";
        RequestParams params = new RequestParams();
        try {
            params.put("mobile", mobile);   //用户名
            params.put("versions", getResources().getString(R.string.verson_movemain));    //版本号
            params.put("termType", "2"); //终端类型
            params.put("timestamp", TimeStamp);  //时间戳
            params.put("sign", sign);
            if (db.selectById() > 0) {
                params.put("memberId", memberId);
            } else {
                params.put("memberId", "");
            }


            params.put("memberName", user.realname);
            params.put("companyName", user.company_Name);
            // These names and ids come either from the loaded profile or from the latest picker
            // callbacks.
            params.put("provinceName", provinceName);
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("cityName", cityName);
            params.put("countyId", countyId);
            params.put("countyName", countyName);
            params.put("identityId", identityId);
            params.put("isUpdateHeadPic", isUpdateHeadPic);
            // A null Headpath becomes "" so that constructing the File does not throw; an empty
            // path or a remote URL does not exist as a file, so headPIC is sent empty.
            File file = new File(Headpath == null ? "" : Headpath);
            if(file.exists()){  //判断文件是否存在
                params.put("headPIC", file);  //头像
            }else {
                params.put("headPIC", "");
            }

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    String str = new String(responseBody);
                    try {
                        String status = new JSONObject(str).getString("status");
                        if (status.equals("1")) {
                            JSONArray jsonArray = new JSONObject(str).getJSONArray("data");
                            JSONObject json = jsonArray.getJSONObject(0);
                            String realname = json.getString("memberName");
                            String company_Name = json.getString("companyName");
                            String Header_Img = json.getString("headPIC");
                            String areaName = json.getString("areaName");
                            // Keeps the credential, chat and address-book fields from the current
                            // local record and replaces the name, head image, company and area
                            // with the server's values, after which the screen closes.
                            db.update(db.getUserInfo().userId, db.getUserInfo().userName, db.getUserInfo().userPassword, realname, Header_Img, company_Name, db.getUserInfo().hx_memberId, db.getUserInfo().hx_password, db.getUserInfo().query_addressbook, areaName);
                            ToastUtil.shortToast(MyPersonInfoActivity.this, "保存成功！");
                            finish();
                        } else {
                            String desc = new JSONObject(str).getString("desc");  //返回中的出错信息
                            ToastUtil.shortToast(MyPersonInfoActivity.this, desc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    ToastUtil.shortToast(MyPersonInfoActivity.this, "网络错误！");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void OnCityClickListener(String str_city, String id_city) {
        // A new city resets the county label and countyId, while countyName keeps its earlier
        // value until a county is picked.
        tv_county.setText("请选择");
        countyId = "";
        cityName = str_city;
        tv_city.setText(cityName);
        cityId = id_city;
    }

    @Override
    public void OnCountryClickListener(String str_country, String id_country) {
        countyName = str_country;
        tv_county.setText(countyName);
        countyId = id_country;
    }

    @Override
    public void OnProvinceClickListener(String str_province, String id_province) {
        // A new province clears the city and county ids and labels, so check requires a city to be
        // chosen again before saving.
        tv_city.setText("请选择");
        tv_county.setText("请选择");
        cityId = "";
        countyId = "";
        provinceName = str_province;
        tv_province.setText(provinceName);
        provinceId = id_province;
    }
}
