/*
 * Edits the signed-in company's profile. initData loads the current values into the form, and a
 * tap on the picture requests image permission and then opens a picker for one image. save checks
 * the form, uploads a newly picked picture if there is one, and then posts all fields through
 * saveInfo. Three fields carry state between these steps: factoryPic (the address to send),
 * factoryPicFile (picked but not yet uploaded) and infoLoaded (the gate for saving). The upload
 * has to finish before saveInfo runs, because saveInfo reads factoryPic.
 */
package com.tellalin.fan.ui.activity.businesscard;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.mine.SavePhotoBean;
import com.tellalin.fan.entity.user.UserDetailsBean;
import com.tellalin.fan.utlis.SavePhotoUtils;
import com.tellalin.fan.view.ClearWriteEditText;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 编辑企业资料（实力企业）：企业名称、主营产品、企业简介和厂家图片。资料取自 /user/userInfo/get，
 * 保存到 /user/userInfo/update；新选的图片先上传，再以返回地址作为 factoryPic 保存。
 */
public class EditEnterpriseInformationActivity extends MyBaseActivity {

    /**
     * Passed to the picker and matched in onActivityResult; results carrying any other request
     * code are ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE = 236;

    @BindView(R.id.id_iv_enterprise_factory_pic)
    ImageView mIvFactoryPic;
    @BindView(R.id.id_et_enterprise_company_name)
    ClearWriteEditText mEtCompanyName;
    @BindView(R.id.id_et_enterprise_main_products)
    ClearWriteEditText mEtMainProducts;
    @BindView(R.id.id_et_enterprise_company_profile)
    EditText mEtCompanyProfile;

    /**
     * Created in initView. Permission results reach it through onRequestPermissionsResult, which
     * is how the callback passed in onViewClicked gets called.
     */
    MediaPermissionManager permissionManager;
    /**
     * 服务器上的厂家图片地址；选了新图片时由上传结果替换。
     */
    private String factoryPic = "";
    /**
     * Set when the picker returns a path and cleared after a successful upload. While it is
     * non-null, save uploads it before posting the form.
     */
    private File factoryPicFile;
    /**
     * 原有资料是否已成功加载；未加载时不保存，以免空值覆盖服务器上的资料。
     */
    private boolean infoLoaded = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_enterprise_information;
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("编辑资料")
                .setRightText("保存")
                .setRightTextListener(v -> save())
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initData() {
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The token is sent as "bearer" followed directly by the token, the same form used in
            // saveInfo. Without a token, the request goes out with no Authorization header.
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_INFO_GET))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "资料加载失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                        // Only code "000" fills the form and sets infoLoaded. Any other code
                        // leaves the form empty and keeps saving blocked; a network error does the
                        // same and also shows a toast.
                        if ("000".equals(bean.getCode())) {
                            UserDetailsBean.DataBean data = bean.getData();
                            infoLoaded = true;
                            mEtCompanyName.setText(data.getCompanyName());
                            mEtMainProducts.setText(data.getMainProducts());
                            mEtCompanyProfile.setText(data.getCompanyProfile());
                            // When the server has no picture, factoryPic keeps its initial value
                            // and the image view is left as the layout set it.
                            if (StringUtils.isNotEmpty(data.getFactoryPic())) {
                                factoryPic = data.getFactoryPic();
                                ImageLoaderManager.loadImage(mActivity, factoryPic, mIvFactoryPic);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.id_iv_enterprise_factory_pic)
    public void onViewClicked() {
        // Repeated quick taps are dropped here, so the permission request and the picker are
        // started only once.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                MediaPickerManager.with(mActivity)
                        .multiSelect(false)
                        .showImage(true)
                        .showVideo(false)
                        .maxSelectCount(1)
                        .start(REQUEST_CODE_CHOOSE);
            }

            @Override
            public void onPermissionDenied() {
                // On denial the user is sent to the permission settings, and the picker is not
                // opened.
                permissionManager.gotoPermissionSettings(mActivity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            // A cancelled picker returns no paths, so the earlier choice or the server picture
            // stays. Only the first path is used, which matches maxSelectCount(1).
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                factoryPicFile = new File(selectedPaths.get(0));
                ImageLoaderManager.loadImage(mActivity, factoryPicFile, mIvFactoryPic);
            }
        }
    }

    private void save() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The name check comes before the loaded check, so an empty name always shakes the field
        // and shows its own message, even if loading failed.
        if (TextUtils.isEmpty(mEtCompanyName.getText().toString().trim())) {
            mEtCompanyName.setShakeAnimation();
            ToastUtil.showShort(mActivity, "企业名称不能为空!");
            return;
        }
        if (!infoLoaded) {
            ToastUtil.showShort(mActivity, "资料加载失败，请稍后再试");
            return;
        }
        if (factoryPicFile != null) {
            // The upload goes to "/user/factory", and the callback treats code 1 as success,
            // unlike the "000" string code of the other endpoints. On success it takes the first
            // https address and clears factoryPicFile, so a later save after a failed update does
            // not upload again. A null bean ends the save with no message.
            SavePhotoUtils.savePhoto(factoryPicFile, "/user/factory", (SavePhotoBean bean) -> {
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        factoryPic = bean.getUrl().getHttps().get(0);
                        factoryPicFile = null;
                        saveInfo();
                    } else {
                        ToastUtil.showLong(mActivity, "图片上传失败");
                    }
                }
            });
        } else {
            saveInfo();
        }
    }

    private void saveInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyName", mEtCompanyName.getText().toString().trim());
        params.put("mainProducts", mEtMainProducts.getText().toString().trim());
        params.put("companyProfile", mEtCompanyProfile.getText().toString().trim());
        // This holds the loaded server address, the freshly uploaded one, or the initial value
        // when neither exists.
        params.put("factoryPic", factoryPic);
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.USER_USER_UPDATE))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "保存失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown for every parsed response. Only "000" closes
                        // the screen; any other code leaves the form open for another try.
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        if ("000".equals(bean.getCode())) {
                            finish();
                        }
                    }
                });
    }
}
