/*
 * Shows one industry overview record passed in through the intent and lets the user share it, add
 * or remove it as a favourite, download its source file, and enable or disable it. Bottom-bar
 * clicks arrive in onViewClicked and title-bar clicks in onClick; the favourite, download and
 * enable/disable actions each call a server endpoint through OkHttpUtils, adding a bearer token
 * when one is stored. Downloading is a chain: getShelterContact fetches the file URL, download
 * builds the local path and asks for confirmation, downloadFile requests storage permission and
 * streams the file behind a progress dialog, and openFile hands the saved file to another app. The
 * fields summaryBean, status, THE_BROCHURE, Tips_Name, noticeDialog, downloadDialog and mProgress
 * carry state between these steps. A successful enable or disable closes the screen and posts a
 * refresh event.
 */
package com.tellalin.fan.ui.activity.industry.summary;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SummaryAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_web_view_offer_detail)
    MyWebView mShowDetailWv;
    String title;
    String url;
    String content;
    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    private Dialog downloadDialog;
    TitleBuilderView titleBuilder;
    /**
     * Created in showDownloadDialog and written by onLoading, so it stays null until the first
     * download starts and is replaced by each new progress dialog.
     */
    private HorizontalProgressBarWithNumber mProgress;
    /**
     * Required intent extra: initView calls getId on it straight away, so launching this screen
     * without it throws a NullPointerException.
     */
    SummaryBean summaryBean;
    /**
     * Full local path of the file for the current download, set in download() and read by
     * downloadFile and openFile; Tips_Name holds the same relative name under a display prefix and
     * is used only for copying to the clipboard.
     */
    String THE_BROCHURE = "";
    String Tips_Name = "";
    /**
     * Confirm dialog built in download(), kept in a field so the permission callbacks in
     * downloadFile can close it or leave it open.
     */
    GeneralDialog noticeDialog;
    /**
     * Read once in initTitle and never changed afterwards; 1 takes the disable (shield) branch in
     * showDialog and any other value takes the enable branch.
     */
    int status;
    /**
     * String form of the record id, sent as the ids parameter to the enable and disable endpoints.
     */
    String overviewId;

    @Override
    protected int initLayout() {
        return R.layout.activity_summary_details;
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true subscribes this activity to the event bus, so onEvent receives every
        // SummaryRefreshBus that is posted.
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // This extra is used only as the share link; download() gets its URL from the server
        // response instead.
        url = intent.getStringExtra("url");
        summaryBean = (SummaryBean) intent.getSerializableExtra("summaryBean");
        // Appending an empty string turns the id into a String whatever type getId returns.
        overviewId = summaryBean.getId() + "";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)        //设置TitleBar左边图片
                .setMiddleTitleText("概述详情")                                   //设置TitleBar文本
                .setRightTextListener(this)                 //设置TitleBar右边监听
                .setRightImageRes2(R.mipmap.icon_already_start_up)               //设置TitleBar状态
                .setLeftTextOrImageListener(this)           //设置TitleBar左边监听
                .setRightImage2Listener(this);            //设置TitleBar右边图片监听
        status = summaryBean.getStatus();
        if (status == 1) {
            titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);        //已启动
        } else {
            titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_shield);      //已屏蔽
        }


        // The icon reflects the collected state at launch; collection() redraws it after each
        // successful toggle.
        if (summaryBean.isCollect() == true) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_true, mIvCollection);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_false, mIvCollection);
        }

    }

    @OnClick({R.id.id_ll_share, R.id.id_ll_collection, R.id.id_ll_download})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            //分享
            case R.id.id_ll_share:
                // NoDoubleClickUtils filters repeat taps, so a quick second tap on any of the
                // three buttons is ignored.
                if (NoDoubleClickUtils.isDoubleClick())
                    return;
                share();
                break;
            //收藏
            case R.id.id_ll_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Favouriting and downloading go ahead only when againJudgeLogin returns true; the
                // message string is passed to it for the not-logged-in case.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                // An item that is already collected goes through a confirmation dialog before
                // removal, while adding happens at once.
                if (summaryBean.isCollect() == true) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            //下载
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
     * 获取概述文件接口
     */
    private void getShelterContact() {
        HashMap<String, String> map = new HashMap<>();
        map.put("overviewId", summaryBean.getId());
        GetBuilder getBuilder = OkHttpUtils
                .get();
        // The Authorization header is added only when a token is stored; without one the request
        // is sent with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/getSourceFile"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged, and the user sees no message.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("概述详情" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Code "000" means success, and getData then holds the file URL; any other
                        // code hands the whole response to the view-permission dialog helper.
                        if ("000".equals(baseBean.getCode())) {
                            download(baseBean.getData());
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setSummaryDetailsViewPermissionDialog(summaryBean, baseBean);
                        }
                    }
                });
    }

    /**
     * 文件打开
     */
    private void openFile(String THE_BROCHURE) {
        try {
            Uri uri;
            File file = new File(THE_BROCHURE);
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            mActivity.grantUriPermission(mActivity.getPackageName(), uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtils.i("sssopneFile: uri " + uri.toString());
            // The MIME type is derived from the file name so the system can pick a matching viewer
            // app.
            intent.setDataAndType(uri, AndroidFileUtil.getMIMEtype(THE_BROCHURE));
            mActivity.startActivity(intent);
        } catch (Exception error) {
            // A missing viewer app or a bad path ends here: it is logged and nothing is shown to
            // the user.
            LogUtils.i("sssloadAccessorySuccess: error " + error.toString());
        }
    }

    /**
     * 概述文件下载弹框
     */
    private void download(String url) {
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载概述！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        String title = summaryBean.getTitle();
        String substring = url;
        String[] strs;
        // The regex-escaped dot splits on literal dots, and the last piece becomes the extension.
        // For example, ".../docs/plan.pdf" gives "pdf" and a path ending in "概述/<title>.pdf"; a
        // URL with no dot yields a single piece, so the whole URL is appended after the title.
        strs = substring.split("\\.");
        LogUtils.i(Arrays.toString(strs));
        THE_BROCHURE = JGApplication.getInstance().THE_BROCHURE() + "概述/" + title + "." + strs[strs.length - 1];
        Tips_Name = JGApplication.Tips_Name + "概述/" + title + "." + strs[strs.length - 1];
        LogUtils.i(THE_BROCHURE);
        File file = new File(THE_BROCHURE);
        File folder = new File(JGApplication.getInstance().THE_BROCHURE() + "概述/");
        // The title comes from server data and is placed into the path, so this check refuses any
        // result that resolves outside the 概述 folder, such as a title containing "../"; in that
        // case only a log line is written and no dialog appears.
        if (!isInsideFolder(folder, file)) {
            LogUtils.i("invalid file path: " + THE_BROCHURE);
            return;
        }
        // When the file already exists, the dialog switches to an open-or-re-download choice; only
        // in this case is the center button configured, although its listener is attached either
        // way.
        if (file.exists()) {
            noticeDialog.setContentTxt("已经下载文件是否打开？\n重新下载！");
            noticeDialog.setCenter(0);
            noticeDialog.setCenterTxt("打开文件");
            noticeDialog.setYesTxt("重新下载");
        }
        noticeDialog.setOnCenterButtonClickListener((dialog) -> {
            dialog.dismiss();
            openFile(THE_BROCHURE);
        });
        noticeDialog.setOnSureButtonClickListener((dialog) -> {
            try {
                downloadFile(url);
                // downloadFile only starts an asynchronous permission request. The mShowing field
                // on the dialog's superclass is then cleared, so when that superclass is the
                // framework Dialog, the dismiss() below returns without closing it and the dialog
                // stays up until the permission result. If the reflection fails, the error is
                // printed and dismiss closes the dialog normally.
                Field mShowing = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                mShowing.setAccessible(true);
                mShowing.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        noticeDialog.setOnCureButtonClickListener((dialog) -> dialog.dismiss());
        noticeDialog.show();
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the compare. Appending the
     * separator stops a sibling such as ".../概述x/f" from passing for the folder ".../概述". An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载文件(文件路径解析)
     */
    private void downloadFile(String url) {
        Permissions.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> grantedPermission, boolean isAll) {
                        // isAll is true only when every requested permission was granted.
                        if (isAll) {
                            try {
                                // mShowing is set back to true first so the following dismiss()
                                // really closes the confirm dialog left open by the click handler.
                                Field mShowing = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                mShowing.setAccessible(true);
                                mShowing.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            //弹框弹出提示下载但不可点击
                            showDownloadDialog();
                            InstallUtils.with(mActivity)
                                    //必须-下载地址
                                    .setApkUrl(url)
                                    //非必须-存储路径
                                    .setApkPath(THE_BROCHURE)
                                    //非必须-下载回调
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onComplete(String path) {
                                            // On completion the progress dialog closes and a new
                                            // dialog offers to open the file or copy its display
                                            // path.
                                            downloadDialog.dismiss();
                                            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            generalDialog.setTitleTxt("概述下载完成！");
                                            generalDialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（风机圈app资料）查看。");
                                            generalDialog.setYesTxt("复制地址");
                                            generalDialog.setCureTxt("取消");
                                            generalDialog.setCenter(0);
                                            generalDialog.setCenterTxt("打开文件");
                                            generalDialog.setOnCenterButtonClickListener((dialog) -> {
                                                dialog.dismiss();
                                                openFile(THE_BROCHURE);
                                            });
                                            generalDialog.setOnSureButtonClickListener((dialog) -> {
                                                dialog.dismiss();
                                                // Copies Tips_Name, the display-style path, not the
                                                // real storage path in THE_BROCHURE.
                                                copyNumber(Tips_Name, "复制完成");
                                            });
                                            generalDialog.setOnCureButtonClickListener((dialog) -> dialog.dismiss());
                                            generalDialog.show();
                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            // The float cast avoids integer division, which would
                                            // stay 0 until the end. For example, current 512 and
                                            // total 2048 give 0.25, and 0.25 × 100 gives 25; with
                                            // total and current both 0 the result is NaN, which
                                            // the int cast turns into 0.
                                            mProgress.setProgress((int) ((current / (float) total) * 100));
                                        }

                                        @Override
                                        public void onFail(Exception e) {

                                        }

                                        @Override
                                        public void cancle() {
                                        }
                                    })
                                    //开始下载
                                    .startDownload();
                        } else {
                            // On a partial grant the confirm dialog is still visible, so its
                            // showing flag is restored to let a later button tap close it, and a
                            // short toast reports the failure.
                            DialogUtils.setShowing(noticeDialog, true);
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> deniedPermission, boolean quick) {
                        DialogUtils.setShowing(noticeDialog, true);
                        // quick selects sending the user to the app's permission settings;
                        // otherwise only a toast is shown. Either way, the confirm dialog's
                        // showing flag is restored first.
                        if (quick) {
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * 复制文本到剪贴板
     */
    public void copyNumber(String certainNumPackage, String str) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("text", certainNumPackage);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        // The second argument is shown as the confirmation toast after copying.
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 文件下载提示框
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业概述");
        // Back presses and outside taps cannot close this dialog; only the cancel button can, and
        // that button makes no call to the download itself.
        builder.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = (HorizontalProgressBarWithNumber) view.findViewById(R.id.progress);
        builder.setView(view);
        builder.setNegativeButton("取消", (DialogInterface.OnClickListener) (dialog, id) -> {
            dialog.dismiss();
        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * 三方分享
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", summaryBean.getContent());
        bundle.putString("shareUrl", url);
        bundle.putString("shareTitle", summaryBean.getTitle());
        bundle.putString("shareType", "1");
        // These are static fields, so each share overwrites the id and module type stored for the
        // previous one.
        WXCallBack.detailsId = summaryBean.getId() + "";
        WXCallBack.moduleType = "16";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * 提示收藏弹框
     */
    private void cancelCollection() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("您已收藏，是否取消！");
        generalDialog.setYesTxt("取消收藏");
        generalDialog.setCureTxt("关闭");
        generalDialog.setOnSureButtonClickListener((dialog) -> {
            // Passing true makes collection() call the cancel endpoint.
            collection(true);
            dialog.dismiss();
        });
        generalDialog.setOnCureButtonClickListener((dialog) -> dialog.dismiss());
        generalDialog.show();
    }

    /**
     * 收藏解析
     */
    private void collection(boolean isTrue) {
        String url;
        // true selects the cancel endpoint and false the add endpoint; the request is otherwise
        // the same.
        if (isTrue) {
            url = InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/IndustryOverview/collect/add");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("overviewId", summaryBean.getId() + "");
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url)
                .params(map)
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
                            // On success the local flag is flipped rather than read back from the
                            // server, and the icon is redrawn to match. Non-"000" responses change
                            // nothing and show nothing.
                            summaryBean.isCollect(!summaryBean.isCollect());
                            if (summaryBean.isCollect() == true) {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_true, mIvCollection);
                            } else {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_summary_collect_false, mIvCollection);
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_left_imageview:
                finish();
                break;
            //启动、屏蔽
            case R.id.title_right_imageview2:
                showDialog();
                break;
        }
    }

    /**
     * 抽取屏蔽弹框
     */
    private void showDialog() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        // Both the text and the button label here, and the endpoint chosen in the sure listener,
        // depend on the same status test.
        if (status == 1) {
            generalDialog.setContentTxt("您将要屏蔽该条供求，是否继续");
            generalDialog.setYesTxt("屏蔽");
        } else {
            generalDialog.setContentTxt("您将要启动该条供求，是否继续");
            generalDialog.setYesTxt("启动");
        }
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener((dialog) -> {
            dialog.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        generalDialog.setOnCureButtonClickListener((dialog) -> dialog.dismiss());
        generalDialog.show();
    }

    /**
     * 启动供求解析
     */
    private void startUp() {
        HashMap<String, String> map = new HashMap<>();
        // Only this one record's id is sent in the ids parameter.
        map.put("ids", overviewId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/enable"))
                .params(map)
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
                            // On success the screen closes and a SummaryRefreshBus is posted for
                            // other subscribers; this activity is subscribed too and handles it in
                            // onEvent.
                            finish();
                            EventBus.getDefault().post(new SummaryRefreshBus());
                        }
                    }
                });
    }

    /**
     * 屏蔽供求解析
     */
    private void shield() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", overviewId);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/IndustryOverview/disable"))
                .params(map)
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
                            EventBus.getDefault().post(new SummaryRefreshBus());
                        }
                    }
                });
    }

    //订阅概述刷新消息，收到后关闭界面
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SummaryRefreshBus event) {
        // POSTING mode runs this on the posting thread, so a SummaryRefreshBus posted from
        // anywhere, not only from this screen, closes this activity.
        finish();
    }

}
