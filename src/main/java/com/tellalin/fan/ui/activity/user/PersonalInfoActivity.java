/*
 * Lets the signed-in user view and edit a profile: name, company, identity, main products, company
 * profile, a province/city/district address and a round avatar. On start, loadData sends two
 * independent requests. One fills the form from the server's user record and keeps that record in
 * data. The other fills the list of identity choices. Avatar changes go from picker to cropper
 * through onActivityResult and leave the pending image in HeadFile. Saving reads the form into
 * fields, uploads HeadFile first if it is set so that imgUrl holds its remote URL, then posts the
 * whole record and copies key values into shared preferences before finishing.
 */
package com.tellalin.fan.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.LoginInBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.mine.SavePhotoBean;
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.entity.user.UserType;
import com.tellalin.fan.entity.user.UserTypeBean;
import com.tellalin.fan.ui.activity.other.ClippingViewActivity;
import com.tellalin.fan.ui.activity.other.PlusImageActivity;
import com.tellalin.fan.utlis.SavePhotoUtils;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.dialog.BaseShowDialog;
import com.tellalin.fan.view.dialog.ListBottomDialog;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.UriToFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The AreaUntil.OnAreaClickListener callbacks receive the results of the three area pickers.
 * View.OnClickListener receives the title bar clicks registered in initTitle.
 */
