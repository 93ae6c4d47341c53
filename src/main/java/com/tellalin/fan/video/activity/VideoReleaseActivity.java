/*
 * Lets the user pick one local video, write a description and publish both. A tap on the thumbnail
 * asks for video permission and then opens the single-video picker, or first offers to remove or
 * replace a video already chosen. The picker's answer comes back through onActivityResult and is
 * stored in videoFile. The release button checks the text and videoFile and calls uploadVideo. A
 * reply code of 1 there hands the first https address to release, which posts it with the
 * description and shows a confirmation that closes the screen.
 */
package com.tellalin.fan.video.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
 * 发布视频：选择一个本地视频并填写描述，视频先上传（/uploadFile，项目 "/video"），再以返回的地址
 * 提交 /video/add，提交后等待管理员审核。与 VideoUpdateActivity 共用布局。
 */
public class VideoReleaseActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_video_url)
    ImageView mIvVideoUrl;
    @BindView(R.id.circle_release_content_et)
    EditText mEditText;
    @BindView(R.id.circle_release_input_num_tv)
    TextView mControlInputTv;

    /**
     * Null until a video is picked and again after the user removes it; the release button will
     * not upload while it is null.
     */
    private File videoFile;
    /**
     * Created in initView; permission results are forwarded to it, so it has to exist before any
     * permission request is made.
     */
    MediaPermissionManager permissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on to the manager that made the request.
        permissionManager.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_release;
    }

    @Override
    protected void initView() {
        permissionManager = new MediaPermissionManager(this);
        // Shows the full allowance of 300 before any typing; the watcher keeps the label current
        // afterwards.
        mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + 300 + "</font>字"));
    }

    @Override
    protected void initTitle() {
        // The back icon closes the screen without keeping the chosen video or text.
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("发布视频")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            private int editStart;
            private int editEnd;
            int MAX_LENGTH = 300;// 设置最大长度
            // Holds the remaining count computed in onTextChanged, so beforeTextChanged shows the
            // value left by the previous edit.
            int Rest_Length = MAX_LENGTH;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count: after the fifth character it is 300 - 5 = 295, and it can
                // briefly be -1 while the text is one over the limit.
                Rest_Length = MAX_LENGTH - mEditText.getText().length();
            }

            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed: with 301
                // characters and the cursor at the end, delete(300, 301) drops the last one and
                // leaves 300.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "您输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText runs this watcher again on the shortened text, which refreshes the
                    // counter.
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理视频选择结果
        if (requestCode == 10086) {
            // 10086 is the code getVideo passes to the picker, and only the first path is used
            // because the picker allows one item. An empty or missing result leaves the earlier
            // video in place.
            ArrayList<String> selectedPaths = MediaPickerManager.getSelectedPaths(data);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                videoFile = new File(selectedPaths.get(0));
                // The preview loaded from the file replaces the add placeholder, which selectVideo
                // puts back when the video is removed.
                ImageLoaderManager.loadImage(mActivity, videoFile, mIvVideoUrl);
            }
        }
    }

    @OnClick({R.id.id_btn_release, R.id.id_iv_video_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_release:
                // Returns early when isDoubleClick reports a repeat tap, so a fast second tap does
                // not start another upload.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The description is checked before the video, so with both missing only the
                // description message is shown.
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showShort(mActivity, "请添加描述");
                } else if (videoFile == null) {
                    ToastUtil.showShort(mActivity, "请上传视频");
                } else {
                    uploadVideo();
                }
                break;
            case R.id.id_iv_video_url:
                // 申请视频权限
                permissionManager.requestVideoPermission(new MediaPermissionManager.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        selectVideo();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // A refusal sends the user to the permission settings instead of showing a
                        // message.
                        permissionManager.gotoPermissionSettings(mActivity);
                    }
                });
                break;
        }
    }

    /**
     * 已选视频时先让用户选择删除或重新选择，否则直接打开选择器。
     */
    private void selectVideo() {
        if (null != videoFile) {
            ArrayList<String> list = new ArrayList<>();
            list.add("删除视频");
            list.add("上传视频");
            ListBottomDialog dialog = new ListBottomDialog(mActivity);
            dialog.setList(list);
            // Positions follow the list order: 0 clears videoFile and restores the add
            // placeholder, 1 opens the picker again, and any other position does nothing.
            dialog.setCallback(position -> {
                switch (position) {
                    case 0:
                        videoFile = null;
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
        // Allows one video and no images; the request code must stay equal to the one
        // onActivityResult checks.
        MediaPickerManager.with(this)
                .multiSelect(false)
                .showImage(false)
                .showVideo(true)
                .maxSelectCount(1)
                .showLastSelected(false)
                .start(10086);
    }

    private void uploadVideo() {
        SavePhotoUtils.saveFile(videoFile, "/video", (SavePhotoBean bean) -> {
            // A null bean ends the flow with no message, leaving everything in place so release
            // can be tapped again.
            if (bean != null) {
                // Upload success is the number 1 here, while the publish reply below uses the
                // string "000". The first https address becomes the videoAddress sent to the
                // server.
                if (1 == bean.getCode()) {
                    release(bean.getUrl().getHttps().get(0));
                } else {
                    ToastUtil.showLong(this, "视频上传失败");
                }
            }
        });
    }

    // 提交发布
    private void release(String videoUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("videoAddress", videoUrl);
        params.put("describe", mEditText.getText().toString());
        // 分享内容与描述相同
        params.put("shareContent", mEditText.getText().toString());
        // The share title comes from the app's system configuration, not from user input.
        params.put("shareTitle", JGApplication.getConfigSystem().getData().getShareTitle());

        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.VIDEO_ADD))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Only a message is shown; videoFile and the text stay, so tapping release
                        // again uploads the video again.
                        ToastUtil.showShort(mActivity, "发布失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Only "000" counts as success; any other code shows the server's message
                        // and keeps the screen open.
                        if ("000".equals(bean.getCode())) {
                            GeneralDialog gn = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                            gn.setTitleTxt("提示");
                            gn.setContentTxt("您的视频已提交，请等待管理员审核。");
                            // With the cancel button hidden, leaving the dialog through its
                            // confirm button also closes this screen.
                            gn.setCure(View.GONE);
                            gn.setYesTxt("确定");
                            gn.setOnSureButtonClickListener(dialog -> {
                                dialog.dismiss();
                                finish();
                            });
                            gn.setOnCureButtonClickListener(Dialog::dismiss);
                            gn.show();
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }
}
