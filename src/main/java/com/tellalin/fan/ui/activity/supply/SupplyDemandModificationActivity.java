/*
 * Edits an existing supply or purchase post. The post arrives as a serialized extra in the
 * launching Intent and fills the form, and the user can then change text fields, region, unit,
 * condition, technical attributes, images and video. Submitting runs a chain of steps:
 * uploadVideo, then uploadVideoImage, then uploadPictures, then mLoadData. Each step calls the
 * next only after its upload reports code 1, or calls it directly when it has nothing to upload,
 * and any failure closes the wait dialog. mPicList is shared by the image grid, the image viewer
 * and the picker results, and it mixes kept remote URLs with new local paths. Region names are
 * written by the AreaUntil callbacks and read back at validation and submit.
 */
package com.tellalin.fan.ui.activity.supply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.CheckFormatUtil;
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
import com.tellalin.fan.adapter.ImagePickerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.SupplyDemandRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.mine.SavePhotoBean;
import com.tellalin.fan.entity.supply.SupplyDemandDetailsBean;
import com.tellalin.fan.ui.activity.other.PlusImageActivity;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.SavePhotoUtils;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.dialog.BaseShowDialog;
import com.tellalin.fan.view.dialog.ListBottomDialog;
import com.tellalin.fan.view.dialog.SupplyDemandClassDialog;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.VideoFrameExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改供求界面
 */
public class SupplyDemandModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {

    /**
     * Image grid that ImagePickerAdapter fills from mPicList, three columns wide as set in
     * initData.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_tv_supply_demand_details)
    TextView mTvSupplyDemandDetails;
    @BindView(R.id.id_tv_kind)
    TextView mTvKind;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_tab_supply_demand)
    TabLayout mTabSupplyDemand;
    @BindView(R.id.id_tv_attribute)
    TextView mAttributeTv;
    @BindView(R.id.id_et_total_price)
    EditText mEtTotalPirce;
    @BindView(R.id.circle_release_switch)
    Switch mSwitch;//含税
    @BindView(R.id.id_et_detailed_address)
    EditText mEtDetailedAddress;
    @BindView(R.id.id_tv_oldnew)
    TextView mOldnew;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;
    @BindView(R.id.id_tv_release_number_priceunit)
    TextView mTvReleasePriceUnit;
    /**
     * The data part of the post being edited, taken from supplyDemandDetailsBean in
     * setSupplyDetailsView.
     */
    SupplyDemandDetailsBean.DataBean supplyDetailsBeanData;
    /**
     * Read from the Intent extra "supplyDetailsBean" in initView. Its data id is later sent as
     * supplyId, so it must stay set for the whole life of the screen.
     */
    private SupplyDemandDetailsBean supplyDemandDetailsBean;
    /**
     * Local image files that go to the batch upload. uploadPictures rebuilds this list from
     * mPicList on each submit.
     */
    private List<File> fileList;
    private ImagePickerAdapter adapter;
    private AreaUntil areaUntil;
    private RadishDialog radishDialog;
    /**
     * Set only when the user picks a new video in this screen. While they are null, the submit
     * chain skips both uploads and sends the existing videoUrl and videoPic unchanged.
     */
    private File videoImageFile, videoFile;
    /**
     * Starts as the post's own video URL, is replaced by the uploaded URL, and is cleared to ""
     * when the video is deleted. It is sent as is in mLoadData.
     */
    String videoUrl = "";
    String videoPic = "";
    ArrayList<String> originalPicture = new ArrayList<>();
    /**
     * Each path in this list is passed to SavePhotoUtils.delectPhoto, but only after the update
     * request succeeds.
     */
    ArrayList<String> deletePicture = new ArrayList<>();
    /**
     * memberType is always "616" for both post kinds. supplyType is "2" for supply and "4" for
     * purchase, and it selects the labels, the toasts and the image requirement in mJudgeData.
     */
    String memberType = "";
    String supplyType = "";
    private String mStrTitle;
    private String mStrContacts;
    private String mStrNumber;
    private String mStrContactNumber;
    private String mStrDetailedAddress;
    private String mStrTotalPirce;
    private String mStrSupplyDemandDetails;
    /**
     * Picker items selected so far. They are passed back as the preselection so the picker reopens
     * with them checked, and they are kept in step with the local paths in mPicList.
     */
    List<MediaItem> items = new ArrayList<>();
    /**
     * Position the adapter reports for the "add" cell. onItemClick treats it as a request to pick
     * images, not to view one.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private int maxImgCount = 3;
    /**
     * Request codes that onActivityResult uses to tell the image picker result from the video
     * picker result. The viewer uses 10 and the attribute screen uses 0.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Tab labels. The tab listener matches the selected tab by comparing its text with these
     * entries, so the labels and the matching stay tied together.
     */
    private ArrayList<String> mTitleDatas;
    private String mCityName = "";//市名
    private String mCountyName = "";//区名
    private String mClassifyId = "";//类别ID
    private String mClassifyStr = "";//类别名称
    /**
     * Comma-joined remote image URLs that are sent as "pic". It is cleared and rebuilt in
     * uploadPictures on each submit.
     */
    private StringBuffer thumbImgUrlS = new StringBuffer();//图片缩略图
    private String mProviceName = "";//省名称
    private String mFlowValue = "";// 流量(m/min)
    private String mPressValue = "";// 压力(Pa)
    private String mPowerValue = "";// 功率(KW)
    private String mSpeedValue = "";// 转速(r/min)
    private String mSupplementValue = "";// 补充
    /**
     * Choices for the condition dialog. The chosen text is shown in mOldnew and sent as
     * oldAndNewDegree.
     */
    private String[] oldAndNewDegreeArray = {"全新", "9成新", "7/8成新", "5/7成新", "5成新以下", "不限"};

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_modification;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so the PermissionCallback given to requestImagePermission is
        // invoked.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    MediaPermissionManager permissionManager;

