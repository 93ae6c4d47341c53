/*
 * Shows the details of one drawing passed in through the Intent and lets the user share it,
 * collect or uncollect it, call customer service, enable or shield it, and download its original
 * file. initView reads the extras, and initTitle builds the title bar and the "more" popup, then
 * fills the views when the server code is "000". The download button runs getShelterContact, which
 * gets the file URL. download then computes the local path and asks for confirmation, and
 * downloadFile requests storage permissions, downloads with a progress dialog, and offers to open
 * the file or copy its path. drawingBean, status, THE_BROCHURE, Tips_Name and noticeDialog are
 * shared across these steps, and enable or shield end by finishing and posting DrawingRefreshBus.
 */
package com.tellalin.fan.ui.activity.industry.drawing;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.maning.updatelibrary.InstallUtils;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.elvaza.framelibrary.utils.permissions.OnPermission;
import com.elvaza.framelibrary.utils.permissions.Permissions;
import com.elvaza.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.DrawingRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.industry.drawing.DrawingBean;
import com.tellalin.fan.entity.industry.drawing.DrawingDetailsBean;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.utlis.AndroidFileUtil;
import com.tellalin.fan.utlis.CallPhoneUtils;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.DialogUtils;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.HorizontalProgressBarWithNumber;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：图纸管理详情
 */
