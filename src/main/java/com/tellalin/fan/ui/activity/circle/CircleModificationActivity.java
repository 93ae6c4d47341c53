/*
 * Edits an existing circle post handed in as the serializable extra "circleDetailsBean". It
 * prefills the text, the supply or demand choice, the video preview and the picture grid, then
 * lets the user change pictures and the video through the media picker. Releasing runs an upload
 * chain: new video, then its first-frame cover, then new local pictures, and finally a form POST
 * to "/circle/update". videoUrl and videoPic start with the server values and are replaced only by
 * successful uploads. mPicList mixes server URLs with local file paths, and items remembers the
 * picker's last selection. A successful update posts a CircleRefreshBus event and closes the
 * screen.
 */
package com.tellalin.fan.ui.activity.circle;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.adapter.ImagePickerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.CircleRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.circle.CircleDetailsBean;
import com.tellalin.fan.entity.mine.SavePhotoBean;
import com.tellalin.fan.ui.activity.other.PlusImageActivity;
import com.tellalin.fan.utlis.SavePhotoUtils;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.dialog.BaseShowDialog;
import com.tellalin.fan.view.dialog.ListBottomDialog;
import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;
import com.tellalin.mediapicker.utils.VideoFrameExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CircleModificationActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.id_btn_release_demand)
    Button mDemandButton;
    /**
     * Boolean rather than boolean, so it is null until first set; every check uses
     * Objects.equals(true, ...), which treats null as not selected.
     */
    private Boolean mDemandButtonSelected;
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    private static final int UPDATE_TIME = 5000;
    /**
     * Empty when the post has no video. The upload chain overwrites them with new server URLs, and
     * mLoadData sends them as "videoUrl" and "videoPic".
     */
    String videoUrl = "", videoPic = "";

    /**
     * First frame of a newly picked video. When null, uploadVideoImage uploads nothing and keeps
     * the current videoPic.
     */
    private File videoImageFile;
    ArrayList<String> originalPicture = new ArrayList<>();
    ArrayList<String> deletePicture = new ArrayList<>();
    private CircleDetailsBean circleDetailsBean;
    private ImagePickerAdapter adapter;

    /* *
     * for MediaPicker Library
     */
    protected static final int REQUEST_CODE_CHOOSE = 0x0ec;
    /**
     * Request codes that onActivityResult uses to tell the image picker's result from the video
     * picker's.
     */
    protected static final int CIRCLE_PICKER_VIDEO = 0x0ed;

    /**
     * Set only when a new video is picked, never from the server data. uploadVideo uploads it when
     * non-null, and modifyVideo offers the delete or replace dialog only when it is non-null.
     */
    private File videoFile;

    /**
     * Media picked in the last image-picker session. They are passed back as preselected, and
     * their paths are removed from mPicList before a new selection is merged in.
     */
    List<MediaItem> items = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to permissionManager, the object whose requestImagePermission
        // this activity calls before opening the image or video picker.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @BindView(R.id.id_btn_release_supply)
    Button mSupplyButton;
    private Boolean mSupplyButtonSelected;

    MediaPermissionManager permissionManager;

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        // Required: setCircleView and mLoadData call getData() on it without a null check.
        circleDetailsBean = (CircleDetailsBean) getIntent().getSerializableExtra("circleDetailsBean");
        setCircleView();
    }


    private void setCircleView() {
        mContentEt.setText(circleDetailsBean.getData().getTitle());
        String pic = circleDetailsBean.getData().getPic();
        // An existing video keeps its server URL and cover here, so saving without picking a new
        // video sends them back unchanged.
        videoUrl = circleDetailsBean.getData().getVideoUrl();
        videoPic = circleDetailsBean.getData().getVideoPic();
        if (StringUtils.isNotEmpty(videoUrl)) {
            // The preview image is loaded from the video URL itself, not from the cover URL
            // videoPic.
            ImageLoaderManager.loadImage(mActivity, circleDetailsBean.getData().getVideoUrl(), mIvVideoUrl);
        }
        // Comparing string forms gives the same result whether getSupplyType returns a number or
        // text. "2" selects supply and any other value selects demand.
        if ("2".equals(String.valueOf(circleDetailsBean.getData().getSupplyType()))) {
            // On the first call both flags are still null, so this guard does not return. A return
            // here would also skip the picture parsing below.
            if (Objects.equals(true, mSupplyButtonSelected)) {
                return;
            }
            mSupplyButtonSelected = true;
            mDemandButtonSelected = false;
            mSupplyButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            mDemandButton.setBackgroundColor(getResources().getColor(R.color.white));

            mSupplyButton.setTextColor(getResources().getColor(R.color.white));
            mDemandButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            if (Objects.equals(true, mDemandButtonSelected)) {
                return;
            }
            mSupplyButtonSelected = false;
            mDemandButtonSelected = true;
            mSupplyButton.setBackgroundColor(getResources().getColor(R.color.white));
            mDemandButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

            mSupplyButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            mDemandButton.setTextColor(getResources().getColor(R.color.white));
        }

        if (StringUtils.isNotEmpty(pic)) {
            // pic is a comma-separated URL list. Empty segments are skipped, so "u1,,u2" adds only
            // u1 and u2.
            String[] split = pic.split(",");
            try {
                for (String s : split) {
                    if (StringUtils.isNotEmpty(s)) {
                        mPicList.add(s);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子发布")
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_modification;
    }

    private ArrayList<File> fileList;
    private String content;

    private String longitude = "", latitude = "";
    private StringBuffer thumbImgUrlS = new StringBuffer();


    private ArrayList<String> mPicList = new ArrayList<>();

    @Override
    protected void initData() {
        // The adapter is given the same mPicList instance that the picker and preview results
        // later change. After each change, setImages is called to refresh it.
        adapter = new ImagePickerAdapter(this, mPicList, 2);
        adapter.setOnItemClickListener(this);
        // Pictures are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private int maxImgCount = 3;

    @Override
    public void onItemClick(View view, int position) {
        // The add tile is reported as IMAGE_ITEM_ADD. Any other position is a picture index and
        // opens the full-screen preview.
        if (position == IMAGE_ITEM_ADD) {
            // Use MediaPickerManager for image selection - check permissions first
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
            viewPluImg(position);
        }
    }

    /**
     * Position value that onItemClick compares against to tell the add action from a real picture
     * index.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private void viewPluImg(int position) {
        Intent intentPreview = new Intent(mActivity, PlusImageActivity.class);
        intentPreview.putStringArrayListExtra("img_list", mPicList);
        intentPreview.putExtra("position", position);
        // Request 0xA. onActivityResult accepts the edited list only when the preview returns
        // result code 0xB.
        startActivityForResult(intentPreview, 0xA);
    }

    /**
     * 打开相册
     */
    private void selectPic() {
        // Use MediaPickerManager to select images
        MediaPickerManager.with(this)
                .multiSelect(true) // Allow multiple selection
                .showImage(true) // Show images
                .showVideo(false) // Don't show videos
                .maxSelectCount(2)
                .preselected(items)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview returns the pictures still kept. items is filtered to those paths, so a
        // picture removed in the preview is not preselected next time.
        if (requestCode == 0xA && resultCode == 0xB) {
            ArrayList<String> mamprelist = data.getStringArrayListExtra("img_list");
            List<MediaItem> newItems = new ArrayList<>();
            for (MediaItem item : items) {
                if (mamprelist.contains(item.getPath())) {
                    newItems.add(item);
                }
            }
            items.clear();
            items.addAll(newItems);

            mPicList.clear();
            mPicList.addAll(mamprelist);
            adapter.setImages(mPicList);
        } else if (requestCode == REQUEST_CODE_CHOOSE) { // Handle image selection
            try {
                // If reading the selection throws, the catch below leaves items and mPicList as
                // they were, because nothing has been changed yet.
                ArrayList<MediaItem> mItems = MediaPickerManager.getSelectedMediaItems(data);
                List<MediaItem> oldItems = new ArrayList<>(items);
                items.clear();
                items.addAll(mItems);
                for (MediaItem item : oldItems) {
                    mPicList.remove(item.getPath());
                }

                LogUtils.i("" + items.size());
                LogUtils.i("" + mPicList.size());

                for (MediaItem item : mItems) {
                    String path = item.getPath();
                    if (path != null) {
                        if (!mPicList.contains(path)) {
                            mPicList.add(path);
                        }
                    }
                }

                LogUtils.i("" + mPicList.size());

                adapter.setImages(mPicList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) { // Handle video selection
            // Only the first selected path is used, matching the single-selection setup in
            // getVideo.
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                String oneMeta = selectedPaths.get(0);
                // Set video file from selected path
                videoFile = new File(oneMeta);
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                try {
                    // The extracted frame file becomes the cover to upload. If extraction throws,
                    // videoImageFile keeps its earlier value.
                    String s = VideoFrameExtractor.extractFirstFrame(mActivity, oneMeta);
                    videoImageFile = new File(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void initListener() {

        // Shows how many of 500 characters remain. onTextChanged computes the number and
        // afterTextChanged displays it, so 12 typed characters show 488. beforeTextChanged shows
        // the value from the previous edit. Input is not limited here; the count is only
        // displayed.
        mContentEt.addTextChangedListener(new TextWatcher() {
            int MAX_LENGTH = 500;
            int Rest_Length = 500;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is routed here, through setLeftTextOrImageListener(this)
        // in initTitle.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }


    /**
     * Opens the picker for one video. No earlier selection is preselected.
     */
    private void getVideo() {

        // Use MediaPickerManager to select a video
        MediaPickerManager.with(this)
                .multiSelect(false) // Only select one video
                .showImage(false) // Don't show images
                .showVideo(true) // Only show videos
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);
    }

    /**
     * Offers delete or replace only after a new local video has been picked. Otherwise, including
     * when only a server video exists, it opens the picker directly.
     */
    private void modifyVideo() {
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");

            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clearing all four fields makes mLoadData send empty videoUrl and
                        // videoPic, and stops uploadVideo and uploadVideoImage from uploading
                        // anything.
                        videoFile = null;
                        videoImageFile = null;
                        videoPic = "";
                        videoUrl = "";
                        mIvVideoUrl.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.selector_image_add));
                        break;

                    case 1:
                        getVideo();
                        break;
                }
            });
            listBottomDialog.show();
        } else {
            getVideo();
        }
    }

    @OnClick({R.id.id_btn_release_supply, R.id.id_btn_release_demand, R.id.id_iv_video_url, R.id.id_btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release_supply:
                // A tap on the already selected choice returns early. Otherwise the flags swap and
                // both buttons swap background and text colours.
                if (Objects.equals(true, mSupplyButtonSelected)) {
                    return;
                }
                mSupplyButtonSelected = true;
                mDemandButtonSelected = false;
                mSupplyButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                mDemandButton.setBackgroundColor(getResources().getColor(R.color.white));

                mSupplyButton.setTextColor(getResources().getColor(R.color.white));
                mDemandButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case R.id.id_btn_release_demand:
                if (Objects.equals(true, mDemandButtonSelected)) {
                    return;
                }
                mSupplyButtonSelected = false;
                mDemandButtonSelected = true;
                mSupplyButton.setBackgroundColor(getResources().getColor(R.color.white));
                mDemandButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

                mSupplyButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                mDemandButton.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.id_iv_video_url:
                // The video preview also asks for the image permission before opening the video
                // dialog or picker.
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

            case R.id.id_btn_release: //发布
                // Ignores a second tap that NoDoubleClickUtils counts as a double click, so two
                // upload chains are not started.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                getInputContent();
                // The wait dialog stays open through the whole chain. Each failure branch and both
                // HTTP callbacks dismiss it.
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");
                    uploadVideo();
                }
                break;
            default:
                break;
        }
    }



    private RadishDialog radishDialog;


    /**
     * First step of the release chain. With no new video it goes straight to the cover step. On
     * code 1, videoUrl becomes the first returned https URL before the chain continues.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/circle/video", bean -> {

                // A null result closes the dialog without a toast, and nothing further is sent.
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        videoUrl = bean.getUrl().getHttps().get(0);

                        uploadVideoImage();

                    } else {
                        // A failed video upload stops the chain here and closes the wait dialog.
                        ToastUtil.showLong(CircleModificationActivity.this, bean.getCode());
                        radishDialog.dismiss();
                    }
                } else {
                    radishDialog.dismiss();
                }
            });
        } else {
            uploadVideoImage();
        }
    }

    /**
     * Second step. It uploads the extracted cover if there is one, stores the first returned https
     * URL in videoPic, and then moves on to the pictures.
     */
    private void uploadVideoImage() {
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/circle/chart", bean -> {
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        videoPic = bean.getUrl().getHttps().get(0);
                        uploadPictures();
                    } else {
                        ToastUtil.showLong(CircleModificationActivity.this, bean.getCode());
                        radishDialog.dismiss();
                    }
                } else {
                    radishDialog.dismiss();
                }
            });
        } else {
            uploadPictures();
        }
    }

    private void uploadPictures() {
        // Cleared so a repeated release does not append URLs a second time.
        thumbImgUrlS.setLength(0);
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String img : mPicList
            ) {
                if (img.indexOf("http") == -1) {
                    File f = new File(img);
                    fileList.add(f);
                } else {
                    //说明这条图片路径是从server获取的
                    thumbImgUrlS.append(img).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) { //上传图片
            SavePhotoUtils.savePhotoMore(mActivity, "/circle/chart", fileList, bean -> {
                // On any code other than 1, no new URLs are appended, but mLoadData still runs, so
                // only the kept server URLs are sent.
                if (1 == bean.getCode()) {
                    SavePhotoBean.UrlBean url = bean.getUrl();
                    for (int i = 0; i < url.getHttps().size(); i++) {
                        if (url.getHttps().size() - 1 != i) {
                            thumbImgUrlS.append(url.getHttps().get(i) + ",");
                        } else {
                            thumbImgUrlS.append(url.getHttps().get(i));
                        }
                    }
                }
                mLoadData();
            });
        } else {
            //上传数据
            mLoadData();
        }
    }

    /**
     * Final step: builds the update form from the edited text, the video fields, the joined
     * picture list, the supply choice and the remaining fields copied unchanged from the loaded
     * post.
     */
    private void mLoadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circleDetailsBean.getData().getId());
        params.put("district", circleDetailsBean.getData().getDistrict());
        // With no pictures at all, the "pic" parameter is left out of the form.
        if (thumbImgUrlS.length() > 0) {
            // only a trailing separator is dropped, never part of an uploaded URL
            if (thumbImgUrlS.charAt(thumbImgUrlS.length() - 1) == ',') {
                params.put("pic", thumbImgUrlS.substring(0, thumbImgUrlS.length() - 1));
            } else {
                params.put("pic", thumbImgUrlS.toString());
            }
        }
        params.put("shareContent", circleDetailsBean.getData().getShareContent());
        params.put("shareTitle", circleDetailsBean.getData().getShareTitle());
        params.put("title", content);
        params.put("videoUrl", videoUrl);
        params.put("videoPic", videoPic);
        params.put("userId", circleDetailsBean.getData().getUserId());
        params.put("userName", circleDetailsBean.getData().getUserName());
        params.put("userPhone", circleDetailsBean.getData().getUserPhone());

        // Supply sends "2". Demand, or a null flag, sends "4".
        if (Objects.equals(true, mSupplyButtonSelected)) {
            params.put("supplyType", "2");
        } else {
            params.put("supplyType", "4");
        }
        LogUtils.i(params.toString());

        PostFormBuilder header = OkHttpUtils.post();
        // The Authorization header is added only when an access token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            header.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        header.url(InterfaceUrl.getInterfaceUrl("/circle/update"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error shows a toast and closes the dialog, but leaves the
                        // screen open so the user can retry.
                        ToastUtil.showLong(mActivity, "圈子修改");
                        radishDialog.dismiss();
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        radishDialog.dismiss();
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The update call reports success as the string "000". The upload helpers
                        // use the numeric code 1 instead.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            // Sends a refresh event carrying this circle's id, so other screens
                            // listening for CircleRefreshBus can update.
                            EventBus.getDefault().post(new CircleRefreshBus(3, circleDetailsBean.getData().getId()));
                            // Each entry in deletePicture is passed to SavePhotoUtils.delectPhoto
                            // only after the update succeeds.
                            if (deletePicture.size() > 0){
                                for (String picture : deletePicture
                                     ) {
                                    SavePhotoUtils.delectPhoto(picture);
                                }
                            }
                        }
                    }
                });
    }

    private void getInputContent() {
        content = mContentEt.getText().toString();

    }

    /**
     * Only the text is required; pictures and video may be empty.
     */
    private boolean mJudgeData() {

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }
        return true;
    }

}