    @Override
    protected void initView() {
        // Created first in initView, because onRequestPermissionsResult and both click paths call
        // into it.
        permissionManager = new MediaPermissionManager(this);
        fileList = new ArrayList<>();
        //初始化
        setTabLayoutView();
        // setSupplyDetailsView dereferences this bean directly, so the screen depends on the extra
        // being present.
        supplyDemandDetailsBean = (SupplyDemandDetailsBean) getIntent().getSerializableExtra("supplyDetailsBean");
        areaUntil = new AreaUntil(mActivity);
        //请求单位
        getUnit();
        //回显供求详情
        setSupplyDetailsView();
    }

    /**
     * The selected quantity unit, which is validated and sent as "unit". mPriceUnit is shown only
     * in its TextView.
     */
    private String mNumUnit = "";
    private String mPriceUnit = "";

    /**
     * Defaults used until getUnit replaces numUnit with the server list. priceUnit always keeps
     * its single entry.
     */
    private String[] numUnit = new String[]{"吨"};
    private String[] priceUnit = new String[]{"元"};

    /**
     * Fetches the quantity units for module 6 without blocking. If the request fails, onError does
     * nothing and the default numUnit stays in effect.
     */
    private void getUnit() {
        //请求单位
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "6");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The Authorization header is added only when an access token exists, so an anonymous
            // request is sent without it.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // "000" is the success code this screen checks on every BaseBean response.
                        if ("000".equals(baseBean.getCode())) {
                            String data = baseBean.getData();
                            // The server returns its units as one comma-separated string. For
                            // example, "吨,件,台" gives three choices; the post's own unit stays
                            // shown, the first one only when the post has none. Until this call
                            // returns, only the default "吨" is available.
                            numUnit = data.split(",");
                            if (StringUtils.isEmpty(mNumUnit)) {
                                mNumUnit = numUnit[0];
                                mTvReleaseNumberUnit.setText(numUnit[0]);
                            }
                        }
                    }
                });
    }

    /**
     * Builds two fixed tabs and selects supply first. setSupplyDetailsView selects the purchase
     * tab afterwards when the post has type 4.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("发布供应");
        mTitleDatas.add("发布采购");

        mTabSupplyDemand.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabSupplyDemand.newTab().setText(mTitleDatas.get(1)));
        mTabSupplyDemand.addTab(mTabList.get(0));
        mTabSupplyDemand.addTab(mTabList.get(1));
        mTabSupplyDemand.selectTab(mTabList.get(0));
    }

    private void setSupplyDetailsView() {
        // Copies every field of the post into the form and into the state fields that validation
        // and submit read. Many of these fields are not reread from views until getInputContent.
        supplyDetailsBeanData = supplyDemandDetailsBean.getData();
        videoUrl = supplyDetailsBeanData.getVideoUrl();
        videoPic = supplyDetailsBeanData.getVideoPic();
        if (StringUtils.isNotEmpty(videoUrl)) {
            // Loads the preview into the video cell from the video URL itself. videoPic is only
            // kept, to be sent again.
            ImageLoaderManager.loadImage(mActivity, supplyDetailsBeanData.getVideoUrl(), mIvVideoUrl);
        }
        mEtTitle.setText(supplyDetailsBeanData.getTitle());
        // The numeric category id is turned into a string for the form. For example, category 12
        // becomes "12".
        mClassifyId = String.valueOf(supplyDetailsBeanData.getCategory());
        mClassifyStr = supplyDetailsBeanData.getCategoryDesc();
        mTvClassification.setText(supplyDetailsBeanData.getCategoryDesc());
        String district = supplyDetailsBeanData.getDistrict();
        if (StringUtils.isNotEmpty(district)) {
            // The district is stored as "province/city/district". With only "A/B", the province
            // and city texts are set before index 2 throws. The exception is caught, so none of
            // the three name fields is set, and mJudgeData later asks for the region.
            String[] districtArray = district.split("/");
            try {
                mTvProvince.setText(districtArray[0]);
                mTvCity.setText(districtArray[1]);
                mTvDistrict.setText(districtArray[2]);
                mProviceName = districtArray[0];
                mCityName = districtArray[1];
                mCountyName = districtArray[2];
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        String pic = supplyDetailsBeanData.getPic();
        if (StringUtils.isNotEmpty(pic)) {
            // Splits the stored pictures and skips empty entries. For example, "u1,,u2" adds u1
            // and u2 to mPicList, and these remote URLs are later kept as they are, not uploaded
            // again.
            String[] picArr = pic.split(",");
            try {
                originalPicture.clear();
                for (int i = 0; i < picArr.length; i++) {
                    String picStr = picArr[i];
                    if (StringUtils.isNotEmpty(picStr)) {
                        mPicList.add(picStr);
                    }
                }
            } catch (Exception e) {
            }
        }
        // A type other than 2 or 4 runs neither branch, so memberType stays "" and the supply tab
        // stays selected.
        supplyType = String.valueOf(supplyDetailsBeanData.getSupplyType());
        if ("2".equals(supplyType)) {
            memberType = "616";
            supplyType = "2";
            mTvNumber.setText(R.string.supply_volume);
            mEtNumber.setHint("请输入供应量");
            mEtSupplyDemandDetails.setHint("请输入供应详情");
            mTvSupplyDemandDetails.setText("供应详情：");
            mTabSupplyDemand.selectTab(mTabList.get(0));
            mTvKind.setText("*");
        } else if ("4".equals(supplyType)) {
            mTvKind.setText("");
            memberType = "616";
            supplyType = "4";
            mTvNumber.setText(R.string.demand_volume);
            mEtNumber.setHint("请输入采购量");
            mEtSupplyDemandDetails.setHint("请输入采购详情");
            mTvSupplyDemandDetails.setText("采购详情：");
            mTabSupplyDemand.selectTab(mTabList.get(1));
        }

        mEtContacts.setText(supplyDetailsBeanData.getUserName());
        if (StringUtils.isNotEmpty(supplyDetailsBeanData.getUserPhone())) {
            mEtContactNumber.setText(supplyDetailsBeanData.getUserPhone());
        } else {
            // When the post has no phone, the number saved in SPUtils under "phone" is shown
            // instead.
            mEtContactNumber.setText((String) SPUtils.get(JGApplication.context, "phone", ""));
        }
        // This may be empty. If so, getUnit fills in the first server unit when its response
        // arrives.
        mNumUnit = supplyDetailsBeanData.getUnit();
        mTvReleaseNumberUnit.setText(mNumUnit);

        mStrSupplyDemandDetails = supplyDetailsBeanData.getRemark();
        mEtSupplyDemandDetails.setText(mStrSupplyDemandDetails);

        mStrTotalPirce = supplyDetailsBeanData.getTotalPrice();
        mEtTotalPirce.setText(mStrTotalPirce);

        mStrDetailedAddress = supplyDetailsBeanData.getDetailedAddress();
        mEtDetailedAddress.setText(mStrDetailedAddress);

        mStrNumber = supplyDetailsBeanData.getCount();
        mEtNumber.setText(mStrNumber);

        mFlowValue = supplyDetailsBeanData.getFlow();
        mPressValue = supplyDetailsBeanData.getPressure();
        mPowerValue = supplyDetailsBeanData.getPower();
        mSpeedValue = supplyDetailsBeanData.getSpeed();
        mSupplementValue = supplyDetailsBeanData.getSupplement();
        mSwitch.setChecked(supplyDetailsBeanData.isTax());
        // Builds a one-line summary of the non-empty attributes. For example, flow "12" and power
        // "3" give "流量(m/min)：12。功率(KW)：3。".
        StringBuffer stringBuffer = new StringBuffer();
        if (StringUtils.isNotEmpty(mFlowValue)) {
            stringBuffer.append("流量(m/min)：").append(mFlowValue).append("。");
        }
        if (StringUtils.isNotEmpty(mPressValue)) {
            stringBuffer.append("压力(Pa)：").append(mPressValue).append("。");
        }
        if (StringUtils.isNotEmpty(mPowerValue)) {
            stringBuffer.append("功率(KW)：").append(mPowerValue).append("。");
        }
        if (StringUtils.isNotEmpty(mSpeedValue)) {
            stringBuffer.append("转速(r/min)：").append(mSpeedValue).append("。");
        }
        if (StringUtils.isNotEmpty(mSupplementValue)) {
            stringBuffer.append("补充：").append(mSupplementValue).append("。");
        }
        mAttributeTv.setText(stringBuffer.toString());
        mAttributeTv.setSelected(true);
        //新旧程度
        mOldnew.setText(supplyDetailsBeanData.getOldAndNewDegree());
    }

    @Override
    protected void initTitle() {
        // The back icon is wired to this activity, so onClick runs and closes the screen.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改供求")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is given the same mPicList object, and 6 as its limit. Later edits to the
        // list are shown through setImages.
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // IMAGE_ITEM_ADD opens the picker once permission is granted, and a denied request sends
        // the user to the settings. Any other position opens the full-size viewer.
        switch (position) {
            case IMAGE_ITEM_ADD:
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        selectPic();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            //查看大图页面
            default:
                viewPluImg(position);
                break;
        }
    }

    //查看大图页面
    private void viewPluImg(int position) {
        // Sends the whole list and the tapped index. onActivityResult takes the remaining list
        // back under request code 10.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    private void selectPic() {
        // Multi-select images only, at most 6, with the current items preselected so earlier picks
        // stay checked.
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(6)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The viewer returns the list after removals. Picker items whose path is gone are dropped
        // from items, so the next picker opening does not preselect them, and mPicList is replaced
        // by the returned list.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> imgs = data.getStringArrayListExtra("img_list");
            List<MediaItem> preselected = new ArrayList<>();
            for (MediaItem item : items) {
                if (imgs.contains(item.getPath())) {
                    preselected.add(item);
                }
            }
            items.clear();
            items.addAll(preselected);
            mPicList.clear();
            mPicList.addAll(imgs);
            adapter.setImages(mPicList);

        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // Picker result. Earlier picks that are now unselected are removed from mPicList,
                // and new paths are appended once each.
                ArrayList<MediaItem> selected = MediaPickerManager.getSelectedMediaItems(data);
                if (data != null) {
                    List<String> selectedPaths = new ArrayList<>();
                    for (MediaItem item : selected) {
                        selectedPaths.add(item.getPath());
                    }
                    // Only paths of earlier picker items can be removed here, so remote URLs from
                    // the post are never touched. For example, mPicList [url1, p1] with items [p1]
                    // and a new selection [p2] becomes [url1, p2].
                    for (MediaItem item : items) {
                        if (!selectedPaths.contains(item.getPath())) {
                            mPicList.remove(item.getPath());
                        }
                    }
                }
                items.clear();
                items.addAll(selected);
                LogUtils.i("" + items.size());
                LogUtils.i("" + mPicList.size());

                for (MediaItem item : selected) {
                    String path = item.getPath();
                    // The contains check keeps a path that was already listed from being added
                    // twice.
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }
                LogUtils.i("" + mPicList.size());
                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 0 && resultCode == 909090 && data != null) {
            mFlowValue = data.getStringExtra(SupplyAttActivity.mFlowKey);
            mPressValue = data.getStringExtra(SupplyAttActivity.mPressKey);
            mPowerValue = data.getStringExtra(SupplyAttActivity.mPowerKey);
            mSpeedValue = data.getStringExtra(SupplyAttActivity.mSpeedKey);
            mSupplementValue = data.getStringExtra(SupplyAttActivity.mSupplementKey);
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                String path = selectedPaths.get(0);
                videoFile = new File(path);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                try {
                    // If the extraction throws, videoImageFile keeps its previous value, and the
                    // chain sends the existing or empty videoPic.
                    videoImageFile = new File(VideoFrameExtractor.extractFirstFrame(mActivity, path));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void initListener() {
        // Region selections come back through the three On...ClickListener methods below.
        areaUntil.setOnAreaClickListener(this);
        mTabSupplyDemand.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its text. The supply label sets type "2" and the
                // purchase label sets type "4", and the quantity and details labels switch with
                // it.
                String tabText = tab.getText().toString();
                if (mTitleDatas.get(0).equals(tabText)) {
                    memberType = "616";
                    supplyType = "2";
                    mTvNumber.setText(R.string.supply_volume);
                    mEtNumber.setHint("请输入供应量");
                    mEtSupplyDemandDetails.setHint("请输入供应详情");
                    mTvSupplyDemandDetails.setText("供应详情：");
                } else if (mTitleDatas.get(1).equals(tabText)) {
                    memberType = "616";
                    supplyType = "4";
                    mTvNumber.setText(R.string.demand_volume);
                    mEtNumber.setHint("请输入采购量");
                    mEtSupplyDemandDetails.setHint("请输入采购详情");
                    mTvSupplyDemandDetails.setText("采购详情：");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Registered only as the title's back listener, so any call simply closes the screen.
        finish();
    }

    @OnClick({R.id.id_btn_release, R.id.id_tv_province, R.id.id_tv_city, R.id.id_tv_district, R.id.id_tv_release_number_unit,
            R.id.id_tv_release_number_priceunit, R.id.id_tv_classification, R.id.id_tv_attribute, R.id.id_tv_oldnew,
            R.id.id_iv_video_url
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_video_url:
                // The video cell asks for the image permission and then opens modifyVideo.
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });
                break;
            case R.id.id_btn_release:
                // Ignores a quick second tap so the submit chain is not started twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //判断是否登录
                boolean judgeLogin = CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。");
                if (!judgeLogin) {
                    return;
                }
                // The inputs must be read into the fields first, because mJudgeData and mLoadData
                // use only those fields.
                getInputContent();
                boolean judgeInfo = mJudgeData();
                if (judgeInfo) {
                    //加载等待提示框
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布供应");
                    uploadVideo();
                }

                break;
            case R.id.id_tv_attribute:
                // Passes the current attribute values so the attribute screen opens with them.
                Intent intentAtr = new Intent(mActivity, SupplyAttActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mFlow", mFlowValue);
                bundle.putString("mPress", mPressValue);
                bundle.putString("mPower", mPowerValue);
                bundle.putString("mSpeed", mSpeedValue);
                bundle.putString("mSupplement", mSupplementValue);
                intentAtr.putExtras(bundle);
                // onActivityResult takes the edited values back from request code 0.
                startActivityForResult(intentAtr, 0);
                break;
            case R.id.id_tv_classification://选择分类
                SupplyDemandClassDialog classDialog = new SupplyDemandClassDialog(mActivity);
                // The dialog returns the category id and its name. Both are needed, because
                // mJudgeData checks the id and the name together.
                classDialog.setOfferClassDialogClickListener((categoryBean1, categoryBean2) -> {
                    mClassifyId = categoryBean1;
                    mClassifyStr = categoryBean2;
                    mTvClassification.setText(categoryBean2);
                });

                classDialog.show();
                break;
            case R.id.id_tv_province://选择省份
                // AreaUntil shows the list, and the choice returns through
                // OnProvinceClickListener.
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city://选择城市
                // A city can be chosen only after a province. An empty name or "请选择" counts as no
                // province.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                }
                break;
            case R.id.id_tv_district://选择县区
                // A district needs a city, and it is looked up under both the province and the
                // city.
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                }
                break;
            case R.id.id_tv_oldnew://新旧程度
                AlertDialog.Builder oldNewBuilder = new AlertDialog.Builder(mActivity);
                oldNewBuilder.setTitle("单位");
                // -1 means no row is preselected, and tapping a row applies it and closes the
                // dialog.
                oldNewBuilder.setSingleChoiceItems(oldAndNewDegreeArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mOldnew.setText(oldAndNewDegreeArray[i]);
                        dialogInterface.dismiss();
                    }
                });
                oldNewBuilder.show();


                break;
            case R.id.id_tv_release_number_unit://选择单位
                AlertDialog.Builder numberBuilder = new AlertDialog.Builder(mActivity);
                numberBuilder.setTitle("单位");
                // Uses numUnit as it is at the time of the tap: the default list until getUnit has
                // replaced it.
                numberBuilder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mNumUnit = numUnit[i];
                        mTvReleaseNumberUnit.setText(mNumUnit);
                        dialogInterface.dismiss();
                    }
                });
                numberBuilder.show();


                break;
            case R.id.id_tv_release_number_priceunit://选择单位
                AlertDialog.Builder priceBuilder = new AlertDialog.Builder(mActivity);
                priceBuilder.setTitle("单位");
                priceBuilder.setSingleChoiceItems(priceUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPriceUnit = priceUnit[i];
                        mTvReleasePriceUnit.setText(mPriceUnit);
                        dialogInterface.dismiss();
                    }
                });
                priceBuilder.show();


                break;
        }
    }

    /**
     * 获取输入框信息内容
     */
    private void getInputContent() {
        // Title, contacts, quantity and phone are trimmed. Address, price and details are taken
        // untrimmed.
        mStrTitle = mEtTitle.getText().toString().trim();
        mStrContacts = mEtContacts.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        mStrContactNumber = mEtContactNumber.getText().toString().trim();
        mStrDetailedAddress = mEtDetailedAddress.getText().toString();
        mStrTotalPirce = mEtTotalPirce.getText().toString();
        mStrSupplyDemandDetails = mEtSupplyDemandDetails.getText().toString();
    }

    /**
     * 验证输入框
     */
    private boolean mJudgeData() {
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }
        // The category "全部" is accepted with its id cleared, so an empty categoryId is sent.
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else {
            if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
                ToastUtil.showShort(mActivity, "请选择分类！");
                return false;
            }
        }

        if (TextUtils.isEmpty(mStrContacts) || "".equals(mStrContacts)) {
            ToastUtil.showShort(mActivity, "请输入联系人！");
            return false;
        }
        // The phone format is checked before the empty check.
        if (!CheckFormatUtil.isPhoneNumberValid(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            return false;
        }
        if (TextUtils.isEmpty(mStrContactNumber) || "".equals(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "请输入联系方式！");
            return false;
        }
        // All three region names must be set. They are cleared in step by the area callbacks when
        // a higher level changes.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        if (TextUtils.isEmpty(mCityName) || "".equals(mCityName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        if (TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        if (TextUtils.isEmpty(mStrNumber) || "".equals(mStrNumber)) {
            if ("2".equals(supplyType)) {
                ToastUtil.showShort(mActivity, "请输入供应量！");
            } else {
                ToastUtil.showShort(mActivity, "请输入采购量！");
            }
            return false;
        }
        // The quantity must parse as a long and must not be zero. Input that is not a whole
        // number, or is beyond the long range, is rejected the same way as zero.
        boolean zeroNumber;
        try {
            zeroNumber = Long.parseLong(mStrNumber) == 0;
        } catch (NumberFormatException e) {
            zeroNumber = true;
        }
        if (zeroNumber) {
            if ("2".equals(supplyType)) {
                ToastUtil.showShort(mActivity, "请重新输入供应量！");
            } else {
                ToastUtil.showShort(mActivity, "请重新输入采购量！");
            }
            return false;
        }
        if (TextUtils.isEmpty(mNumUnit) || "".equals(mNumUnit)) {
            if ("2".equals(supplyType)) {
                ToastUtil.showShort(mActivity, "请选择供应量单位！");
            } else {
                ToastUtil.showShort(mActivity, "请选择采购量单位！");
            }
            return false;
        }
        // A supply post (type 2) needs at least one image unless thumbImgUrlS already holds URLs.
        // A purchase post may have none.
        if ("2".equals(supplyType) && thumbImgUrlS.length() == 0) {

            if (mPicList == null || mPicList.size() == 0) {
                ToastUtil.showShort("请选择样图!");
                return false;
            }
        }

        return true;
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Only a newly picked video is uploaded. The first https URL returned replaces videoUrl
        // before the cover step runs.
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/supply/video", spb -> {
                if (spb != null && 1 == spb.getCode()) {
                    videoUrl = spb.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "视频上传失败");
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    private void uploadVideoImage() {
        // Uploads the extracted cover when one exists, and its first https URL replaces videoPic.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", spb -> {
                if (spb != null && 1 == spb.getCode()) {
                    videoPic = spb.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "视频封面上传失败");
                }
            });
        } else {
            uploadPictures();
        }
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        thumbImgUrlS.setLength(0);
        // fileList and thumbImgUrlS are rebuilt on every submit, so a second submit after a
        // failed request does not append the URLs or send removed files again.
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String picStr : mPicList) {
                if (picStr.indexOf("http") == -1) {
                    File file = new File(picStr);
                    fileList.add(file);
                } else {
                    // Each kept URL gets a trailing comma, and uploaded URLs are appended after it
                    // without one at the end. Kept [u1] plus uploaded [u2,u3] gives "u1,u2,u3",
                    // and kept [u1] alone gives "u1,".
                    thumbImgUrlS.append(picStr).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, spb -> {
                // mLoadData is called only when the batch upload reports code 1. Otherwise the
                // wait dialog is closed and nothing is sent.
                if (spb != null && 1 == spb.getCode()) {
                    SavePhotoBean.UrlBean urlBean = spb.getUrl();
                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
                        if (urlBean.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(urlBean.getHttps().get(i)).append(",");
                        } else {
                            thumbImgUrlS.append(urlBean.getHttps().get(i));
                        }
                    }
                    mLoadData();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showShort(mActivity, "图片上传失败");
                }
            });
        } else {
            mLoadData();
        }
    }

    /**
     * 发布修改
     */
    private void mLoadData() {
        HashMap<String, String> map = new HashMap<>();
        // Joins the region in the same "province/city/district" form that setSupplyDetailsView
        // splits.
        String address = StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName);

        map.put("categoryId", mClassifyId);//分类
        map.put("memberType", memberType);//供求
        // The post id from the bean passed in marks which post the server updates.
        map.put("supplyId", supplyDemandDetailsBean.getData().getId() + "");//供应id
        map.put("supplyType", supplyType);
        map.put("district", address);
        // With no images, the "pic" key is left out of the request entirely.
        if (thumbImgUrlS.length() > 0) {
            map.put("pic", thumbImgUrlS.toString());
        }
        map.put("userId", (String) SPUtils.get(JGApplication.context, "userId", ""));
        map.put("categoryId", mClassifyId);
        map.put("count", mStrNumber);
        map.put("unit", mNumUnit);
        // The title is also sent as shareTitle, and the details are sent both as shareContent and
        // as remark.
        map.put("shareTitle", mStrTitle);
        map.put("title", mStrTitle);
        map.put("shareContent", mStrSupplyDemandDetails);
        map.put("userName", mStrContacts);
        map.put("userPhone", mStrContactNumber);
        map.put("remark", mStrSupplyDemandDetails);
        map.put("totalPrice", mStrTotalPirce);

        map.put("flow", mFlowValue);
        map.put("power", mPowerValue);
        map.put("pressure", mPressValue);
        map.put("speed", mSpeedValue);
        map.put("supplement", mSupplementValue);
        // Sent as "true" or "false" from the switch state.
        map.put("tax", String.valueOf(mSwitch.isChecked()));
        map.put("detailedAddress", mStrDetailedAddress);
        map.put("oldAndNewDegree", mOldnew.getText().toString());
        //修改视频
        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);
        LogUtils.i(map.toString());
        SPUtils.get(JGApplication.context, "access_token", "");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/supply/update"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only closes the dialog and shows a toast, so the user
                        // can submit again.
                        ToastUtil.showLong(mActivity, "供应修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On success the screen closes, a SupplyDemandRefreshBus event tells
                        // listening screens to reload, and the deletePicture paths are deleted. On
                        // another code only the dialog closes.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new SupplyDemandRefreshBus());
                            //原图删除
                            if (deletePicture.size() > 0) {
                                for (String path : deletePicture) {
                                    SavePhotoUtils.delectPhoto(path);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void OnProvinceClickListener(String province, String provinceCode) {
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(province);
        mProviceName = province.trim();
    }

    @Override
    public void OnCityClickListener(String city, String cityCode) {
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = city.trim();
        mTvCity.setText(city);
    }

    @Override
    public void OnCountyClickListener(String county, String countyCode) {
        mCountyName = county.trim();
        mTvDistrict.setText(county);
    }

    /**
     * Single video only. showLastSelected(false) is passed to the picker, and the result arrives
     * under CIRCLE_PICKER_VIDEO.
     */
    private void getVideo() {
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    /**
     * When a video was picked in this screen, a menu offers delete (0) or replace (1). Otherwise
     * the picker opens directly.
     */
    private void modifyVideo() {
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(i -> {
                switch (i) {
                    case 0:
                        // Deleting clears both files and both URLs, so no upload runs and
                        // mLoadData sends empty videoUrl and videoPic.
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1:
                        getVideo();
                        break;
                    default:
                }

            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }
}