public class PersonalInfoActivity extends MyBaseActivity implements AreaUntil.OnAreaClickListener, View.OnClickListener {
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    //      会员姓名
    @BindView(R.id.id_et_member_name)
    ClearWriteEditText mEtMemberName;
    //      公司名称
    @BindView(R.id.id_et_corporate_name)
    ClearWriteEditText mEtCorporateName;
    //      选择身份
    @BindView(R.id.id_tv_identity)
    TextView mTvIdentity;
    //      主营产品
    @BindView(R.id.id_et_main_products)
    ClearWriteEditText mEtMainProducts;
    //      选择省份
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    //      选择城市
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    //      选择县区
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_corporate_details)
    EditText mEtCompanyDetails;
    @BindView(R.id.id_ll_head_portrait)
    LinearLayout mLlHeadPortrait;
    @BindView(R.id.id_ll_identity)
    LinearLayout mLlIdentity;

    public static final int IMAGE_ITEM_ADD = -1;
    //结果数据
    List<MediaItem> items = new ArrayList<>();
    /**
     * Wait dialog created in saveInfo and dismissed by both the error and the response callback of
     * the update request.
     */
    private RadishDialog radishDialog;
    /**
     * Names of the chosen area levels, where empty means not chosen. The callbacks clear the lower
     * levels when a higher one changes, and saveInfo joins the three with "/".
     */
    private String mCityName = "";
    private String mProviceName = "";
    private String mDistrictName = "";
    /**
     * Request code passed to the media picker in selectPhotos and matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    MediaPermissionManager permissionManager;
    /**
     * Local avatar image waiting to be uploaded. When it is non-null, preservation uploads it
     * before saving. Deleting the avatar sets it back to null.
     */
    private File HeadFile;
    /**
     * Parallel to identitList: entry i of identitList is the name of userTyList.get(i), so a
     * single dialog position indexes both lists.
     */
    private List<UserType> userTyList;
    private List<String> identitList;
    /**
     * Id of the chosen user type, set only in setIdentity.
     */
    private int userType;
    /**
     * Area ids reported by the picker callbacks, cleared the same way as the matching names.
     */
    private String cityId = "";
    private String provinceId = "";
    private String districtId = "";
    private int maxImgCount = 1;
    /**
     * Address string from the server in the form "province/city/district", split in
     * setUserInformation.
     */
    private String mDistrictStr, phone;
    private String userTypeStr = "";
    private String mMainProducts = "";
    private String mStrCompanyName = "";
    private String mStrCompanyProfile = "";
    private String mStrIdentity = "";
    /**
     * Remote avatar URL, where an empty string means no avatar. oldHead keeps the previous value
     * whenever imgUrl is cleared for a new local image.
     */
    private String imgUrl = "", oldHead = "";
    private AreaUntil areaUntil;
    String title;
    /**
     * Server record from loadData. It is null until the first successful response, and
     * preservation does nothing while it is null. saveInfo copies the fields this screen does not
     * edit from it.
     */
    private UserDetailsBean.DataBean data;
    private String mStrName = "";
    private TitleBuilderView titleBuilderView;
    /**
     * Request code for ClippingViewActivity. Its result carries the path of the cropped file.
     */
    public static final int PICTURE_CROPPING_CODE = 200;//图片裁剪

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the callback given to requestImagePermission in onViewClicked
        // run.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        // A missing extra gives null here.
        title = getIntent().getStringExtra("title");
        areaUntil = new AreaUntil(this);//省市县三级
    }

    private void selectPhotos() {
        // Picks at most one image and no video. The result comes back to onActivityResult under
        // REQUEST_CODE_CHOOSE.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void initTitle() {
        // Only an empty-string extra takes this branch. A null or non-empty title gets the fixed
        // text "我的资料". Both branches send left and right clicks to onClick.
        if ("".equals(title)) {
            titleBuilderView = new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText(title)
                    .setRightText("保存")
                    .setRightTextListener(this)
                    .setLeftTextOrImageListener(this);
        } else {
            titleBuilderView = new TitleBuilderView(this)
                    .setLeftImageRes(R.mipmap.icon_back)
                    .setMiddleTitleText("我的资料")
                    .setRightText("保存")
                    .setRightTextListener(this)
                    .setLeftTextOrImageListener(this);
        }
    }

    @Override
    protected void initData() {
        // Created before the requests are sent so the user-type callback has a list to clear and
        // refill.
        identitList = new ArrayList<>();
        loadData();
    }

    /**
     * The two requests run at the same time with no order between them. Each response is parsed
     * with fastjson and used only when the code is "000". Errors are only logged, so the form
     * stays empty.
     */
    private void loadData() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        UserDetailsBean bean = JSON.parseObject(s, UserDetailsBean.class);
                        if ("000".equals(bean.getCode())) {
                            // Once data is set, preservation is allowed to save.
                            data = bean.getData();
                            mStrName = data.getName();//个人姓名
                            mDistrictStr = data.getDistrict();//地址
                            phone = data.getPhone();
                            mStrCompanyName = data.getCompanyName();//公司名称
                            mMainProducts = data.getMainProducts();//主营产品
                            imgUrl = data.getAvatarUrl();//头像
                            mStrIdentity = data.getUserType();//身份
                            mStrCompanyProfile = data.getCompanyProfile();//公司简介
                            setUserInformation();
                        }
                    }
                });

        Map<String, String> params = new HashMap<>();
        // Page 0 with size Integer.MAX_VALUE asks for every user type in a single page.
        params.put("page", "0");
        params.put("size", "2147483647");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userType/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        UserTypeBean bean = JSON.parseObject(s, UserTypeBean.class);
                        if ("000".equals(bean.getCode())) {
                            userTyList = bean.getData().getContent();
                            // Clearing first stops duplicate names if this callback runs again.
                            identitList.clear();
                            for (UserType userTy : userTyList) {
                                identitList.add(userTy.getName());
                            }
                        }
                    }
                });
    }

    /**
     * Copies the loaded fields into the views and loads the avatar from imgUrl, rounded.
     */
    private void setUserInformation() {
        //圆角加载头像
        ImageLoaderManager.loadRoundImage(mActivity, imgUrl, mIvHeadPortrait, 100);
        mEtMemberName.setText(mStrName);
        mEtCorporateName.setText(mStrCompanyName);//公司名称
        mEtMainProducts.setText(mMainProducts);
        mTvIdentity.setText(mStrIdentity);
        mEtCompanyDetails.setText(mStrCompanyProfile);
        if (StringUtils.isNotEmpty(mDistrictStr)) {
            // "A/B/C" fills all three views and names. "A/B" sets the province and city views,
            // then split[2] throws before any name is assigned. The names then stay empty, so the
            // city picker asks for a province first.
            String[] split = mDistrictStr.split("/");
            try {
                mTvProvince.setText(split[0]);
                mTvCity.setText(split[1]);
                mTvDistrict.setText(split[2]);

                mProviceName = split[0];
                mCityName = split[1];
                mDistrictName = split[2];
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    protected void initListener() {
        // Area picks are delivered to the On...ClickListener methods below.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 10 when the result comes from PlusImageActivity's viewer. An empty
        // img_list clears both the local and the remote avatar and shows the placeholder image.
        if (requestCode == 10) {
            if (resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {
                int size = data.getStringArrayListExtra("img_list").size();
                if (0 == size) {
                    HeadFile = null;
                    oldHead = imgUrl;
                    imgUrl = "";
                    ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // Only the first path is used. Any exception in this block is printed and ignored.
                ArrayList<String> selectedPhotoPaths = MediaPickerManager.getSelectedPaths(data);
                if (selectedPhotoPaths != null) {
                    String path = selectedPhotoPaths.get(0);
                    // HeadFile points to the uncropped original until cropping succeeds. If
                    // cropping does not return RESULT_CODE_CLIPPED, the original stays pending for
                    // upload.
                    HeadFile = new File(path);
                    ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 250);
                    //进入图片裁剪
                    String name = UriToFileUtils.addPrefix(path, "_new");
                    LogUtils.i("文件名" + name);
                    Intent intent = new Intent(mActivity, ClippingViewActivity.class);
                    intent.putExtra("fileNews", HeadFile);
                    intent.putExtra("news", name);
                    startActivityForResult(intent, PICTURE_CROPPING_CODE);
                    // Clearing imgUrl makes the local file the current avatar. preservation
                    // replaces it with the uploaded URL.
                    oldHead = imgUrl;
                    imgUrl = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICTURE_CROPPING_CODE) { //裁剪的界面
            if (resultCode == ClippingViewActivity.RESULT_CODE_CLIPPED) {//666代表裁剪成功
                String news = data.getStringExtra("news");
                // The cropped file replaces the original as the image to upload.
                HeadFile = new File(news);
                LogUtils.i(news);
                ImageLoaderManager.loadRoundImage(mActivity, HeadFile, mIvHeadPortrait, 250);
            }
        }
    }


    /**
     * Handles the avatar, identity and area rows bound through ButterKnife.
     */
    @OnClick({R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_identity, R.id.id_iv_head_portrait, R.id.id_ll_head_portrait, R.id.id_ll_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 头像上传
            case R.id.id_iv_head_portrait:
            case R.id.id_ll_head_portrait:
                // Drops rapid repeat taps so only one permission request or dialog opens.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyHeadPortrait();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // If permission is denied, the user is sent to the system settings.
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            case R.id.id_tv_identity:
            case R.id.id_ll_identity:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                setIdentity();
                break;
            case R.id.id_tv_province://选省份
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city://选城市
                // The city picker needs a province name, and "请选择" counts as unset just like
                // empty.
                if (TextUtils.isEmpty(mProviceName) || "请选择".equals(mProviceName) || "".equals(mProviceName)) {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                areaUntil.getCityDatasName(mProviceName);
                break;
            case R.id.id_tv_district://选地区
                if (TextUtils.isEmpty(mCityName) || "请选择".equals(mCityName) || "".equals(mCityName)) {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                // The district picker needs both the province and the city name.
                areaUntil.getDistrictDatasName(mProviceName, mCityName);
                break;
        }
    }

    /**
     * With no remote URL and no local file, the picker opens directly. Otherwise a two-item sheet
     * appears, and its positions 0 and 1 follow the list order.
     */
    private void modifyHeadPortrait() {
        if (!StringUtils.isNotEmpty(imgUrl) && HeadFile == null) {
            selectPhotos();//没有头像
        } else {
            List<String> list = new ArrayList<>();
            list.add("删除头像");
            list.add("更新头像");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clears both sources so saveInfo sends an empty avatarUrl.
                        HeadFile = null;
                        imgUrl = "";
                        ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
                        break;
                    case 1:
                        selectPhotos();
                        break;
                }
            });
            listBottomDialog.show();
        }
    }

    /**
     * Returns silently until the user-type list has loaded, for example after that request failed.
     * The chosen name goes into mTvIdentity, which getInputContent later reads as mStrIdentity.
     */
    private void setIdentity() {
        if (userTyList == null) {
            return;
        }
        ListBottomDialog listBottomDialog = new ListBottomDialog(this);
        listBottomDialog.setList(identitList);
        listBottomDialog.setCallback(position -> {
            mTvIdentity.setText(identitList.get(position));
            userType = userTyList.get(position).getId();
            userTypeStr = userTyList.get(position).getName();
        });
        listBottomDialog.show();
    }


    /**
     * Changing the province clears the city and district, in the views and in the fields. Stale
     * lower levels are then neither saved nor used as picker parents.
     */
    @Override
    public void OnProvinceClickListener(String name, String id) {
        mTvCity.setText("");
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = "";
        mCityName = "";
        provinceId = id;
        mTvProvince.setText(name);
        mProviceName = name;
    }

    /**
     * Changing the city clears only the district.
     */
    @Override
    public void OnCityClickListener(String name, String id) {
        mTvDistrict.setText("");
        districtId = "";
        mDistrictName = "";
        cityId = id;
        mCityName = name;
        mTvCity.setText(name);
    }

    @Override
    public void OnCountyClickListener(String mDistrict, String distId) {
        districtId = distId;
        mDistrictName = mDistrict;
        mTvDistrict.setText(mDistrict);
    }

    @Override
    public void onClick(View view) {
        // Left title image closes the screen and right title text saves.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_textview://保存
                preservation();
                break;
        }
    }

    private void preservation() {
        // Ignores repeated taps, and does nothing before the user record has loaded.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (data == null) {
            return;
        }
        // Reads the form before the upload so the text fields are captured either way.
        getInputContent();
        if (null != HeadFile) {
            SavePhotoUtils.savePhoto(HeadFile, "/user/portrait", new SavePhotoUtils.SavePhotoCallBack() {
                @Override
                public void CallBack(SavePhotoBean savePhotoBean) {
                    if (savePhotoBean != null) {
                        // An upload code of 1 is treated as success. The first https URL becomes
                        // imgUrl and then the record is saved. A null bean ends the flow without
                        // saving.
                        if (1 == savePhotoBean.getCode()) {
                            imgUrl = savePhotoBean.getUrl().getHttps().get(0);
                            saveInfo();
                        } else {
                            ToastUtil.showLong(PersonalInfoActivity.this, savePhotoBean.getCode());
                        }
                    }
                }
            });
        } else {
            saveInfo();
        }
    }

    /**
     * Shows the wait dialog and posts the full profile to /user/userInfo/update.
     */
    private void saveInfo() {
        radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "修改资料");
        imgUrl = imgUrl;
        Map<String, String> params = new HashMap<>();
        params.put("addCard", "true");
        params.put("companyName", mStrCompanyName);
        // Joins the three names with "/", giving "A/B/C". With no city or district chosen it gives
        // "A//".
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
        params.put("name", mStrName);
        // Password and phone are read from the shared preference keys "password" and "username".
        params.put("password", SPUtils.get(mActivity, "password", ""));
        params.put("phone", SPUtils.get(mActivity, "username", ""));
        // Sends the identity text shown on screen, not the userType id.
        params.put("userType", mStrIdentity);
        params.put("companyProfile", mStrCompanyProfile);
        params.put("avatarUrl", imgUrl);
        params.put("mainProducts", mMainProducts);
        // Fields this screen doesn't edit are copied from data so the update sends them back with
        // their loaded values.
        params.put("demandInfo", data.getDemandInfo());
        params.put("supplyInfo", data.getSupplyInfo());

        params.put("adPic", data.getAdPic());
        params.put("companyPic", data.getCompanyPic());
        params.put("factoryLogo", data.getFactoryLogo());
        params.put("productPic", data.getProductPic());
        params.put("productPicIntroduce", data.getProductPicIntroduce());
        params.put("enterpriseAlbum", data.getEnterpriseAlbum());
        params.put("enterpriseAlbumIntroduce", data.getEnterpriseAlbumIntroduce());
        params.put("factoryPic", data.getFactoryPic());

        // 日志中不输出密码
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");
        LogUtils.i(logParams.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"));
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showShort(mActivity, "修改失败");
                        // The dialog is dismissed on both paths. A response with a code other than
                        // "000" leaves the user on this screen with no message.
                        radishDialog.dismiss();
                        LogUtils.i("修改失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        radishDialog.dismiss();
                        LogUtils.i("修改成功" + s);
                        BaseBean bean = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                            // Stores the saved values in preferences. The phone is copied from the
                            // "username" key.
                            SPUtils.put(mActivity, "name", mStrName);
                            SPUtils.put(mActivity, "avatarUrl", imgUrl);
                            SPUtils.put(mActivity, "userType", mStrIdentity);
                            SPUtils.put(mActivity, "district", StringUtils.appand(mProviceName, "/", mCityName, "/", mDistrictName));
                            SPUtils.put(mActivity, "phone", SPUtils.get(mActivity, "username", ""));
                            // Posts LoginInBus with 3 for subscribers elsewhere, then closes.
                            EventBus.getDefault().post(new LoginInBus(3));
                            finish();
                        }
                    }
                });
    }

    /**
     * Trims every field. Identity is read from the TextView, so it is either the loaded name or
     * the one picked in setIdentity.
     */
    private void getInputContent() {
        mStrName = mEtMemberName.getText().toString().trim();
        mStrIdentity = mTvIdentity.getText().toString().trim();
        mStrCompanyName = mEtCorporateName.getText().toString().trim();
        mMainProducts = mEtMainProducts.getText().toString().trim();
        mStrCompanyProfile = mEtCompanyDetails.getText().toString().trim();
    }
}