public class DrawingAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Thumbnail view bound by ButterKnife; the title and content TextViews below are bound the
     * same way.
     */
    @BindView(R.id.id_iv_drawing)
    ImageView mIvDrawing;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_time)
    TextView mTvTime;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    /**
     * Title bar: left image closes the page, right image 1 toggles the popup, and right image 2
     * shows the status icon and opens the enable/shield dialog, all through onClick.
     */
    TitleBuilderView titleBuilder;
    /**
     * Created once in setMorePopupWindow and toggled by more().
     */
    private PopupWindow popupWindow;
    private View viewMore;
    /**
     * Collection label inside the popup; it exists only after setMorePopupWindow has inflated the
     * popup view.
     */
    TextView mTvMoreCollection;

    /**
     * Copied from drawingBean in initTitle; 1 selects the shield path and any other value selects
     * the start-up path.
     */
    private int status;
    /**
     * Response bean passed through the Intent; initTitle reads it without a null check, so the
     * extra must be present.
     */
    DrawingDetailsBean drawingDetailsBean;
    /**
     * Set only when drawingDetailsBean has code "000"; collection, share and download all read it.
     */
    DrawingBean drawingBean;
    /**
     * Sent as "ids" by startUp and shield, while collection and download send drawingBean.getId().
     */
    String drawingId;
    /**
     * Progress dialog built by showDownloadDialog and dismissed in onComplete.
     */
    private Dialog downloadDialog;
    /**
     * Progress bar inside downloadDialog; it is assigned in showDownloadDialog, which runs before
     * the download starts, so onLoading can use it.
     */
    private HorizontalProgressBarWithNumber mProgress;
    /**
     * Confirmation dialog from download; downloadFile flips its mShowing flag back before
     * dismissing it.
     */
    private GeneralDialog noticeDialog;
    private String adPic;
    private String pic;
    /**
     * Absolute local path of the downloaded file, set in download and used as the download target
     * and by openFile.
     */
    String THE_BROCHURE = "";
    /**
     * Same file name under the display prefix; this is the text copied to the clipboard after the
     * download.
     */
    String Tips_Name = "";
    private Object[] split;

    @Override
    protected int initLayout() {
        return R.layout.activity_drawing_administration_details;
    }

    @Override
    protected void initView() {
        // initTitle depends on both extras being read here first.
        drawingId = getIntent().getStringExtra("drawingId");//获取图纸Id
        drawingDetailsBean = (DrawingDetailsBean) getIntent().getSerializableExtra("drawingDetailsBean");//获取图纸信息
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {

        // This activity is the click listener for all three title images, and onClick dispatches
        // by view id.
        titleBuilder = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("图纸详情")
                .setRightTextListener(this)
                .setRightImageRes2(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage2Listener(this)
                .setRightImageRes1(R.mipmap.icon_more)
                .setRightImage1Listener(this);
        // Must run before the block below, because it creates mTvMoreCollection.
        setMorePopupWindow();

        // On any other code the views stay empty and drawingBean stays null.
        if ("000".equals(drawingDetailsBean.getCode())) {
            drawingBean = drawingDetailsBean.getData();
            status = drawingBean.getStatus();
            // The icon for right image 2 mirrors status: 1 shows icon_start_up, any other value
            // shows icon_shield.
            if (status == 1) {
                titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
            } else {
                titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
            }

            //图片
            ImageLoaderManager.loadImage(mActivity,drawingBean.getThumbnail(),mIvDrawing);
            //标题
            mTvTitle.setText(drawingBean.getTitle());
            //内容
            mTvContent.setText(drawingBean.getContent());
            //收藏
            if (drawingBean.isCollect()) {
                // The label mirrors the collect flag; collection() updates it again after each
                // successful toggle.
                mTvMoreCollection.setText("已收藏");
            } else {
                mTvMoreCollection.setText("收藏");
            }
        }
    }

    /**
     * 更多
     */
    private void setMorePopupWindow() {
        // The popup is one fifth of the screen wide and one eighth tall, e.g. 1080x1920 gives
        // 216x240.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int dividend = 8;
        int height = display.getHeight() / dividend;

        // Slides the content down from -height to 0 over 500 ms, so it appears to drop from the
        // title bar.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -height, 0);
        animation.setDuration(500);

        // The view and window are built once, but the animation and listeners below are applied on
        // every call.
        if (popupWindow == null) {
            viewMore = LayoutInflater.from(mActivity).inflate(R.layout.layout_more, null);
            mTvMoreCollection = viewMore.findViewById(R.id.id_tv_more_collection);

            popupWindow = new PopupWindow(viewMore, width / 5, height);
            // A transparent background is set so that outside touches can dismiss the popup.
            ColorDrawable dw = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);// 设置可允许在popupwindow之外的地方点击
            popupWindow.update();
            popupWindow.setTouchable(true);// 设置popupwindow可点击
            popupWindow.setFocusable(true); // 设置popuwindow获取焦点
            viewMore.setFocusableInTouchMode(true);//解决软键盘不显示问题
        }

        viewMore.setAnimation(animation);
        viewMore.startAnimation(animation);

        //分享
        viewMore.findViewById(R.id.id_tv_more_share).setOnClickListener(view -> {
            share();
            popupWindow.dismiss();
        });
        //收藏
        viewMore.findViewById(R.id.id_tv_more_collection).setOnClickListener(view -> {
            // Stops here when the user is not logged in, leaving the popup open.
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了收藏看信息。")) {
                return;
            }

            // An existing collection goes through a confirmation dialog; a new one is added
            // directly.
            if (drawingBean.isCollect()) {
                cancelCollection();
            } else {
                collection(false);
            }

            popupWindow.dismiss();
        });
        //举报
        viewMore.findViewById(R.id.id_tv_more_report).setOnClickListener(view -> {
            // Report only closes the popup.
            popupWindow.dismiss();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    //客服热线、下载图纸
    @OnClick({R.id.id_ll_download, R.id.id_ll_customer_service})
    public void onViewClicked(View view) {
        // Both buttons ignore rapid repeat clicks through NoDoubleClickUtils.
        switch (view.getId()) {
            case R.id.id_ll_customer_service://跳转拨号页面
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                CallPhoneUtils.DIALPhoneCustomerService(mActivity);
                break;
            case R.id.id_ll_download://下载图纸进行数据的获取
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Downloading also requires a login before the server is asked for the file.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再获取信息。")) {
                    return;
                }

                getShelterContact();
                break;
        }
    }

    //判断当前用户是否有权限下载和查看
    private void getShelterContact() {
        // GETs /drawing/getOriginalDrawing with the drawing id and a bearer token when one exists.
        // Code "000" means the data field is the file URL, which goes to download(); any other
        // code opens the permission dialog built from the bean and the response. Network errors
        // are only logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("drawingId", drawingBean.getId());

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/getOriginalDrawing"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("图纸详情" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            download(baseBean.getData());
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setDrawingDetailsViewPermissionDialog(drawingBean, baseBean);
                        }
                    }
                });
    }

    //打开已下载的图纸文件
    private void openFile(String pdfPath) {
        try {
            Uri uri;
            File file = new File(pdfPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            mActivity.grantUriPermission(mActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            LogUtils.i("sssopneFile: uri " + uri.toString());

            // The MIME type is derived from the file path so the system can pick a viewer; if no
            // app can open it, the exception is caught and logged.
            intent.setDataAndType(uri, AndroidFileUtil.getMIMEtype(pdfPath));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.i("sssloadAccessorySuccess: error " + e.toString());
        }
    }

    //下载图纸
    private void download(String pic) {
        // Builds the download confirmation; the buttons and text change below when the file
        // already exists.
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载图纸！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");

        String title = drawingBean.getTitle();
        String[] split = pic.split("\\.");
        LogUtils.i(Arrays.toString(split));

        // With the title "Fan" and that URL, both paths end in "图纸/Fan.pdf" under their own
        // prefix.
        THE_BROCHURE = JGApplication.getInstance().THE_BROCHURE() + "图纸/" + title + "." + split[split.length - 1];
        Tips_Name = JGApplication.Tips_Name + "图纸/" + title + "." + split[split.length - 1];

        LogUtils.i(THE_BROCHURE);

        // An existing file adds a centre "open" button and relabels the confirm button as
        // re-download.
        if (new File(THE_BROCHURE).exists()) {
            noticeDialog.setContentTxt("已经下载文件是否打开？\n重新下载！");
            noticeDialog.setCenter(View.VISIBLE);
            noticeDialog.setCenterTxt("打开文件");
            noticeDialog.setYesTxt("重新下载");
        }

        // Opens the local copy without downloading again.
        noticeDialog.setOnCenterButtonClickListener((dialog) -> {
            dialog.dismiss();
            openFile(THE_BROCHURE);
        });

        // Starts the permission request first, then clears mShowing on GeneralDialog's direct
        // superclass, so the dismiss() below leaves the dialog on screen; this relies on that
        // superclass declaring mShowing.
        noticeDialog.setOnSureButtonClickListener((dialog) -> {
            try {
                //通过反射设置mShowing为false,点击确定确保Dialog不自动关闭
                downloadFile(pic);
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.dismiss();
        });

        // Cancel only closes the dialog.
        noticeDialog.setOnCureButtonClickListener(Dialog::dismiss);

        noticeDialog.show();
    }

    /**
     * 下载方法
     */
    private void downloadFile(String pic) {
        //判断权限
        Permissions.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Restores mShowing before dismissing, because the confirm handler cleared
                        // it; after that the progress dialog opens and the download goes to
                        // THE_BROCHURE.
                        if (all) {
                            try {
                                //通过反射设置mShowing为true,使Dialog可以正常关闭
                                Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            showDownloadDialog();
                            InstallUtils.with(mActivity)
                                    //必需-下载地址
                                    .setApkUrl(pic)
                                    //非必需-自定义下载路径名
                                    .setApkPath(THE_BROCHURE)
                                    //非必需-下载回调
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {
                                            //下载开始
                                        }

                                        @Override
                                        public void onComplete(String path) {

                                            //下载完成
                                            downloadDialog.dismiss();

                                            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            dialog.setTitleTxt("图纸下载完成！");
                                            dialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（风机圈app资料）查看。");
                                            dialog.setYesTxt("复制地址");
                                            dialog.setCureTxt("取消");
                                            dialog.setCenter(View.VISIBLE);
                                            dialog.setCenterTxt("打开文件");

                                            // Opens the file at THE_BROCHURE, the same path the
                                            // download was written to.
                                            dialog.setOnCenterButtonClickListener((Dialog dialog1) -> {
                                                dialog1.dismiss();
                                                openFile(THE_BROCHURE);
                                            });

                                            // Copies Tips_Name, not the absolute path.
                                            dialog.setOnSureButtonClickListener((Dialog dialog1) -> {
                                                dialog1.dismiss();
                                                copyNumber(Tips_Name, "复制完成");
                                            });

                                            dialog.setOnCureButtonClickListener(Dialog::dismiss);

                                            dialog.show();
                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            //下载中
                                            mProgress.setProgress((int) ((current / (float) total) * 100));
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            //下载失败
                                        }

                                        @Override
                                        public void cancle() {
                                            //下载取消
                                        }
                                    })
                                    //开始下载
                                    .startDownload();
                        } else {
                            // A partial grant restores mShowing so the confirmation can be closed
                            // again, then reports the failure.
                            DialogUtils.setShowing(noticeDialog, true);
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // After a denial, mShowing is restored the same way. A permanent denial
                        // leads to the app's permission settings page; otherwise a toast is shown.
                        DialogUtils.setShowing(noticeDialog, true);
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * Builds the download progress dialog. Back and outside touches cannot close it, so only its
     * cancel button or onComplete dismisses it.
     */
    private void showDownloadDialog() {
        //下载弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业图纸");
        builder.setCancelable(false);
        View v = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * 分享
     */
    private void share() {
        // Builds the extras read by ShareActivity, with shareType fixed to "1".
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", drawingBean.getShareContent());
        bundle.putString("shareUrl", drawingBean.getShareUrl());
        bundle.putString("shareTitle", drawingBean.getShareTitle());
        bundle.putString("shareType", "1");

        // Static fields are set before ShareActivity starts so WXCallBack can tell which drawing
        // and module ("14") the share belongs to.
        WXCallBack.detailsId = "" + drawingBean.getId();
        WXCallBack.moduleType = "14";

        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    //取消收藏
    private void cancelCollection() {
        // Asks for confirmation before collection(true) removes the drawing from collections.
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");

        dialog.setOnSureButtonClickListener((dialog1) -> {
            collection(true);
            dialog1.dismiss();
        });
        dialog.setOnCureButtonClickListener(Dialog::dismiss);

        dialog.show();
    }

    //收藏图纸
    private void collection(boolean isDrawingCollectionsCancel) {
        // true posts to the cancel endpoint and false to the add endpoint, both with drawingId and
        // the optional bearer token.
        String url;
        if (isDrawingCollectionsCancel) {
            url = InterfaceUrl.getInterfaceUrl("/drawing/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/drawing/collect/add");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("drawingId", drawingBean.getId());

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" changes local state; other codes and network errors
                        // leave the flag and label unchanged.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Flips the local flag rather than setting it from the argument, so it
                            // stays in step only as long as each call matches the current state,
                            // which the popup handler ensures.
                            drawingBean.setCollect(!drawingBean.isCollect());
                            if (drawingBean.isCollect()) {
                                mTvMoreCollection.setText("已收藏");
                            } else {
                                mTvMoreCollection.setText("收藏");
                            }
                        }
                    }
                });
    }

    // 复制文字到剪贴板
    public void copyNumber(String ad, String tips) {
        // Puts the text on the system clipboard with the label "text", then shows the given tip as
        // a toast.
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", ad);
        cmb.setPrimaryClip(clip);
        Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Receives the three title bar clicks registered in initTitle.
        switch (v.getId()) {
            case R.id.title_left_imageview://头部左侧图标
                finish();
                break;
            case R.id.title_right_imageview2://头部右侧第二个图标
                showDialog();
                break;
            case R.id.title_right_imageview1://头部右侧第一个图标
                more(v);
                break;
            default:
                break;
        }
    }

    private void more(View view) {
        // The same image opens and closes the popup; it drops 1 px below the anchor.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view, 0, 1);
        } else {
            popupWindow.dismiss();
        }
    }

    private void showDialog() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        // The wording and confirm label follow status: 1 offers shielding, anything else offers
        // enabling.
        if (status == 1) {
            dialog.setContentTxt("您将要屏蔽该条供求，是否继续");
            dialog.setYesTxt("屏蔽");

        } else {
            dialog.setContentTxt("您将要启动该条供求，是否继续");
            dialog.setYesTxt("启动");
        }
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener((dialog1) -> {
            dialog1.dismiss();
            LogUtils.i("status=" + status);
            // status is checked again when the confirm button is clicked.
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        dialog.setOnCureButtonClickListener(Dialog::dismiss);

        dialog.show();
    }

    /**
     * 启动
     */
    private void startUp() {
        // Posts drawingId as "ids" to /drawing/enable. On code "000" it finishes this page and
        // posts DrawingRefreshBus so subscribers refresh; other codes and errors are only logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", drawingId);
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/enable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            finish();
                            EventBus.getDefault().post(new DrawingRefreshBus());
                        }
                    }
                });
    }

    /**
     * 屏蔽
     */
    private void shield() {
        // Mirror of startUp, posting to /drawing/disable instead.
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", drawingId);

        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/drawing/disable"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            finish();
                            EventBus.getDefault().post(new DrawingRefreshBus());
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        // true tells the base activity to register this page with EventBus, so onEvent receives
        // events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DrawingRefreshBus bus) {
        // Any DrawingRefreshBus closes this page, including the ones posted by startUp and shield.
        finish();
    }
}
