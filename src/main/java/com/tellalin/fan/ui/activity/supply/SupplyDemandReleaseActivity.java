/*
 * Collects a supply or demand listing from a form and publishes it to the server. initView picks
 * the mode from the "titleName" extra, fills the contact and region fields from stored preferences
 * and asks the server for the quantity and price unit lists. initData sets up the three-column
 * image grid. Image picks, preview deletions, attribute edits and video picks all come back
 * through onActivityResult, which keeps items and mPicList in step. Tapping release reads and
 * checks the inputs, opens a wait dialog and runs the fixed chain uploadVideo, uploadVideoImage,
 * uploadPictures and mLoadData; the final response closes the dialog and posts a refresh event.
 */
package com.tellalin.fan.ui.activity.supply;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.ImagePickerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.DemandRefreshBus;
import com.tellalin.fan.bus.SupplyRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.mine.SavePhotoBean;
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
 * Acts as the title bar's click listener (onClick closes the screen), the image grid's item
 * listener, and the receiver of province, city and district picks from AreaUntil.
 */
public class SupplyDemandReleaseActivity extends MyBaseActivity implements View.OnClickListener,
        ImagePickerAdapter.OnRecyclerViewItemClickListener, AreaUntil.OnAreaClickListener {
    @BindView(R.id.id_tv_number)
    TextView mTvNumber;
    @BindView(R.id.id_tv_classification)
    TextView mTvClassification;
    @BindView(R.id.id_et_contacts)
    EditText mEtContacts;
    @BindView(R.id.id_et_title)
    EditText mEtTitle;
    @BindView(R.id.id_et_number)
    EditText mEtNumber;
    @BindView(R.id.id_et_contact_number)
    EditText mEtContactNumber;
    @BindView(R.id.id_tv_province)
    TextView mTvProvince;
    @BindView(R.id.id_tv_city)
    TextView mTvCity;
    @BindView(R.id.id_tv_district)
    TextView mTvDistrict;
    @BindView(R.id.id_et_detailed_address)
    EditText mEtDetailedAddress;
    @BindView(R.id.id_et_total_price)
    EditText mEtTotalPirce;
    @BindView(R.id.id_et_supply_demand_details)
    EditText mEtSupplyDemandDetails;
    @BindView(R.id.id_tv_attribute)
    TextView mAttributeTv;
    @BindView(R.id.id_tv_supply_demand_details)
    TextView mTvSupplyDemandDetails;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.id_tv_oldnew)
    TextView mOldnew;
    @BindView(R.id.id_tv_release_number_priceunit)
    TextView mTvReleasePriceUnit;
    @BindView(R.id.id_tv_release_number_unit)
    TextView mTvReleaseNumberUnit;

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.id_tv_kind)
    TextView mTvKind;
    @BindView(R.id.circle_release_switch)
    Switch mSwitch;


    private ArrayList<TabLayout.Tab> mTabList;
    private AreaUntil areaUntil;
    /**
     * Region and classification fields start as empty strings, which mJudgeData treats as "not
     * chosen". The mStr fields are only filled by getInputContent, right before validation on
     * release.
     */
    private String mProviceName="", mCityName="", mCountyName="", mClassifyStr="", mClassifyId="", mStrColorLustre,
            mStrColour, mStrContacts, mStrNumber, mStrContactNumber, mStrDetailedAddress, mStrTotalPirce, mStrSupplyDemandDetails;
    /**
     * Attribute values stay empty until SupplyAttActivity returns. mLoadData sends all five on
     * every release, even when they are empty.
     */
    private String mFlowValue = "", mPressValue = "", mPowerValue = "", mSpeedValue = "", mSupplementValue = "";
    private String mStrTitle;
    private Intent data;
    private int requestCode;
    /**
     * Set once in initView. setTabLayoutView reads it to fill memberType, supplyType and the
     * mode-specific labels.
     */
    public ActivityType mType;
    String memberType = "";
    /**
     * "2" marks supply mode everywhere after setup: in the validation messages, the sample-image
     * requirement and the choice of refresh event.
     */
    String supplyType = "";
    private ArrayList<String> mTitleDatas;
    private String titleString;
    /**
     * Created when release passes validation. Every end of the upload chain dismisses it: a failed
     * video or frame upload, and the network error or response of the final post.
     */
    private RadishDialog radishDialog;

    /**
     * 默认允许选择个数
     */
    private int maxImgCount = 3;
    /**
     * The position the adapter reports for the add tile. onItemClick compares against it to choose
     * between picking images and previewing one.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Each request code is distinct so onActivityResult can tell the results apart. The preview
     * screen uses 10 and the attribute screen uses 0.
     */
    protected static final int REQUEST_CODE_CHOOSE = 236;
    protected static final int CIRCLE_PICKER_VIDEO = 237;
    /**
     * 存放图片的集合
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Holds the comma-joined picture URLs for one release. It is recreated in onViewClicked before
     * the chain starts, appended to by uploadPictures, and sent as "pic" only when non-empty.
     */
    private StringBuffer thumbImgUrlS;
    private ImagePickerAdapter adapter;

    /**
     * videoImageFile is the extracted first frame of videoFile. While both are null, uploadVideo
     * and uploadVideoImage go straight on to the next step.
     */
    private File videoImageFile;
    private File videoFile;
    /**
     * Filled from the upload responses, cleared when the video is deleted, and always sent by
     * mLoadData, as empty strings when there is no video.
     */
    String videoUrl = "";
    String videoPic = "";

    public enum ActivityType {
        ActivitySupply,
        ActivityDemand
    }

    /**
     * Options for the condition dialog. The chosen text is written to mOldnew, and mLoadData reads
     * it back from that view.
     */
    private String[] oldAndNewDegreeArray = {"全新", "9成新", "7/8成新", "5/7成新", "5成新以下", "不限"};

    private int resultCode;
    /**
     * Picker items for the local images. They are handed back to the picker as preselected, so
     * reopening it shows the current picks ticked.
     */
    List<MediaItem> items = new ArrayList<>();
    /**
     * Local files awaiting upload. uploadPictures rebuilds this list on each release.
     */
    private List<File> fileList;

    /**
     * The selected units. getUnit and getPriceUnit set them to the first server entry, the unit
     * dialogs overwrite them, and mJudgeData rejects them when empty.
     */
    private String mNumUnit = "";
    private String mPriceUnit = "";

    /**
     * Single-entry defaults let the unit dialogs offer a choice before the server lists arrive. A
     * successful response replaces each array.
     */
    private String[] numUnit =  { "吨" };
    private String[] priceUnit =  { "元"};

    /**
     * No extras are read here; the title extra is read in initView instead.
     */
    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_supply_demand_release;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the grant result to permissionManager so it can run the callback registered in
        // onItemClick or for the video tap.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected void initView() {
        // Created first because both click paths and onRequestPermissionsResult depend on it.
        permissionManager = new MediaPermissionManager(this);
        // Only an exact match with the supply title selects supply mode; any other title selects
        // demand. The same string is reused for the title bar and the wait dialog.
        titleString = getIntent().getStringExtra("titleName");
        if (titleString.equals("供应发布"))
            this.mType = ActivityType.ActivitySupply;
        else
            this.mType = ActivityType.ActivityDemand;

        fileList = new ArrayList<>();

        areaUntil = new AreaUntil(mActivity);
        // Contact name and phone are prefilled from the preference keys "name" and "phone", and
        // are empty when those keys are missing.
        mEtContacts.setText(SPUtils.get(JGApplication.context,"name",""));
        mEtContactNumber.setText(SPUtils.get(JGApplication.context,"phone",""));

        // setDistrict and setTabLayoutView run synchronously. The two unit requests are
        // asynchronous and update their views later, whenever the responses arrive.
        setDistrict();
        setTabLayoutView();
        getUnit();
        getPriceUnit();

    }

    private void setDistrict(){
        // The stored "district" is split on "/" into province, city and district. "A/B/C" fills
        // all three. "A/B" sets province and city, then split[2] throws and is caught, leaving the
        // district empty. An empty preference splits to [""], so the province becomes an empty
        // string and split[1] throws.
        String[] split = SPUtils.get(JGApplication.context, "district", "").split("/");
        try {
            mTvProvince.setText(split[0]);
            mProviceName = split[0];
            mCityName = split[1];
            mTvCity.setText(split[1]);
            mCountyName = split[2];
            mTvDistrict.setText(split[2]);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取供应单位和求购单位
     */
    private void getUnit() {

        // Requests the quantity units (module 6, unitCategory 1). The data is a comma-separated
        // list: "X,Y" gives numUnit {"X","Y"}, and "X" is preselected. An error, or any code other
        // than "000", keeps the default array.
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "6");
        params.put("unitCategory", "1");
        GetBuilder builder = OkHttpUtils.get();
        // The bearer header is added only when a token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    String dataString = baseBean.getData();
                    numUnit = dataString.split(",");
                    mNumUnit = numUnit[0];
                    mTvReleaseNumberUnit.setText(numUnit[0]);



                }
            }
        });
    }

    /**
     * 获取供应单位和求购单位价格
     */
    private void getPriceUnit() {

        // The same request as getUnit, but with unitCategory 2. It fills priceUnit and preselects
        // the first entry as mPriceUnit.
        HashMap<String, String> params = new HashMap<>();
        params.put("module","6");
        params.put("unitCategory","2");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/getUnit"))
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {

                    String dataString = baseBean.getData();
                    priceUnit = dataString.split(",");
                    mPriceUnit = priceUnit[0];
                    mTvReleasePriceUnit.setText(priceUnit[0]);

                }
            }
        });
    }

    /**
     * 设置 tab
     */
    private void setTabLayoutView() {
        // Both modes send memberType "616". supplyType is "2" for supply and "4" for demand.
        // mTvKind shows "*" only in supply mode.
        switch (mType) {
            case ActivitySupply:
                mTvKind.setText("*");
                memberType = "616";
                supplyType = "2";
                mTvNumber.setText(R.string.supply_volume);
                mEtNumber.setHint("请输入供应量");

                mEtSupplyDemandDetails.setHint("请输入供应详情");

                mTvSupplyDemandDetails.setText("供应详情：");
                break;
            case ActivityDemand:
                memberType = "616";
                supplyType = "4";
                mTvNumber.setText(R.string.demand_volume);
                mEtNumber.setHint("请输入量");

                mEtSupplyDemandDetails.setHint("请输入采购详情");
                mTvSupplyDemandDetails.setText("采购详情：");
                mTvKind.setText("");
                break;
                default:break;
        }
    }

    @Override
    protected void initTitle() {
        // The left control's listener is this activity, so tapping it reaches onClick and closes
        // the screen.
        final TitleBuilderView builderView = new TitleBuilderView(this);
        builderView.setMiddleTitleText(titleString)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

        // The adapter is given mPicList itself, along with the same 6 that selectPic passes as
        // maxSelectCount. Images are laid out three per row.
        adapter = new ImagePickerAdapter(this, mPicList, 6);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击图片跳转预览界面或选择图片
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // The add tile asks for image permission first. On grant the picker opens; on denial the
        // user is sent to the app's permission settings.
        if (position == IMAGE_ITEM_ADD) {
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

        } else {
            // Any other position opens the preview at that image.
            viewPluImg(position);
        }
    }

    /**
     * 查看图片
     *
     * @param position
     */
    private void viewPluImg(int position) {
        // The preview receives the full path list and the tapped position. Request code 10 lets
        // onActivityResult take back the list after deletions.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    private void selectPic(){
        // Multi-select of images only, up to 6, with items preselected so earlier picks stay
        // ticked.
        MediaPickerManager.with(this)
                .multiSelect(true)
                .showImage(true)
                .showVideo(false)
                .maxSelectCount(6)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 预览页删除图片后返回
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> images = data.getStringArrayListExtra("img_list");
            // Keeps only the picker items whose path is still in the returned list, then replaces
            // mPicList with that list. With [a,b,c] and b deleted in the preview, the list comes
            // back as [a,c], the item for b is dropped and the grid shows a and c.
            List<MediaItem> mediaItems = new ArrayList<>();
            for (MediaItem item : items){
                if (images.contains(item.getPath()))
                    mediaItems.add(item);
            }
            items.clear();
            items.addAll(mediaItems);
            mPicList.clear();
            mPicList.addAll(images);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                // 获取选择的媒体项
                ArrayList<MediaItem> mediaItems = MediaPickerManager.getSelectedMediaItems(data);
                // Removes from mPicList the local paths whose items were unticked in the picker.
                // With items [a,b] and a new pick of [b,c], a is removed; entries of mPicList that
                // were never in items stay untouched.
                if (data != null) {
                    List<String> selectedPaths = new ArrayList<>();
                    for (MediaItem item : mediaItems) {
                        selectedPaths.add(item.getPath());
                    }
                    for (MediaItem item : items) {
                        if (!selectedPaths.contains(item.getPath())) {
                            mPicList.remove(item.getPath());
                        }
                    }
                }
                items.clear();
                items.addAll(mediaItems);
                LogUtils.i(items.size()+"");
                LogUtils.i(mPicList.size()+"");

                // Appends only paths not already present, so existing entries keep their order.
                // Continuing the example, c is added after b.
                for (MediaItem item : mediaItems) {
                    String path = item.getPath();
                    if (path != null && !mPicList.contains(path)) {
                        mPicList.add(path);
                    }
                }
                LogUtils.i(mPicList.size()+"");

                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 0 && resultCode == 909090 && data != null) {
            // The five attribute values are replaced together from the returned extras. A key that
            // is missing from the result becomes null.
            mFlowValue = data.getStringExtra(SupplyAttActivity.mFlowKey);
            mPressValue = data.getStringExtra(SupplyAttActivity.mPressKey);
            mPowerValue = data.getStringExtra(SupplyAttActivity.mPowerKey);
            mSpeedValue = data.getStringExtra(SupplyAttActivity.mSpeedKey);
            mSupplementValue = data.getStringExtra(SupplyAttActivity.mSupplementKey);
        }else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // Only the first selected path is used. Its thumbnail is shown in mIvVideoUrl, and its
            // first frame is saved to a file for uploadVideoImage. If extraction throws,
            // videoImageFile keeps its previous value.
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                String videoPath = selectedPaths.get(0);
                videoFile = new File(videoPath);
                ImageLoaderManager.loadImage(mActivity,videoFile,mIvVideoUrl);
                try {
                    String framePath = VideoFrameExtractor.extractFirstFrame(mActivity, videoPath);
                    videoImageFile = new File(framePath);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // Province, city and district picks come back through the three On...ClickListener methods
        // at the end of the class.
        areaUntil.setOnAreaClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back control registers this listener, so any call here closes the
        // screen.
        finish();
    }

    /**
     * 获取视频
     */
    private void getVideo() {
        // Opens a single-video picker without marking the last selection; the result arrives under
        // CIRCLE_PICKER_VIDEO.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    /**
     * 对已上传的视频做操作编辑
     */
    private void modifyVideo() {
        // With a video already chosen, a bottom list offers delete (position 0) or replace
        // (position 1). Without one, the picker opens directly.
        if (videoFile != null) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("删除视频");
            strings.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(strings);
            dialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clears the files and the URLs together and restores the add image, so
                        // the next release skips both video upload steps and sends empty video
                        // fields.
                        videoFile = null;
                        videoImageFile= null;
                        videoPic="";
                        videoUrl="";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;
                    case 1: getVideo();
                        break;
                }
            });
            dialog.show();
        } else {
            getVideo();
        }

    }
    MediaPermissionManager permissionManager;
    /**
     * A single handler, dispatching on the view id, serves all the bound views listed here.
     */
    @OnClick({R.id.id_btn_release, R.id.id_tv_attribute, R.id.id_tv_city,R.id.id_iv_video_url,
            R.id.id_tv_district, R.id.id_tv_province, R.id.id_tv_classification,R.id.id_tv_release_number_unit,R.id.id_tv_oldnew,R.id.id_tv_release_number_priceunit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Order matters: first the double-tap guard, then the login check, then reading
                // the fields, then validation. Only after validation passes are the dialog and a
                // fresh URL buffer set up and the upload chain started.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                getInputContent();
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, titleString);
                    thumbImgUrlS = new StringBuffer();
                    uploadVideo();
                }
                break;

            case R.id.id_tv_oldnew:
                AlertDialog.Builder oldnewBuilder = new AlertDialog.Builder(mActivity);
                oldnewBuilder.setTitle("单位");
                // -1 leaves no option pre-checked. The picked text goes into mOldnew, which
                // mLoadData reads as "oldAndNewDegree".
                oldnewBuilder.setSingleChoiceItems(oldAndNewDegreeArray, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOldnew.setText(oldAndNewDegreeArray[(which)]);
                        dialog.dismiss();
                    }
                });
                oldnewBuilder.show();
                break;
            case R.id.id_tv_release_number_unit:
                AlertDialog.Builder numUnitBuilder = new AlertDialog.Builder(mActivity);
                numUnitBuilder.setTitle("单位");
                // Offers either the default units or the list from the server, whichever numUnit
                // holds when the dialog opens. The picked index selects the unit.
                numUnitBuilder.setSingleChoiceItems(numUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNumUnit = numUnit[(which)];
                        mTvReleaseNumberUnit.setText(mNumUnit);
                        dialog.dismiss();
                    }
                });
                numUnitBuilder.show();
                break;

            case R.id.id_tv_release_number_priceunit:
                AlertDialog.Builder priceUnitBuilder = new AlertDialog.Builder(mActivity);
                priceUnitBuilder.setTitle("单位");
                priceUnitBuilder.setSingleChoiceItems(priceUnit, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPriceUnit = priceUnit[(which)];
                        mTvReleasePriceUnit.setText(mPriceUnit);
                        dialog.dismiss();
                    }
                });
                priceUnitBuilder.show();
                break;
            case R.id.id_iv_video_url:
                // The video tap goes through the same image-permission request and the same
                // settings redirect on denial.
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

            case R.id.id_tv_province:
                areaUntil.getProvinceDatas();
                break;
            case R.id.id_tv_city:
                // Cities load only once a real province is set, not empty and not the "请选择"
                // placeholder. Otherwise a toast is shown and the handler returns.
                if (!TextUtils.isEmpty(mProviceName) && !"请选择".equals(mProviceName) && !"".equals(mProviceName)) {
                    areaUntil.getCityDatasName(mProviceName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择省份");
                    return;
                }
                break;
            case R.id.id_tv_district:
                // Districts need both the province and the city names, and load only once a city
                // is set.
                if (!TextUtils.isEmpty(mCityName) && !"请选择".equals(mCityName) && !"".equals(mCityName)) {
                    areaUntil.getDistrictDatasName(mProviceName, mCityName);
                } else {
                    ToastUtil.showShort(mActivity, "请先选择市区");
                    return;
                }
                break;
            case R.id.id_tv_classification:
                final SupplyDemandClassDialog dialog = new SupplyDemandClassDialog(mActivity);
                // The dialog returns an id and a label. Both are stored, and mJudgeData checks
                // both.
                dialog.setOfferClassDialogClickListener((classId, classValue) -> {
                    mClassifyId = classId;
                    mClassifyStr = classValue;
                    mTvClassification.setText(classValue);

                });
                dialog.show();
                break;
            case R.id.id_tv_attribute:
                // Current attribute values are passed in under these keys; onActivityResult takes
                // the edited ones back from request code 0.
                Intent intent = new Intent(mActivity, SupplyAttActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mFlow", mFlowValue);
                bundle.putString("mPress", mPressValue);
                bundle.putString("mPower", mPowerValue);
                bundle.putString("mSpeed", mSpeedValue);
                bundle.putString("mSupplement", mSupplementValue);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    private void getInputContent() {
        // Title, contact, quantity and phone are trimmed; the address, total price and details are
        // kept exactly as typed.
        mStrTitle = mEtTitle.getText().toString().trim();

        mStrContacts = mEtContacts.getText().toString().trim();
        mStrNumber = mEtNumber.getText().toString().trim();
        mStrContactNumber = mEtContactNumber.getText().toString().trim();
        mStrDetailedAddress = mEtDetailedAddress.getText().toString();
        mStrTotalPirce = mEtTotalPirce.getText().toString();
        mStrSupplyDemandDetails = mEtSupplyDemandDetails.getText().toString();
    }

    private boolean mJudgeData() {
        // The checks run in order, and the first one that fails shows its toast and returns false,
        // so at most one message appears per tap.
        if (TextUtils.isEmpty(mStrTitle) || "".equals(mStrTitle)) {
            ToastUtil.showShort(mActivity, "请输入标题！");
            return false;
        }

        // The "全部" classification passes even without an id, and clears the id, so the post sends
        // an empty categoryId.
        if ("全部".equals(mClassifyStr)) {
            mClassifyId = "";
        } else if (TextUtils.isEmpty(mClassifyId) || "".equals(mClassifyId) || StringUtils.isEmpty(mClassifyStr)) {
            ToastUtil.showShort(mActivity, "请选择分类！");
            return false;
        }

        if (TextUtils.isEmpty(mStrContacts) || "".equals(mStrContacts)) {
            ToastUtil.showShort(mActivity, "请输入联系人！");
            return false;
        }
        if (!CheckFormatUtil.isPhoneNumberValid(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "手机号格式不正确!");
            return false;
        }
        if (TextUtils.isEmpty(mStrContactNumber) || "".equals(mStrContactNumber)) {
            ToastUtil.showShort(mActivity, "请输入联系方式！");
            return false;
        }
        // All three region levels must be non-empty. The area callbacks clear the lower levels
        // when a higher one changes.
        if (TextUtils.isEmpty(mProviceName) || "".equals(mProviceName) || TextUtils.isEmpty(mCityName) || "".equals(mCityName) || TextUtils.isEmpty(mCountyName) || "".equals(mCountyName)) {
            ToastUtil.showShort(mActivity, "请选择所在地区！");
            return false;
        }
        // The message wording follows the mode: supply when supplyType is "2", purchase otherwise.
        if (TextUtils.isEmpty(mStrNumber) || "".equals(mStrNumber)) {
            if ("2".equals(supplyType)) {
                ToastUtil.showShort(mActivity, "请输入供应量！");
            } else {
                ToastUtil.showShort(mActivity, "请输入采购量！");
            }

            return false;
        }

        // mStrNumber is known to be non-empty here. Text that is not a whole number within long
        // range, such as "1.5", is rejected in the same way as exactly zero.
        boolean invalidNumber;
        try {
            invalidNumber = Long.parseLong(mStrNumber) == 0;
        } catch (NumberFormatException e) {
            invalidNumber = true;
        }
        if (invalidNumber) {
            if ("2".equals(supplyType)) {
                ToastUtil.showShort(mActivity, "请重新输入供应量！");
            } else {
                ToastUtil.showShort(mActivity, "请重新输入采购量！");
            }
            return false;
        }

        // Fails only when a unit is empty, for instance when the server list held an empty first
        // entry.
        if (TextUtils.isEmpty(mNumUnit) || "".equals(mNumUnit)) {
            if ("2".equals(supplyType)) {
                ToastUtil.showShort(mActivity, "请选择供应量单位！");
            } else {
                ToastUtil.showShort(mActivity, "请选择采购量单位！");
            }
            return false;
        }

        if (TextUtils.isEmpty(mPriceUnit) || "".equals(mPriceUnit)) {
            ToastUtil.showShort(mActivity, "请选择价格单位！");
            return false;
        }

        // Sample images are required only in supply mode; a demand listing may have none.
        if ("2".equals(supplyType)) { // 供应
            if(mPicList == null || mPicList.size()==0){
                ToastUtil.showShort("请选择样图!");
                return false;
            }
        }

        return true;
    }

    /**
     * Start of the release chain: video, then its first-frame picture, then the sample images,
     * then the form post. Each step calls the next only from its own success path, so the order is
     * fixed and every later step can rely on the earlier URLs being set. If the video or frame
     * upload returns null or a code other than 1, the chain stops there, the wait dialog opened
     * on release is dismissed and a failure message is shown.
     */
    private void uploadVideo() {
        if (videoFile != null){
            // The video is uploaded to "/supply/video", and the first returned https URL becomes
            // videoUrl. Success is a bean with code 1.
            SavePhotoUtils.saveFile(videoFile, "/supply/video", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoUrl= bean.getUrl().getHttps().get(0);
                    uploadVideoImage();
                } else {
                    ToastUtil.showLong(mActivity, "发布失败");
                    radishDialog.dismiss();
                }

            });
        }else {
            uploadVideoImage();
        }
    }

    private void uploadVideoImage() {
        if (videoImageFile != null){
            // The frame image goes to "/supply/chart". Its first returned URL becomes videoPic
            // before the pictures step runs.
            SavePhotoUtils.savePhoto(videoImageFile, "/supply/chart", bean -> {
                if (bean != null && 1 == bean.getCode()) {
                    videoPic= bean.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    ToastUtil.showLong(mActivity, "发布失败");
                    radishDialog.dismiss();
                }

            });
        }else {
            uploadPictures();
        }
    }

    private void uploadPictures() {
        // Rebuilt on each release so files from an earlier attempt are not sent twice.
        fileList = new ArrayList<>();
        // Splits mPicList by whether a path contains "http". For [p1 (contains "http"), /local/b],
        // p1 is appended as "p1," and /local/b is queued for upload. If the upload returns u2, the
        // buffer ends up as "p1,u2".
        if (mPicList != null && mPicList.size() > 0) {
            for (String path : mPicList) {
                // 不是包含http说明本地还有的照片
                if (path.indexOf("http") == -1) {
                    fileList.add(new File(path));
                } else {
                    // 有的话说明没有变化,直接拼接Url就行
                    thumbImgUrlS.append(path).append(",");
                }
            }
        }

        // 上传本地图片
        if (fileList != null && fileList.size() > 0) {
            // The returned URLs are appended comma-joined, with no trailing comma after the last
            // one. mLoadData runs whatever the result code, so the post still goes out if this
            // batch fails.
            SavePhotoUtils.savePhotoMore(mActivity, "/supply/chart", fileList, bean -> {
                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean urlBean = bean.getUrl();
                    for (int i = 0; i < urlBean.getHttps().size(); i++) {
                        if (urlBean.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(urlBean.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(urlBean.getHttps().get(i));
                        }
                    }
                }
                mLoadData();
            });
        } else {
            mLoadData();
        }

    }


    private void mLoadData() {
        // Several fields are fixed constants. district is rebuilt in the same "/" form that
        // setDistrict reads. tax is the switch state as "true" or "false".
        HashMap<String, String> params = new HashMap<>();
        params.put("categoryId", mClassifyId);
        params.put("duration", "0");
        params.put("foreignId", "1");
        params.put("modelId", "1");
        params.put("memberType", memberType);
        params.put("payWay", "微信");
        params.put("priceDisc", "0");
        params.put("priceOrig", "0");
        params.put("supplyType", supplyType);
        params.put("times", "1");
        params.put("unit",  mNumUnit);
        params.put("count", mStrNumber);
        params.put("district", StringUtils.appand(mProviceName, "/", mCityName, "/", mCountyName));
        if (thumbImgUrlS.length() > 0)
            params.put("pic", thumbImgUrlS.toString());
        params.put("shareTitle", mStrTitle);
        params.put("title", mStrTitle);
        params.put("shareContent", mStrSupplyDemandDetails);
        params.put("userName", mStrContacts);
        params.put("userPhone", mStrContactNumber);
        params.put("remark", mStrSupplyDemandDetails);
        params.put("totalPrice", mStrTotalPirce);
        params.put("flow", mFlowValue);
        params.put("power", mPowerValue);
        params.put("pressure", mPressValue);
        params.put("speed", mSpeedValue);
        params.put("supplement", mSupplementValue);
        params.put("tax", String.valueOf(mSwitch.isChecked()));
        params.put("detailedAddress", mStrDetailedAddress);
        params.put("oldAndNewDegree", mOldnew.getText().toString());
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);

        LogUtils.i(params.toString());

        SPUtils.get(JGApplication.context, "access_token", "");

        PostFormBuilder builder = OkHttpUtils.post();
        // The bearer header is added only when a token is stored, as in the unit requests.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/supply/add"))
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure, shows the failure toast and closes the wait dialog; the
                // form stays open for another try.
                ToastUtil.showLong(mActivity, "发布失败");
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The wait dialog closes on any response. Only code "000" counts as success: data
                // "32" shows a notice whose confirm button closes the screen, while other data
                // shows the server message and closes at once.
                radishDialog.dismiss();
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    if ("32".equals(baseBean.getData())) {
                        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                        dialog.setTitleTxt("发布成功");
                        dialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                        dialog.setCure(8);
                        dialog.setYesTxt("确定");
                        dialog.setOnSureButtonClickListener(dialog1 -> {
                            dialog1.dismiss();
                            finish();
                        });
                        dialog.setOnCureButtonClickListener(Dialog::dismiss);
                        dialog.show();
                    } else {
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        finish();
                    }
                    // Both success branches post a refresh event: SupplyRefreshBus in supply mode,
                    // DemandRefreshBus otherwise.
                    EventBus.getDefault().post("2".equals(supplyType) ? new SupplyRefreshBus() : new DemandRefreshBus());
                }
            }
        });
    }

    @Override
    public void OnProvinceClickListener(String provinceName, String katashiki) {
        // Picking a province clears the city and district in both the views and the fields, so a
        // stale lower level never passes validation.
        mTvCity.setText("");
        mCityName = "";
        mTvDistrict.setText("");
        mCountyName = "";
        mTvProvince.setText(provinceName);
        mProviceName = provinceName.trim();
    }

    @Override
    public void OnCityClickListener(String cityName, String katashiki) {
        // Picking a city clears only the district; the province is kept.
        mTvDistrict.setText("");
        mCountyName = "";
        mCityName = cityName.trim();
        mTvCity.setText(cityName);
    }

    @Override
    public void OnCountyClickListener(String countyName, String katashiki) {
        // The district is the lowest level, so nothing else is cleared. The name is trimmed like
        // the others.
        mCountyName = countyName.trim();
        mTvDistrict.setText(countyName);
    }
}
