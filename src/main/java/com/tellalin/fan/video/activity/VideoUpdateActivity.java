/*
 * Lets the user edit the description of an existing video, optionally replace the video itself,
 * and submit the change to the server. The video being edited arrives as an intent extra and fills
 * the description box and thumbnail. Tapping the thumbnail asks for video permission, then opens a
 * picker (or a delete/replace menu), and the picked file is stored in videoFile. On release, a
 * picked file is uploaded first and its returned URL replaces videoUrl before the update request
 * is posted; without one, the current videoUrl is sent. videoFile and videoUrl are the state
 * shared by these steps.
 */
package com.tellalin.fan.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.VideoUtlis;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.mine.SavePhotoBean;
import com.tellalin.fan.utlis.SavePhotoUtils;
import com.tellalin.fan.video.entity.VideoInformationBean;
import com.tellalin.fan.view.HorizontalProgressBarWithNumber;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.view.dialog.ListBottomDialog;
import com.tellalin.mediapicker.manager.MediaPermissionManager;
import com.tellalin.mediapicker.manager.MediaPickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改视频
 */
public class VideoUpdateActivity extends MyBaseActivity {

    /**
     * Shows the current video's thumbnail and is also the tap target that starts picking a
     * replacement video.
     */
    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.circle_release_content_et)
    EditText mEditText;

    /**
     * Server address that mLoadData submits: the existing address from the intent, a new upload
     * URL after uploadVideo succeeds, or empty after the user deletes the video.
     */
    String videoUrl = "";

    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;

    // 系统下载目录
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Built by showDownloadDialog and dismissed in videoOk, so videoOk expects showDownloadDialog
     * to have run first.
     */
    private Dialog downloadDialog;
    private HorizontalProgressBarWithNumber mProgress;
    /**
     * Locally picked replacement video; when non-null, the release button uploads it before
     * submitting, otherwise the existing videoUrl is submitted.
     */
    private File videoFile;
    /**
     * Video being edited, taken from the intent; it supplies the id, description and address, and
     * both initListener and mLoadData read it without a null check.
     */
    VideoInformationBean videoInformationBean;
    MediaPermissionManager permissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the callback given to requestVideoPermission learns whether the user
        // granted access.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_release;
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        // Starts at the full 300 characters, the same limit the text watcher enforces.
        mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + 300 + "</font>字"));
        videoInformationBean = (VideoInformationBean) getIntent().getSerializableExtra("videoInformationBean");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("修改视频")
                .setLeftTextOrImageListener(v -> finish());
    }

    /* 显示进度对话框 */
    private void showDownloadDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("压缩视频中");

        // Non-cancelable so the dialog stays up until videoOk dismisses it.
        builder.setCancelable(false); // 设置点击返回键或点击空白处不能取消

        final LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (HorizontalProgressBarWithNumber) v.findViewById(R.id.progress);
        builder.setView(v);

        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @Override
    protected void initListener() {
        // Keeps the remaining-character counter current and trims input that goes over 300
        // characters.
        mEditText.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            private int editStart;
            private int editEnd;
            int MAX_LENGTH = 300;// 设置最大长度
            // Remaining characters, recomputed on every change; for example 280 characters typed
            // leaves 20, and 305 leaves -5.
            int Rest_Length = MAX_LENGTH;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the edit, so it still shows the count left after the previous
                // change.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Rest_Length = MAX_LENGTH - mEditText.getText().length();
            }

            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                // temp is the text seen in beforeTextChanged, compared here against the 300 limit.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    // Removes the character just before the cursor; with the cursor at 301 in a
                    // 301-character text this deletes index 300.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // Writing the text back runs this watcher again with the shortened text.
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
        // Set after the watcher is attached so the counter updates for the loaded description.
        mEditText.setText(videoInformationBean.getDescribe());
        videoUrl = videoInformationBean.getVideoAddress();
        // The existing server address is shown as the thumbnail until a local file replaces it.
        ImageLoaderManager.loadImage(mActivity, videoUrl, mIvVideoUrl);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理视频选择结果
        if (requestCode == 10086) {
            // Reached for the request code that getVideo passes to start; a null or empty
            // selection leaves videoFile unchanged.
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                // Only the first path is used, matching the picker's limit of one item.
                String videoPath = selectedPaths.get(0);
                videoFile = new File(videoPath);
                // videoUrl still holds the old address here; it is replaced only after the upload
                // in uploadVideo succeeds.
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
            }
        }
    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Ignores rapid repeat taps so the update is not submitted twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // A description is required before any upload or submit.
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showShort(mActivity, "请添加描述");
                } else {
                    // With no new local file but an existing server address, the description is
                    // saved with the video already on the server.
                    if (videoFile == null || StringUtils.isEmpty(videoFile.getPath())) {
                        if (StringUtils.isEmpty(videoUrl)) {
                            ToastUtil.showShort(mActivity, "请上传视频");
                        } else {
                            mLoadData();
                        }
                    } else {
                        // A new local file goes through uploadVideo, which calls mLoadData only
                        // after the upload returns a URL.
                        uploadVideo();
                    }
                }

                break;
            case R.id.id_iv_video_url:
                // 申请视频权限
                permissionManager.requestVideoPermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // 权限已获取，执行修改视频
                        modifyVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // 权限被拒绝，跳转到设置页
                        permissionManager.gotoPermissionSettings(mActivity);
                    }
                });
                break;
        }
    }

    private void modifyVideo() {
        // With a picked file the user may delete or replace it; with only a server address (or
        // none) the picker opens directly.
        if (null != videoFile) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);
            dialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        // Clearing both values makes the release button demand a new video until
                        // one is picked.
                        videoFile = null;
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
            dialog.show();
        } else {
            getVideo();
        }
    }

    private void getVideo() {
        // MediaPicker视频选择
        MediaPickerManager.with(this)
                .multiSelect(false) // 是否支持多选
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1) // 最大选择数量
                .showLastSelected(false) // 是否显示上次选择的内容
                .start(10086); // 请求码，用于onActivityResult回调
    }

    /**
     * 读取某路径下的视频文件的大小
     *
     * @param videoPath 视频文件绝对路径
     * @return 文件大小，如果文件不存在就返回0
     */
    private String getFileSize(String videoPath) {
        File file = new File(videoPath);
        if (!file.exists()) {
            return "0 MB";
        } else {
            // Bytes divided twice by 1024, so 5,242,880 bytes gives "5.0MB".
            return file.length() / 1024f / 1024f + "MB";
        }
    }

    private void videoOk(String videoPath) {
        LogUtils.i(videoPath);
        // Replaces the picked file and shows a thumbnail taken from the video at that path.
        videoFile = new File(videoPath);
        Bitmap bitmap = VideoUtlis.getVideoThumbnail(videoPath);
        mIvVideoUrl.setImageBitmap(bitmap);
        downloadDialog.dismiss();
    }

    private void uploadVideo() {
        if (videoFile != null) {
            // The callback acts only on a non-null bean; code 1 means success, and any other code
            // is shown as a toast.
            SavePhotoUtils.saveFile(videoFile, "/video", (SavePhotoBean bean) -> {
                if (bean != null) {
                    if (1 == bean.getCode()) {
                        // The first https URL of the upload becomes the address sent by mLoadData.
                        videoUrl = bean.getUrl().getHttps().get(0);
                        mLoadData();
                    } else {
                        ToastUtil.showLong(this, bean.getCode());
                    }
                }
            });
        } else {
            ToastUtil.showShort(mActivity, "请上传视频");
        }
    }


    // 提交修改
    private void mLoadData() {
        Map<String, String> params = new HashMap<>();
        // Identifies which video the update applies to.
        params.put("videoId", videoInformationBean.getId());
        params.put("videoAddress", videoUrl);
        params.put("describe", mEditText.getText().toString());

        // The share content reuses the description text.
        params.put("shareContent", mEditText.getText().toString());
        // The share title comes from the app-wide system configuration.
        params.put("shareTitle", JGApplication.getConfigSystem().getData().getShareTitle());

        // Posts the update with the access token in the Authorization header.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/video/update"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Only a code of "000" leads to the confirmation dialog; any other code
                        // ends here with no message.
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);

                        if ("000".equals(bean.getCode())) {
                            GeneralDialog gn = new GeneralDialog(mActivity,
                                    android.R.style.Theme_InputMethod);
                            gn.setTitleTxt("提示");
                            gn.setContentTxt("您的视频已提交，请等待管理员审核。");
                            gn.setCure(View.GONE);
                            gn.setYesTxt("确定");
                            // Confirming closes the dialog and finishes the activity.
                            gn.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                finish();

                            });
                            gn.setOnCureButtonClickListener(Dialog::dismiss);
                            gn.show();
                        }
                    }
                });
    }

}
