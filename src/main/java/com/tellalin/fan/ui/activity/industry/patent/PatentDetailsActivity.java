/*
 * Shows one patent's details passed in through the launching Intent, and lets a logged-in user
 * toggle a collection mark, share it, open customer service, or fetch and download the patent's
 * source file. initView reads the Intent extras, initTitle builds the title bar and fills the
 * views from the bean, and onViewClicked routes the four bound buttons. The download path runs
 * getShelterContact, then download's confirmation dialog, then downloadFile's permission request
 * and progress dialog. Those steps share noticeDialog, the target path fields and the progress
 * widgets. Collection calls the add or cancel endpoint and flips the local isCollect flag only
 * when the server answers code "000".
 */
package com.tellalin.fan.ui.activity.industry.patent;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.tellalin.fan.bus.PatentRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.industry.patent.PatentBean;
import com.tellalin.fan.entity.industry.patent.PatentDetailsBean;
import com.tellalin.fan.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.utlis.AndroidFileUtil;
import com.tellalin.fan.utlis.CheckLoginDialog;
import com.tellalin.fan.utlis.DateUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专利详情
 */
public class PatentDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Fields bound below are assigned directly by PatentDetailsActivity_ViewBinding, so they are
     * not private and are set back to null by its unbind.
     */
    @BindView(R.id.id_iv_patent)
    ImageView mIvPatent;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_application_no)
    TextView mTvApplicationNo;
    @BindView(R.id.id_tv_filing_date)
    TextView mTvFilingDate;
    @BindView(R.id.id_tv_inventor)
    TextView mTvInventor;
    @BindView(R.id.id_tv_announcement_no)
    TextView mTvAnnouncementNo;
    @BindView(R.id.id_tv_open_day)
    TextView mTvOpenDay;
    @BindView(R.id.id_tv_applicant)
    TextView mTvApplicant;
    @BindView(R.id.id_tv_patent_description)
    TextView mTvPatentDescription;
    /**
     * This label is also the collection button; its text mirrors patentBean.isCollect() and is
     * rewritten after each successful server toggle.
     */
    @BindView(R.id.id_tv_collection)
    TextView mTvCollection;

    /**
     * patentBean is the data part of patentDetailsBean; every action reads its id, title and share
     * fields from it, and collection() flips its collect flag.
     */
    PatentBean patentBean;
    String patentId;
    PatentDetailsBean patentDetailsBean;


    @Override
    protected int initLayout() {
        return R.layout.activity_patent_details;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Both extras come from the launching Intent; patentDetailsBean must be present because
        // initTitle dereferences it without a null check.
        patentId = getIntent().getStringExtra("patentId");
        patentDetailsBean = (PatentDetailsBean) getIntent().getSerializableExtra("patentDetailsBean");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)//返回键
                .setMiddleTitleText("专利详情")// 标题
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);

        // Relies on initView having already stored patentDetailsBean; the views are filled here,
        // after the title bar is built.
        patentBean = patentDetailsBean.getData();
        setPatentBeanView();
    }

    private void setPatentBeanView() {
        ImageLoaderManager.loadImage(mActivity, patentBean.getPatentPicture(), mIvPatent);
        mTvTitle.setText(patentBean.getTitle());
        mTvApplicationNo.setText(patentBean.getApplicationNo());
        mTvFilingDate.setText(patentBean.getFilingDate());
        mTvAnnouncementNo.setText(patentBean.getAnnouncementNo());
        // openDay is formatted by DateUtils with the pattern yyyy-MM-dd, while filingDate is shown
        // as the raw string from the bean.
        mTvOpenDay.setText(DateUtils.convertToString(patentBean.getOpenDay(), "yyyy-MM-dd"));
        mTvInventor.setText(patentBean.getInventor());
        mTvApplicant.setText(patentBean.getApplicant());
        // Two ideographic spaces (U+3000) indent the first line of the description.
        mTvPatentDescription.setText("\u3000\u3000" + patentBean.getPatentDescription());

        // At load time the label reflects the collect flag delivered with the bean.
        if (patentBean.isCollect()) {
            mTvCollection.setText("已收藏");
        } else {
            mTvCollection.setText("收藏");
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * One handler serves the four ButterKnife-bound buttons, dispatched by view id. Collection and
     * download first drop rapid repeat taps via NoDoubleClickUtils, then require login through
     * CheckLoginDialog, and return silently when either check fails.
     */
    @OnClick({R.id.id_tv_collection, R.id.id_tv_customer_service, R.id.id_tv_share, R.id.id_tv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                // The current local flag picks the action: when already collected,
                // cancelCollection asks for confirmation and then calls collection(true);
                // otherwise collection(false) adds immediately.
                if (patentBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;

            case R.id.id_tv_customer_service:
                // 进入客服界面
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;

            case R.id.id_tv_share:
                share();
                break;

            case R.id.id_tv_download:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再获取信息。")) {
                    return;
                }
                // This only asks the server for the source file URL; the actual download begins
                // later, from the confirmation dialog.
                getShelterContact();

                break;
        }
    }


    /**
     * 获取 ShelterContact
     */
    private void getShelterContact() {
        // GET with the patent id; the Authorization header is added only when an access token
        // exists, so an anonymous request goes out without it.
        HashMap<String, String> params = new HashMap<>();
        params.put("patentId", patentBean.getId());
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/industryInformation/getSourceFile"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("专利详情" + response);
                        // Code "000" means data carries the file URL, which is passed on to
                        // download(). Any other code is handed with the bean to
                        // SetViewPermissionDialogUtils for its dialog, and network errors are only
                        // logged.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            download(baseBean.getData());
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setPatentDetailsViewPermissionDialog(patentBean, baseBean);
                        }
                    }
                });
    }


    /**
     * 打开本地文件
     *
     * @param param 文件路径
     */
    private void openFile(String param) {
        // Builds a viewing Intent for a local path. Any exception, such as the file lying outside
        // the FileProvider's configured paths or no app handling the type, is logged and
        // swallowed, so the user sees nothing.
        try {
            File file = new File(param);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                // 参数二:fileprovider 清单文件中配置provider时 指定的 authorities属性值
                // 参数三: 要共享的文件
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            } else {
                // 解析文件的Uri
                uri = Uri.fromFile(file);
            }
            // 授予临时读权限
            mActivity.grantUriPermission(mActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            LogUtils.i("sssopneFile: uri " + uri.toString());
            // 匹配文件类型
            intent.setDataAndType(uri, AndroidFileUtil.getMIMEtype(param));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.i("sssloadAccessorySuccess: error " + e.toString());
        }
    }


    /**
     * Confirmation dialog shared between download() and the permission callbacks in
     * downloadFile(), which need it to restore its showing state and close it.
     */
    GeneralDialog noticeDialog;
    /**
     * These hold the absolute save path and the display path of the current file. Both are
     * assigned only in download() and read later by the open and copy actions, so they refer to
     * the latest download() call.
     */
    String THE_BROCHURE = "";
    String Tips_Name = "";

    /**
     * Receives the file URL from getShelterContact and offers to download it. If a file already
     * exists at the computed save path, the dialog gains an open button and the yes button is
     * relabelled as re-download.
     */
    private void download(String url) {
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载专利！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");

        String mTitle = patentBean.getTitle();
        // The extension is whatever follows the last dot of the URL. For a URL ending in
        // "spec.pdf", the split ends with "pdf", giving <brochure dir>专利/<title>.pdf; a URL
        // without any dot would use the whole URL as the extension.
        String[] split = url.split("\\.");
        LogUtils.i(Arrays.toString(split));
        THE_BROCHURE = JGApplication.getInstance().THE_BROCHURE() + "专利/" + mTitle + "." + split[split.length - 1];
        // Tips_Name builds the same relative name from JGApplication.Tips_Name; this is the text
        // later copied to the clipboard.
        Tips_Name = JGApplication.Tips_Name + "专利/" + mTitle + "." + split[split.length - 1];
        LogUtils.i(THE_BROCHURE);
        File file = new File(THE_BROCHURE);
        if (file.exists()) {
            noticeDialog.setContentTxt("已经下载文件是否打开？\n重新下载！");
            noticeDialog.setCenter(View.VISIBLE);
            noticeDialog.setCenterTxt("打开文件");
            noticeDialog.setYesTxt("重新下载");
        }
        //打开文件
        noticeDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            openFile(THE_BROCHURE);
        });

        // After downloadFile is called, the superclass field mShowing is set to false so the
        // dismiss() below does not close the dialog while permissions are requested;
        // downloadFile's callbacks set it back to true afterwards.
        noticeDialog.setOnSureButtonClickListener(dialog -> {
            try {
                //反射点击按钮不消失，设置点击也能使弹窗不消失
                downloadFile(url);
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();

        });
        noticeDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
        });
        noticeDialog.show();
    }


    /**
     * Requests both storage permissions. Only when all are granted does it close the notice dialog
     * for real, open the progress dialog and start InstallUtils writing url to THE_BROCHURE.
     */
    private void downloadFile(final String url) {
        Permissions.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissions, boolean isAll) {
                        if (isAll) {
                            //反射恢复 mShowing，使弹窗可以正常关闭
                            try {
                                // Writing mShowing back to true undoes the reflection in
                                // download(), so the following dismiss() actually closes the
                                // dialog.
                                Field field = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                field.setAccessible(true);
                                field.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            // Must run before startDownload, because onLoading and onComplete use
                            // downloadDialog and mProgress, which this call creates.
                            showDownloadDialog();
                            InstallUtils.with(mActivity)
                                    //下载地址
                                    .setApkUrl(url)
                                    //保存的文件路径
                                    .setApkPath(THE_BROCHURE)
                                    //下载回调
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onComplete(String path) {
                                            downloadDialog.dismiss();
                                            // This local dialog shadows the noticeDialog field;
                                            // the field itself is not used after completion.
                                            GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            noticeDialog.setTitleTxt("专利下载完成！");
                                            noticeDialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（风机圈app资料）查看。");
                                            noticeDialog.setYesTxt("复制地址");
                                            noticeDialog.setCureTxt("取消");
                                            noticeDialog.setCenter(View.VISIBLE);
                                            noticeDialog.setCenterTxt("打开文件");

                                            //打开文件
                                            noticeDialog.setOnCenterButtonClickListener(dialog -> {
                                                dialog.dismiss();
                                                openFile(THE_BROCHURE);
                                            });
                                            //复制名字
                                            noticeDialog.setOnSureButtonClickListener(dialog -> {
                                                dialog.dismiss();
                                                copyNumber(Tips_Name, "复制完成");
                                            });
                                            noticeDialog.setOnCureButtonClickListener(dialog -> {
                                                dialog.dismiss();
                                            });
                                            noticeDialog.show();
                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            // Percentage from byte counts: 512 of 2048 gives 0.25
                                            // * 100 = 25. With float division, a total of 0 yields
                                            // NaN or Infinity, which the int cast turns into 0 or
                                            // Integer.MAX_VALUE.
                                            int Progress = (int) (((float) current / total) * 100);
                                            mProgress.setProgress(Progress);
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
                            // On a partial grant, the notice dialog is passed to
                            // DialogUtils.setShowing with true, the same value the granted branch
                            // writes into mShowing by reflection.
                            DialogUtils.setShowing(noticeDialog, true);
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // On denial the same setShowing call runs; if never is true the app's
                        // permission settings open, otherwise only a toast is shown.
                        DialogUtils.setShowing(noticeDialog, true);
                        if (never) {
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                });

    }

    /**
     * Puts text on the clipboard as plain text labelled "text" and shows mess as a short toast;
     * after a finished download it copies Tips_Name.
     */
    public void copyNumber(String text, String mess) {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(clipData);
        Toast.makeText(mActivity, mess, Toast.LENGTH_SHORT).show();
    }

    private Dialog downloadDialog;
    private HorizontalProgressBarWithNumber mProgress;

    /**
     * Builds a non-cancelable progress dialog from R.layout.progress and stores it and its bar in
     * the fields the download callbacks read; back press cannot close it, only the Cancel button.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业专利");
        builder.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = (HorizontalProgressBarWithNumber) view.findViewById(R.id.progress); //获得进度条
        builder.setView(view);
        builder.setNegativeButton("取消", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * 分享
     */
    private void share() {
        // Passes the share text, URL and title to ShareActivity. Before launching, it also stores
        // the patent id and module type "15" in WXCallBack's static fields, which are global and
        // are overwritten by the next share that sets them.
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", patentBean.getShareContent());
        bundle.putString("shareUrl", patentBean.getShareUrl());
        bundle.putString("shareTitle", patentBean.getShareTitle());
        bundle.putString("shareType", "1");
        WXCallBack.detailsId = "" + patentBean.getId();//详情id
        WXCallBack.moduleType = "15";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Title bar clicks from TitleBuilderView arrive here; only the left back image is handled, and
     * it closes the page.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollection() {
        GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("您已收藏，是否取消！");
        noticeDialog.setYesTxt("取消收藏");
        noticeDialog.setCureTxt("关闭");
        noticeDialog.setOnSureButtonClickListener(dialog1 -> {
            collection(true);
            dialog1.dismiss();
        });
        noticeDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
        });
        noticeDialog.show();


    }

    /**
     * status true calls the cancel endpoint and false the add endpoint, both as a POST form
     * carrying the patent id.
     */
    private void collection(boolean status) {
        String url;
        if (status) {
            url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/add");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("patentId", patentBean.getId() + "");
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
                        // Only code "000" shows the server message, flips the local collect flag
                        // and relabels the button; other codes change nothing, and network errors
                        // are only logged.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            patentBean.setCollect(!patentBean.isCollect());
                            if (patentBean.isCollect()) {
                                mTvCollection.setText("已收藏");
                            } else {
                                mTvCollection.setText("收藏");
                            }
                        }
                    }
                });

    }

    /**
     * 收到专利刷新事件时关闭页面
     *
     * @param testStickBus 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PatentRefreshBus testStickBus) {
        // POSTING delivers on the thread that posted the event, so finish() runs on that thread.
        finish();
    }

}
