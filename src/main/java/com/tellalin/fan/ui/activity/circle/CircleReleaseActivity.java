/*
 * Screen for composing and publishing a circle post: a text body capped at 500 characters, up to
 * two pictures, an optional video with a first-frame thumbnail, and a supply-or-demand choice.
 * Pictures and video come from the media picker through onActivityResult. That method keeps items
 * (the picker's MediaItems) and mPicList (the paths shown in the grid) in step, including after
 * PlusImageActivity removes pictures. Media access goes through MediaPermissionManager, and a
 * denial opens the permission settings page. Tapping the title bar's right text validates the
 * body, then runs an upload chain that fills videoUrl, videoPic and thumbImgUrlS before mLoadData
 * posts everything as form fields to /circle/add.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.elvaza.framelibrary.widget.GeneralDialog;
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
import com.tellalin.fan.entity.ConfigSystem;
import com.tellalin.fan.entity.mine.SavePhotoBean;
import com.tellalin.fan.ui.activity.other.PlusImageActivity;
import com.tellalin.fan.utlis.MapParamsUtils;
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

/**
 * 圈子发布
 */
public class CircleReleaseActivity extends MyBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Body text; the watcher set in initListener trims it back whenever it grows past 500
     * characters.
     */
    @BindView(R.id.circle_release_content_et)
    EditText mContentEt;

    /**
     * Shows how many characters may still be typed, with the number rendered in red through
     * Html.fromHtml.
     */
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;

    /**
     * Snapshot of the body taken by getInputContent when publishing; mLoadData sends it as both
     * title and shareContent.
     */
    private String content;

    /**
     * 图片选择适配器
     */
    private ImagePickerAdapter adapter;

    /**
     * 待上传的本地图片文件
     */
    private ArrayList<File> fileList;

    /**
     * 视频
     */
    private File videoFile;

    /**
     * First frame of the chosen video, extracted in onActivityResult and uploaded as the thumbnail
     * before the pictures.
     */
    private File videoImageFile;

    /**
     * Remote URLs of the uploaded video and its thumbnail; they stay empty when no video is
     * chosen, and mLoadData then sends them as empty strings.
     */
    String videoUrl = "", videoPic = "";

    /**
     * 权限管理器
     */
    MediaPermissionManager permissionManager;

    /**
     * 网络请求等待对话框
     */
    private RadishDialog radishDialog;

    /**
     * Comma-joined remote picture URLs for the pic field; created fresh on each publish tap and
     * filled by uploadPictures.
     */
    private StringBuffer thumbImgUrlS;

    private static final int UPDATE_TIME = 5000;

    /**
     * 选择照片的requestCode
     */
    protected static final int REQUEST_CODE_CHOOSE = 0X0EC;

    /**
     * 当Item类型为添加图片时item为-1
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * 显示选择图片的列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 当前选择的所有图片
     */
    List<MediaItem> items = new ArrayList<>();

    /**
     * 照片选择最大张数
     */
    private int maxImgCount = 2;

    private String longitude = "";//经度
    private String latitude = "";//纬度
    /**
     * Paths shown by the grid adapter; uploadPictures treats entries containing "http" as already
     * remote and all others as local files to upload.
     */
    private ArrayList<String> mPicList = new ArrayList<>();


    /**
     * Pressing the toggle that is already selected returns early. Otherwise the pressed button
     * gets the dark fill and white text, the other gets the reverse, and the two flags are set so
     * that exactly one is true.
     */
    @OnClick({R.id.id_btn_release_supply, R.id.id_btn_release_demand, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release_supply:
                // Objects.equals compares against the boxed flag, so the initial null counts as
                // not selected instead of throwing on unboxing.
                if (java.util.Objects.equals(true, mSupplyButtonSelected)) {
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
                if (java.util.Objects.equals(true, mDemandButtonSelected)) {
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

                // The video slot asks for media permission first; once it is granted, modifyVideo
                // chooses between the option sheet and the picker.
                permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // 跳转到设置页面
                        Permissions.gotoPermissionSettings(mActivity);
                    }
                });

                break;

            default:
                break;

        }

    }


    @Override
    protected int initLayout() {
        return R.layout.activity_circle_release;
    }

    @Override
    protected void initView() {

        // Created before any click can call requestImagePermission; onRequestPermissionsResult
        // forwards the system's answers to it.
        permissionManager = new MediaPermissionManager(this);

    }

    @Override
    protected void initTitle() {
        //使用建造者模式构建标题栏
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子发布")
                .setLeftTextOrImageListener(this)
                .setRightText("发布")
                .setRightTextListener(this);


    }

    @Override
    protected void initData() {
        // The adapter is given mPicList and maxImgCount (2); later changes to the list reach it
        // through setImages.
        adapter = new ImagePickerAdapter(this, mPicList, maxImgCount);
        adapter.setOnItemClickListener(this);

        // Pictures are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initBundle() {

    }


    @Override
    protected void initListener() {

        // 剩余可输入的字数
        mContentEt.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            // Limit of 500 characters. onTextChanged recomputes Rest_Length from the whole field,
            // and the other two callbacks print it; with 480 characters typed, the label reads 20.
            private int MAX_LENGTH = 500;
            private int Rest_Length = MAX_LENGTH;
            private CharSequence temp;

            @Override
            public void afterTextChanged(Editable s) {
                //剩余字数显示
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                this.editStart = mContentEt.getSelectionStart();
                this.editEnd = mContentEt.getSelectionEnd();
                // Past the limit, the span from one character before the selection start to the
                // selection end is deleted, and the trimmed text is set back into the field.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mContentEt.setText(s);
                    mContentEt.setSelection(tempSelection);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Rest_Length = MAX_LENGTH - mContentEt.getText().length();
            }
        });


    }

    //响应点击按钮
    @Override
    public void onItemClick(View view, int position) {
        // -1 marks the add cell, which opens the picker once permission is granted; any other
        // position is a picture index and opens the full-size viewer.
        if (position == IMAGE_ITEM_ADD) {

            permissionManager.requestImagePermission(new MediaPermissionManager.PermissionCallback() {

                @Override
                public void onPermissionGranted() {
                    selectPic();
                }

                @Override
                public void onPermissionDenied() {
                    // 跳转到设置页面
                    Permissions.gotoPermissionSettings(mActivity);
                }
            });

        } else {
            viewPluImg(position);
        }
    }


    //查看大图
    private void viewPluImg(int position) {
        // The viewer gets the current paths and the tapped index; request code 10 routes its
        // result back to onActivityResult.
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);//传递list
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    //图片选择
    private void selectPic() {

        // Passing items as preselected reopens the picker with the current pictures ticked, and
        // its result replaces the whole selection rather than adding to it.
        MediaPickerManager.with(this)
                .multiSelect(true)  // 支持多选
                .showImage(true)    // 显示图片
                .showVideo(false)   // 不显示视频
                .maxSelectCount(2)  // 最多选择2张图片
                .preselected(items) // 如果你要在二次进入的时候保持选择，请加上这个
                .start(REQUEST_CODE_CHOOSE);   // 启动！参数是请求码，用于识别回调
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The viewer returns the paths still kept. items is filtered to the MediaItems whose path
        // is in that list, so the next picker launch preselects only those: with picks A and B and
        // a returned [B], both lists become B alone.
        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_CODE_VIEW_IMG) {
            //点击图片查看大图按钮，返回的图片list
            ArrayList<String> select_list = data.getStringArrayListExtra("img_list");
            List<MediaItem> selectList = new ArrayList<>();

            for (MediaItem item : items) {
                if (select_list.contains(item.getPath())) {
                    selectList.add(item);
                }
            }

            items.clear();
            items.addAll(selectList);
            mPicList.clear();
            mPicList.addAll(select_list);
            adapter.setImages(mPicList);

        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            //获取新选择的图片
            try {
                // Any exception from reading the result or rebuilding the lists is printed and not
                // rethrown.
                ArrayList<MediaItem> newItems = MediaPickerManager.getSelectedMediaItems(data);
                items.clear();
                items.addAll(newItems);

                LogUtils.i(items.size() + "");


                LogUtils.i(mPicList.size() + "");
                mPicList.clear();
                // Null and repeated paths are skipped, so mPicList can hold fewer entries than
                // items.
                for (MediaItem item : newItems) {
                    String itemPath = item.getPath();
                    // Rebuilds mPicList from the picker selection, so it matches items.
                    if (itemPath != null && !mPicList.contains(itemPath)) {
                        mPicList.add(itemPath);
                    }
                }
                LogUtils.i(mPicList.size() + "");

                adapter.setImages(mPicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CIRCLE_PICKER_VIDEO) {
            // ========== 处理视频 ==========
            ArrayList<String> videos = MediaPickerManager.getSelectedPaths(data);
            LogUtils.i(videoPic);

            // Only the first returned path is used, since the picker allows a single video; a null
            // or empty result keeps the earlier video.
            if (videos != null && !videos.isEmpty()) {
                String url = videos.get(0);

                videoFile = new File(url);

                // The video file itself is handed to the image loader to fill the video slot.
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
                // If frame extraction throws, the exception is printed and videoImageFile keeps
                // its previous value.
                try {
                    // 1. 提取视频第一帧图片
                    String firstFramePath = VideoFrameExtractor.extractFirstFrame(mActivity, url);
                    // 2. 转换路径到File对象
                    videoImageFile = new File(firstFramePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;

    /**
     * Request code for the video picker; it differs from REQUEST_CODE_CHOOSE, so onActivityResult
     * can tell the two picks apart.
     */
    protected static final int CIRCLE_PICKER_VIDEO = 0X0ED;

    private void getVideo() {
        // showLastSelected(false) opens the picker with nothing ticked; a new choice replaces
        // videoFile in onActivityResult.
        MediaPickerManager.with(this)
                .multiSelect(false)  // 不支持多选
                .showImage(false)    // 不显示图片
                .showVideo(true)    // 显示视频
                .maxSelectCount(1)  // 最多选择1个视频
                .showLastSelected(false)
                .start(CIRCLE_PICKER_VIDEO);   // 启动！参数是请求码，用于识别回调
    }

    private void modifyVideo() {

        // With a video already chosen, a bottom sheet offers delete (index 0) or choose another
        // (index 1); without one, the picker opens directly.
        if (videoFile != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");

            ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
            listBottomDialog.setList(list);
            listBottomDialog.setCallback(position -> {
                switch (position) {

                    case 0:
                        // Deleting clears both local files and both remote URLs and restores the
                        // add image. The next publish then skips the video steps and sends empty
                        // videoUrl and videoPic.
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
                        break;

                }
            });
            listBottomDialog.show();

        } else {
            getVideo();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_left_imageview://左
                finish();
                break;

            case R.id.title_right_textview:


                // Ignores a second tap in quick succession, so one post is not published twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // content must be read before mJudgeData, which checks the field rather than the
                // EditText.
                getInputContent();
                if (mJudgeData()) {
                    radishDialog = BaseShowDialog.showWaitForDialog(mActivity, "发布圈子");

                    // Reset on each publish, so URLs gathered by an earlier attempt are not sent
                    // again.
                    thumbImgUrlS = new StringBuffer();

                    //上传视频
                    uploadVideo();

                }

                break;


            default:
                break;


        }


    }


    /**
     * Supply or demand choice. Both flags start null, and mLoadData sends supplyType 4 unless
     * supply was explicitly selected.
     */
    private Boolean mDemandButtonSelected;
    private Boolean mSupplyButtonSelected;

    @BindView(R.id.id_btn_release_supply)
    Button mSupplyButton;

    @BindView(R.id.id_btn_release_demand)
    Button mDemandButton;


    /**
     * Publish runs as a chain: video upload, then its thumbnail upload, then picture upload, then
     * mLoadData. Each step starts the next only from its success callback; if an upload fails
     * or returns a code other than 1 the chain stops, the wait dialog closes and a message is shown.
     */
    private void uploadVideo() {
        if (videoFile != null) {
            SavePhotoUtils.saveFile(videoFile, "/circle/video", circleVideo -> {
                if (circleVideo != null && 1 == circleVideo.getCode()) {
                    // Only the first https URL of the upload result is kept.
                    videoUrl = circleVideo.getUrl().getHttps().get(0);
                    //上传视频缩略图
                    uploadVideoImage();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "圈子发布失败");
                }
            });
        } else {
            //上传视频缩略图
            uploadVideoImage();
        }

    }

    /**
     * 上传视频缩略图
     */
    private void uploadVideoImage() {
        // When videoImageFile is null, as when no video was ever chosen, the chain goes straight
        // to the pictures.
        if (videoImageFile != null) {
            SavePhotoUtils.savePhoto(videoImageFile, "/circle/chart", circleChart -> {
                if (circleChart != null && 1 == circleChart.getCode()) {
                    videoPic = circleChart.getUrl().getHttps().get(0);
                    uploadPictures();
                } else {
                    radishDialog.dismiss();
                    ToastUtil.showLong(mActivity, "圈子发布失败");
                }
            });
        } else {
            uploadPictures();
        }

    }

    //上传图片---分发地址---->成功-->上传-->
    private void uploadPictures() {
        //区分本地图片和已上传的网络图片
        // Recreated on each run, so files from a previous publish are not uploaded twice, even
        // when mPicList is empty.
        fileList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (String path : mPicList) {
                // Entries containing "http" anywhere are appended as they are, with a trailing
                // comma; all others are queued as local files.
                if (path.indexOf("http") == -1) {
                    fileList.add(new File(path));
                } else {
                    thumbImgUrlS.append(path).append(",");
                }
            }
        }
        if (fileList != null && fileList.size() > 0) {
            // URLs returned by the batch upload are appended comma-separated, the last without a
            // comma: a kept remote R plus two local uploads U1 and U2 give "R,U1,U2". A result
            // code other than 1 appends nothing, and the post still goes out without those
            // pictures.
            SavePhotoUtils.savePhotoMore(mActivity, "/circle/chart", fileList, circleChart -> {
                if (1 == circleChart.getCode()) {
                    SavePhotoBean.UrlBean url = circleChart.getUrl();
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
            mLoadData();
        }
    }


    private void mLoadData() {
        // Form fields for /circle/add: the shared parameters from MapParamsUtils, then fixed
        // category, model, member type, payment and price values, then stored user data.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(MapParamsUtils.getMap());
        //非必传
        map.put("categoryId", "1");
        map.put("modelId", "1");

        map.put("memberType", "516");

        map.put("payWay", "微信");

        map.put("priceDisc", "88.8");

        map.put("priceOrig", "100");

        map.put("times", "10");

        map.put("duration", "3");

        map.put("foreignId", "1");

        // district, userId, name and phone are read from stored preferences and default to empty
        // strings.
        map.put("district", SPUtils.get(JGApplication.context, "district", ""));

        // pic is left out of the form entirely when there are no picture URLs, rather than sent
        // empty.
        if (thumbImgUrlS.length() > 0) {
            map.put("pic", thumbImgUrlS.toString());
        }

        //必传
        map.put("title", content);
        // The share title comes from the system config when it is loaded, otherwise from the
        // txt_shareTitle string resource.
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        if (configSystem != null) {
            map.put("shareTitle", configSystem.getData().getShareTitle());

        } else {
            map.put("shareTitle", getString(R.string.txt_shareTitle));
        }

        map.put("shareContent", content);

        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);

        // 2 for supply; 4 for demand, and also when neither toggle was ever pressed.
        if (java.util.Objects.equals(true, mSupplyButtonSelected)) {
            map.put("supplyType", "2");
        } else {
            map.put("supplyType", "4");
        }

        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));

        map.put("userName", SPUtils.get(JGApplication.context, "name", ""));

        map.put("userPhone", SPUtils.get(JGApplication.context, "phone", ""));

        LogUtils.i(map.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when an access token is stored; otherwise the
        // post goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }


        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/add"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                //加载框消失
                ToastUtil.showLong(mActivity, "圈子发布失败");
                radishDialog.dismiss();
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                radishDialog.dismiss();
                LogUtils.i(response);

                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only code "000" counts as success. Any other code dismisses the dialog, shows a
                // failure message, and the page stays open.
                if ("000".equals(baseBean.getCode())) {
                    // Data "32" shows a dialog saying the post awaits review, and the page
                    // finishes when it is confirmed. Any other data shows the server's message and
                    // finishes at once. Both branches post a CircleRefreshBus event.
                    if ("32".equals(baseBean.getData())){
                        GeneralDialog mGeneralDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                        mGeneralDialog.setTitleTxt("发布成功");
                        mGeneralDialog.setContentTxt("产品已发布，请耐心等待客服审核，审核通过后会在相应版块展示！");
                        mGeneralDialog.setCure(View.GONE);
                        mGeneralDialog.setYesTxt("确定");
                        mGeneralDialog.setOnSureButtonClickListener(mDialog -> {
                            mDialog.dismiss();
                            finish();
                        });
                        mGeneralDialog.setOnCureButtonClickListener(mDialog -> mDialog.dismiss());
                        mGeneralDialog.show();
                        EventBus.getDefault().post(new CircleRefreshBus(1, ""));
                    }else {
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        finish();
                        EventBus.getDefault().post(new CircleRefreshBus(1, ""));
                    }

                } else {
                    ToastUtil.showLong(mActivity, "圈子发布失败");
                }


            }
        });

    }


    //获取输入的内容
    private void getInputContent() {
        content = mContentEt.getText().toString();
    }


    //判断数据是否合法
    private boolean mJudgeData() {

        //判断参数不能为空


        if (TextUtils.isEmpty(content)) {
            // Only null or a zero-length string fails here; a body of spaces alone passes.
            ToastUtil.showShort(mActivity, "内容不能为空！");
            return false;
        }


        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result, so the pending PermissionCallback passed to requestImagePermission
        // can fire.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }
}
