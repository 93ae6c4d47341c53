/*
 * Shows one industry overview, passed in the launching intent as a SummaryBean, in a WebView and
 * lets the user share it, toggle its collected state and download its source file. The bean drives
 * everything: initView reads it, initTitle loads its detail URL and collection icon, and
 * onViewClicked dispatches to share, collection or getShelterContact. Downloading is a chain of
 * steps. getShelterContact asks the server for the file URL, download builds the target path and
 * asks for confirmation, and downloadFile requests storage permissions and saves the file while a
 * progress dialog updates. THE_BROCHURE and Tips_Name hold the most recently computed paths for
 * the open and copy buttons.
 */
package com.tellalin.fan.ui.activity.industry.summary;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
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
import com.elvaza.framelibrary.widget.MyWebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.fan.R;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.SummaryRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.industry.summary.SummaryBean;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.utlis.AndroidFileUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.DialogUtils;
import com.tellalin.fan.utlis.SetViewPermissionDialogUtils;
import com.tellalin.fan.view.HorizontalProgressBarWithNumber;
import com.tellalin.fan.view.TitleBuilderView;
import com.tellalin.fan.wxapi.WXCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 概述列表的详情页
 */
public class SummaryDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Collection icon; its drawable is switched between the true and false images to mirror
     * summaryBean.isCollect(), both in initTitle and after each successful collection request.
     */
    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.id_web_view_offer_detail)
    MyWebView mShowDetailWv;
    /**
     * Absolute save path, set by download() and read when the download starts and by each
     * open-file button; it only ever holds the result of the latest download() call.
     */
    String THE_BROCHURE = "";
    /**
     * Shorter location text that the copy-address button puts on the clipboard after a finished
     * download; it is built from the same folder suffix, title and extension as THE_BROCHURE.
     */
    String Tips_Name = "";
    /**
     * Overview being shown; its collect flag is flipped locally after each successful add or
     * cancel request.
     */
    SummaryBean summaryBean;
    String overviewId;
    /**
     * Progress dialog created by showDownloadDialog and dismissed in onComplete.
     */
    private Dialog downloadDialog;
    /**
     * Progress bar inside downloadDialog; showDownloadDialog assigns it, so that must run before
     * the download reports progress.
     */
    private HorizontalProgressBarWithNumber mProgress;
    /**
     * Confirmation dialog built by download(); downloadFile reaches it later to close it once
     * permissions are granted.
     */
    GeneralDialog noticeDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_summary_details;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Copy of the summary content taken in initView.
     */
    String content;

    @Override
    protected void initView() {
        // The launching intent must carry a SummaryBean under the key "summaryBean"; with none,
        // the next line throws NullPointerException. initTitle also dereferences summaryBean, so
        // this must have run first.
        summaryBean = (SummaryBean) getIntent().getSerializableExtra("summaryBean");
        content = summaryBean.getContent();
        overviewId = summaryBean.getId() + "";
    }

    @Override
    protected void initTitle() {
        mShowDetailWv.getSettings().setBlockNetworkImage(false);//显示网页图片
        //解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, WebView blocks http resources on https pages by default; allowing mixed
            // content lets such images load.
            mShowDetailWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mShowDetailWv.setInitialScale(30);// 初始缩放30%
        mShowDetailWv.getSettings().setDisplayZoomControls(true);// 设置显示缩放按钮
        mShowDetailWv.getSettings().setLoadsImagesAutomatically(true);// 自动加载图片
        mShowDetailWv.getSettings().setLoadWithOverviewMode(true);
        mShowDetailWv.getSettings().setUseWideViewPort(true);// 自适应屏幕
        mShowDetailWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 自适应屏幕
        mShowDetailWv.setHorizontalScrollBarEnabled(false);// 水平不显示
        mShowDetailWv.getSettings().setJavaScriptEnabled(true);// 是否可以执行JS脚本
        mShowDetailWv.getSettings().setSupportZoom(true);//网页支持缩放
        mShowDetailWv.getSettings().setBuiltInZoomControls(true);// 设置此属性，可任意比例缩放
        mShowDetailWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        DisplayMetrics metrics = new DisplayMetrics();
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {// 不同密度设置不同的默认缩放
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mShowDetailWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        mShowDetailWv.getSettings().setDefaultTextEncodingName("utf-8");
        mShowDetailWv.loadUrl(summaryBean.getDetailUrl());//加载页面
        // Both the left image and the right text call back into onClick, which only handles the
        // back arrow.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("概述详情")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);
        // The icon starts from the collect flag received with the bean; collection() refreshes it
        // after a change.
        if (summaryBean.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_true, mIvCollection);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_false, mIvCollection);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Each button ignores a tap that NoDoubleClickUtils judges a repeat. Collection and download
     * also stop when CheckLoginDialog.againJudgeLogin returns false. The collect flag picks the
     * collection route: an already collected item asks for confirmation before cancelling,
     * otherwise the add request is sent at once.
     */
    @OnClick({R.id.id_ll_share, R.id.id_ll_collection, R.id.id_ll_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_share:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                share();
                break;
            case R.id.id_ll_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                if (summaryBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.id_ll_download:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再获取信息。")) {
                    return;
                }
                getShelterContact();
                break;
        }
    }

    /**
     * Asks the server for this overview's source file. Response code "000" means data holds the
     * file URL, which is passed to download(); any other code is handed, with the bean, to
     * SetViewPermissionDialogUtils. Network errors are only logged.
     */
    private void getShelterContact() {

        HashMap<String, String> params = new HashMap<>();
        params.put("overviewId", summaryBean.getId());
        GetBuilder builder = OkHttpUtils
                .get();
        // The token is sent only when present, appended directly after "bearer"; without a token
        // the request goes out with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getSourceFile"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("概述详情" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            download(baseBean.getData());
                        } else {
                            SetViewPermissionDialogUtils dialog = new SetViewPermissionDialogUtils(mActivity);
                            dialog.setSummaryDetailsViewPermissionDialog(summaryBean, baseBean);
                        }
                    }
                });
    }

    /**
     * @Title: openFile
     * @Description: 打开文件
     */
    private void openFile(String filePath) {
        try {
            File file = new File(filePath);
            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            } else {
                contentUri = Uri.fromFile(file);
            }
            mActivity.grantUriPermission(mActivity.getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtils.i("sssopneFile: uri " + contentUri.toString());
            // The MIME type is derived from the path so that the system offers viewers matching
            // the file.
            intent.setDataAndType(contentUri, AndroidFileUtil.getMIMEtype(filePath));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.i("sssloadAccessorySuccess: error " + e.toString());
        }
    }

    /**
     * Builds the save path from the title and the URL's extension and refuses titles that would
     * leave the download folder. It then shows a confirm dialog: download starts downloadFile and
     * cancel closes it. If the file already exists, a middle open-file button appears and the
     * download button becomes re-download.
     */
    private void download(String fileUrl) {
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载概述！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        String title = summaryBean.getTitle();
        // The extension is the text after the last dot of the URL, e.g. ".../a/report.pdf" gives
        // "pdf"; a URL with no dot leaves the whole URL as the only element.
        String[] split = fileUrl.split("\\.");
        LogUtils.i(Arrays.toString(split));
        String brochureFolder = JGApplication.getInstance().THE_BROCHURE() + "概述/";
        String brochurePath = brochureFolder + title + "." + split[split.length - 1];
        // The title comes from the server and may contain path parts; e.g. a title of "../x"
        // resolves outside 概述/ and is refused before either field is changed.
        if (!isInsideFolder(brochureFolder, brochurePath)) {
            ToastUtil.showShort(mActivity, "文件名无效");
            return;
        }
        // Kept in fields so the later button listeners and download callbacks can read them.
        THE_BROCHURE = brochurePath;
        Tips_Name = JGApplication.Tips_Name + "概述/" + title + "." + split[split.length - 1];
        LogUtils.i(THE_BROCHURE);
        if (new File(THE_BROCHURE).exists()) {
            noticeDialog.setContentTxt("已经下载文件是否打开？\n重新下载！");
            noticeDialog.setCenter(View.VISIBLE);
            noticeDialog.setCenterTxt("打开文件");
            noticeDialog.setYesTxt("重新下载");
        }
        noticeDialog.setOnCenterButtonClickListener((dialog) -> {
            dialog.dismiss();
            openFile(THE_BROCHURE);
        });
        noticeDialog.setOnSureButtonClickListener((dialog) -> {
            try {
                downloadFile(fileUrl);
                // Reflection on the dialog's direct superclass. When that superclass is Android's
                // Dialog, clearing mShowing makes the dismiss() below return without closing, so
                // the confirm dialog stays up while permissions are requested; downloadFile sets
                // mShowing back to true before it really dismisses the dialog.
                Class<?> cls_parent = dialog.getClass().getSuperclass();
                Field field = cls_parent.getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        noticeDialog.setOnCureButtonClickListener(Dialog::dismiss);
        noticeDialog.show();
    }

    /**
     * Tests whether path lies inside folder once both are canonical, with ".." and symlinks
     * resolved. A separator is appended to the base so that a sibling such as "/d/概述x/f" is not
     * treated as inside "/d/概述". An IOException during canonicalisation counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Requests both storage permissions. If all are granted, it closes the confirm dialog, shows
     * the progress dialog and has InstallUtils save fileUrl to THE_BROCHURE; on completion the
     * user can open the file or copy Tips_Name. A partial grant or a denial shows a toast, or
     * opens the app's permission settings when the denial is permanent.
     */
    private void downloadFile(String fileUrl) {
        Permissions.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                // 权限申请结果监听
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissions, boolean isAll) {
                        if (isAll) {
                            try {
                                // Restores the mShowing flag that the sure-button handler cleared,
                                // so the dismiss() below actually closes the dialog.
                                Class<?> cls_parent = noticeDialog.getClass().getSuperclass();
                                Field field = cls_parent.getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            // Must come before startDownload, because onLoading writes into
                            // mProgress, which this call creates.
                            showDownloadDialog();
                            InstallUtils.with(mActivity)
                                    //下载地址
                                    .setApkUrl(fileUrl)
                                    //文件的绝对路径
                                    .setApkPath(THE_BROCHURE)

                                    .setCallBack(new InstallUtils.DownloadCallBack() {

                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onComplete(String path) {
                                            downloadDialog.dismiss();
                                            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            dialog.setTitleTxt("概述下载完成！");
                                            dialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（风机圈app资料）查看。");
                                            dialog.setYesTxt("复制地址");
                                            dialog.setCureTxt("取消");
                                            dialog.setCenter(View.VISIBLE);
                                            dialog.setCenterTxt("打开文件");
                                            dialog.setOnCenterButtonClickListener((dialog1) -> {
                                                        dialog1.dismiss();
                                                        openFile(THE_BROCHURE);
                                                    }
                                            );
                                            dialog.setOnSureButtonClickListener((dialog1) ->
                                            {
                                                dialog1.dismiss();
                                                // Copies the user-facing location Tips_Name, not the
                                                // absolute THE_BROCHURE path.
                                                copyNumber(Tips_Name, "复制完成");
                                            });
                                            dialog.setOnCureButtonClickListener(Dialog::dismiss);
                                            dialog.show();
                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            // Percentage of bytes received, computed in float,
                                            // e.g. 512 of 2048 gives 25.
                                            mProgress.setProgress((int) (current / (float) total * 100));
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                        }

                                        @Override
                                        public void cancle() {

                                        }
                                    })
                                    .startDownload();
                        } else {
                            DialogUtils.setShowing(noticeDialog, true);
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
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
     * Puts str on the clipboard as plain text labelled "text" and shows tip as a short toast.
     */
    public void copyNumber(String str, String tip) {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", str);
        cm.setPrimaryClip(clipData);
        Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();

    }

    /**
     * 显示下载进度
     */
    private void showDownloadDialog() {
        // Back and outside taps cannot close it; only the negative button can, and that button
        // only dismisses the dialog, with no call to InstallUtils.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业概述");
        builder.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = (HorizontalProgressBarWithNumber) view.findViewById(R.id.progress);
        builder.setView(view);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; taps on the right title text fall through.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }

    }

    /**
     * Passes the description, detail URL and title to ShareActivity with share type "1".
     * WXCallBack.detailsId and moduleType are static, app-wide fields and are set right before
     * ShareActivity starts.
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", summaryBean.getContent());
        bundle.putString("shareUrl", summaryBean.getDetailUrl());
        bundle.putString("shareTitle", summaryBean.getTitle());
        bundle.putString("shareType", "1");
        WXCallBack.detailsId = summaryBean.getId() + "";
        WXCallBack.moduleType = "16";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Confirms before cancelling: the sure button sends collection(true) and closes the dialog;
     * the other button only closes it.
     */
    private void cancelCollection() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");
        dialog.setOnSureButtonClickListener(dialog1 -> {
            collection(true);
            dialog1.dismiss();
        });
        dialog.setOnCureButtonClickListener(Dialog::dismiss);
        dialog.show();
    }

    /**
     * A type of true cancels the collection and false adds it. On code "000" the server message is
     * shown and the local flag and icon flip, so the next tap takes the opposite route. Other
     * codes change nothing, and network errors are only logged.
     */
    private void collection(boolean type) {
        String url;
        if (type) {
            url = InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/add");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("overviewId", summaryBean.getId() + "");
        PostFormBuilder builder = OkHttpUtils
                .post();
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
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            summaryBean.isCollect(!summaryBean.isCollect());
                            if (summaryBean.isCollect()) {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_true, mIvCollection);
                            } else {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_false, mIvCollection);
                            }
                        }
                    }
                });
    }

    /**
     * Any SummaryRefreshBus event closes this page; POSTING delivers it on the thread that posted
     * it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus bus) {
        finish();
    }
}
