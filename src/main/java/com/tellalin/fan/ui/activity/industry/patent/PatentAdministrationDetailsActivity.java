/*
 * Shows one patent handed over through the launching Intent and lets the user favourite or
 * unfavourite it, download its source file, share it, reach customer service, and enable or
 * disable the listing. initView reads the serialized PatentDetailsBean and the id extra. initTitle
 * then unwraps the bean into patentBean, picks the title-bar icon from its status and fills the
 * views. A download runs getShelterContact, then download (confirm dialog and local path), then
 * downloadFile (permissions and InstallUtils), then a completion dialog that opens the file or
 * copies its path. Every request goes through OkHttpUtils, adds a bearer header only when a token
 * exists, and treats code "000" as success; enable and disable then close the screen and post
 * PatentRefreshBus.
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//专利管理详情
public class PatentAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * ButterKnife fills these views from the ids in the layout; setPatentBeanView and the
     * collect-request callback write into them.
     */
    @BindView(R.id.id_iv_patent)
    ImageView mIvPatent;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_application_no)
    TextView mTvApplicationNo;
    @BindView(R.id.id_tv_filing_date)
    TextView mTvFilingDate;
    @BindView(R.id.id_tv_announcement_no)
    TextView mTvAnnouncementNo;
    @BindView(R.id.id_tv_open_day)
    TextView mTvOpenDay;
    @BindView(R.id.id_tv_inventor)
    TextView mTvInventor;
    @BindView(R.id.id_tv_applicant)
    TextView mTvApplicant;
    @BindView(R.id.id_tv_patent_description)
    TextView mTvPatentDescription;
    @BindView(R.id.id_tv_collection)
    TextView mTvCollection;

    /**
     * Inner data of patentDetailsBean, set in initTitle. The later handlers read id, title, share
     * text and collect flag from it, and collection() flips the collect flag in place.
     */
    PatentBean patentBean;
    TitleBuilderView titleBuilder;
    /**
     * Deserialized from the "patentDetailsBean" extra in initView; it is read once, to obtain
     * patentBean.
     */
    PatentDetailsBean patentDetailsBean;

    /**
     * From the "patentId" extra. Only startUp and shield send it; the collect and source-file
     * requests send patentBean.getId() instead.
     */
    String patentId;


    /**
     * Progress dialog built by showDownloadDialog and dismissed in onComplete.
     */
    private Dialog downloadDialog;
    /**
     * Bar inside downloadDialog. It is assigned in showDownloadDialog, which runs before
     * startDownload, so onLoading finds it set.
     */
    private HorizontalProgressBarWithNumber mProgress;
    /**
     * Full local save path, rebuilt on every download() call and read later by InstallUtils and
     * openFile; Tips_Name is the matching display path that gets copied to the clipboard.
     */
    String THE_BROCHURE = "";
    String Tips_Name = "";

    /**
     * The download prompt from download(), kept as a field so the permission callbacks in
     * downloadFile can restore and close it.
     */
    GeneralDialog noticeDialog;


    /**
     * Copied from patentBean in initTitle. The value 1 selects the disable path and any other
     * value the enable path, both for the icon and in showDialog. It is never updated, because a
     * successful request closes the screen.
     */
    int status;

    @Override
    protected void initTitle() {

        // The right-text and right-image listeners both go to this activity's onClick, which
        // reacts only to the back image and to right image 1.
        titleBuilder = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("专利详情")
                .setRightTextListener(this)
                .setRightImageRes1(R.mipmap.icon_already_start_up)
                .setLeftTextOrImageListener(this)
                .setRightImage1Listener(this);

        // Requires initView to have stored patentDetailsBean first; a null bean throws
        // NullPointerException here.
        patentBean = patentDetailsBean.getData();
        status = patentBean.getStatus();
        // Status 1 shows the start-up icon and the dialog offers to disable the listing; any other
        // status shows the shield icon and offers to enable it.
        if (status == 1) {
            titleBuilder.getRight_imageview1().setImageResource(R.mipmap.icon_start_up);
        } else {
            titleBuilder.getRight_imageview1().setImageResource(R.mipmap.icon_shield);
        }

        setPatentBeanView();
    }


    private void setPatentBeanView() {

        ImageLoaderManager.loadImage(mActivity, patentBean.getPatentPicture(), mIvPatent);

        mTvTitle.setText(patentBean.getTitle());
        mTvApplicationNo.setText(patentBean.getApplicationNo());
        mTvFilingDate.setText(patentBean.getFilingDate());
        mTvAnnouncementNo.setText(patentBean.getAnnouncementNo());
        // openDay is formatted through DateUtils with the pattern "yyyy-MM-dd"; the other fields
        // are shown exactly as received.
        mTvOpenDay.setText(DateUtils.convertToString(patentBean.getOpenDay(), "yyyy-MM-dd"));
        mTvInventor.setText(patentBean.getInventor());
        mTvApplicant.setText(patentBean.getApplicant());
        mTvPatentDescription.setText(patentBean.getPatentDescription());

        // collection() later rewrites this label with the same two strings once the server
        // confirms a change.
        if (patentBean.isCollect()) {
            mTvCollection.setText("已收藏");
        } else {
            mTvCollection.setText("收藏");
        }
    }


    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_patent_details;
    }

    @Override
    protected void initView() {
        // Both extras are only stored here; the views are filled later, in initTitle.
        patentId = getIntent().getStringExtra("patentId");
        patentDetailsBean = (PatentDetailsBean) getIntent().getSerializableExtra("patentDetailsBean");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * Favouriting and downloading are guarded against double taps and require a login; share and
     * customer service are neither guarded nor checked.
     */
    @OnClick({R.id.id_tv_collection, R.id.id_tv_customer_service, R.id.id_tv_download, R.id.id_tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                // The current flag picks the action. A favourited patent gets a confirmation
                // dialog before cancelling, while adding is sent at once without confirming.
                if (patentBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
            case R.id.id_tv_customer_service:
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            case R.id.id_tv_download:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再获取信息。")) {
                    return;
                }
                getShelterContact();
                break;
            case R.id.id_tv_share:
                share();
                break;
        }
    }

    /**
     * 获取专利源文件地址
     */
    private void getShelterContact() {
        Map<String, String> params = new HashMap<>();
        // The patent's own id is sent here, not the patentId extra.
        params.put("patentId", patentBean.getId());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when the token is non-empty, so guests send no
        // header; the other requests repeat this pattern.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/industryInformation/getSourceFile"))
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On "000" the data field carries the file URL and goes to download. Any
                        // other code passes the bean and the response to
                        // SetViewPermissionDialogUtils. Network errors are only logged, with no
                        // on-screen feedback.
                        if ("000".equals(baseBean.getCode())) {
                            download(baseBean.getData());
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setPatentDetailsViewPermissionDialog(patentBean, baseBean);
                        }
                    }
                });
    }


    private void openFile(String mFileName) {
        try {
            File mFile = new File(mFileName);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mFile);
            } else {
                uri = Uri.fromFile(mFile);
            }
            mActivity.grantUriPermission(mActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addCategory(Intent.CATEGORY_DEFAULT);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtils.i("sssopneFile: uri " + uri.toString());
            // The MIME type comes from the file name's extension through AndroidFileUtil, so the
            // viewer app is chosen by the suffix that download() picked.
            mIntent.setDataAndType(uri, AndroidFileUtil.getMIMEtype(mFileName));
            mActivity.startActivity(mIntent);
        } catch (Exception e) {
            // Any failure is logged and swallowed, such as a missing viewer app
            // (ActivityNotFoundException) or a path the provider does not cover
            // (IllegalArgumentException).
            LogUtils.i("sssloadAccessorySuccess: error " + e.toString());
        }
    }


    private void download(String url) {
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载专利！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        String title = patentBean.getTitle();

        String[] split = url.split("\\.");
        LogUtils.i(Arrays.toString(split));
        String fileName = toFileName(title + "." + split[split.length - 1]);
        THE_BROCHURE = JGApplication.getInstance().THE_BROCHURE() + "专利/" + fileName;
        Tips_Name = JGApplication.Tips_Name + "专利/" + fileName;
        LogUtils.i(THE_BROCHURE);
        File file = new File(THE_BROCHURE);
        // When the file already exists the dialog shows three buttons: the centre one opens it,
        // and yes downloads again to the same path.
        if (file.exists()) {
            noticeDialog.setContentTxt("已经下载文件是否打开？\n重新下载！");
            noticeDialog.setCenter(View.VISIBLE);
            noticeDialog.setCenterTxt("打开文件");
            noticeDialog.setYesTxt("重新下载");
        }
        noticeDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            openFile(THE_BROCHURE);
        });
        noticeDialog.setOnSureButtonClickListener(dialog -> {
            try {
                // Reflection sets mShowing to false on GeneralDialog's direct superclass.
                // Android's Dialog skips dismissing while that flag is false, so the dismiss()
                // below leaves the prompt on screen while permissions are requested. downloadFile
                // sits inside the try, so if the field lookup fails no download starts and the
                // dialog closes.
                Field mShowing = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                mShowing.setAccessible(true);
                mShowing.set(dialog, false);
                downloadFile(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        });
        noticeDialog.setOnCureButtonClickListener(Dialog::dismiss);
        noticeDialog.show();
    }


    private static String toFileName(String name) {
        // In a Java string this pattern is the regex [\\/], which turns each slash or backslash
        // into an underscore. A title therefore stays a single file name inside the folder and
        // cannot create subdirectories; all other characters are kept.
        return name.replaceAll("[\\\\/]", "_");
    }


    private void downloadFile(String url) {
        // Both storage permissions are requested together, and the download itself starts only
        // from the granted callback.
        Permissions.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // all is true only when every requested permission was granted.
                        if (all) {
                            try {
                                // mShowing is set back to true so that the dismiss() on the next
                                // line really closes the prompt, which the sure-button handler had
                                // kept open.
                                Field mShowing = noticeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                mShowing.setAccessible(true);
                                mShowing.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            // The progress dialog is shown before startDownload so that mProgress
                            // is assigned before the first onLoading call.
                            showDownloadDialog();
                            InstallUtils.with(mActivity)
                                    //下载地址
                                    .setApkUrl(url)
                                    //下载保存的文件的完整路径+文件名
                                    .setApkPath(THE_BROCHURE)
                                    //下载回调
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onComplete(String path) {
                                            downloadDialog.dismiss();
                                            // This local dialog shadows the noticeDialog field, so
                                            // the field keeps pointing at the download prompt.
                                            GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            noticeDialog.setTitleTxt("专利下载完成！");
                                            noticeDialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（风机圈app资料）查看。");
                                            noticeDialog.setYesTxt("复制地址");
                                            noticeDialog.setCureTxt("取消");
                                            noticeDialog.setCenter(View.VISIBLE);
                                            noticeDialog.setCenterTxt("打开文件");
                                            noticeDialog.setOnCenterButtonClickListener(dialog -> {
                                                dialog.dismiss();
                                                openFile(THE_BROCHURE);
                                            });
                                            noticeDialog.setOnSureButtonClickListener(dialog -> {
                                                dialog.dismiss();
                                                // The clipboard receives the display path Tips_Name,
                                                // not the full THE_BROCHURE path used to open the
                                                // file.
                                                copyNumber(Tips_Name, "复制完成");
                                            });
                                            noticeDialog.setOnCureButtonClickListener(Dialog::dismiss);
                                            noticeDialog.show();

                                        }

                                        @Override
                                        public void onLoading(long total, long current) {
                                            // Float division then scaling: current 512 of total
                                            // 2048 gives 0.25 × 100 = 25. A total of 0 gives
                                            // Infinity, which casts to Integer.MAX_VALUE, or NaN
                                            // for 0/0, which casts to 0.
                                            int mCurrentProgress = (int) ((float) current / total * 100.0F);
                                            mProgress.setProgress(mCurrentProgress);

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
                            // After a partial grant nothing downloads. The prompt, still open
                            // because its dismiss was suppressed, is passed to
                            // DialogUtils.setShowing with true, and a toast reports the failure.
                            DialogUtils.setShowing(noticeDialog, true);
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        DialogUtils.setShowing(noticeDialog, true);
                        // never means the permission was denied permanently, so the user is sent
                        // to the app's settings page instead of seeing a toast.
                        if (never) {
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * 复制
     *
     * @param sn
     */
    public void copyNumber(String sn, String msg) {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; sn is the copied content.
        ClipData cipData = ClipData.newPlainText("text", sn);
        cm.setPrimaryClip(cipData);
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }


    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载企业专利");
        // Not cancelable, so back presses and outside taps do not close it; only its Cancel button
        // or onComplete does.
        builder.setCancelable(false);
        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = v.findViewById(R.id.progress);
        builder.setView(v);
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }


    private void share() {
        Bundle mBundle = new Bundle();

        mBundle.putString("shareDesc", patentBean.getShareContent());
        mBundle.putString("shareUrl", patentBean.getShareUrl());
        mBundle.putString("shareTitle", patentBean.getShareTitle());
        // ShareActivity receives the patent's own share title, text and URL, plus a fixed
        // shareType of "1".
        mBundle.putString("shareType", "1");
        // These are static fields on WXCallBack, set before ShareActivity starts, so they outlive
        // this screen for whatever reads them during the share; concatenating "" turns the id into
        // a String.
        WXCallBack.detailsId = patentBean.getId() + "";
        WXCallBack.moduleType = "15";
        UiManager.startActivity(mActivity, ShareActivity.class, mBundle);
    }


    /**
     * 取消收藏
     */
    private void cancelCollection() {
        //创建一个dialog
        GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("您已收藏，是否取消！");
        noticeDialog.setYesTxt("取消收藏");
        noticeDialog.setCureTxt("关闭");
        noticeDialog.setOnSureButtonClickListener(dialog -> {
            // Only the confirm button sends the cancel request; the request is queued before the
            // dialog is dismissed.
            collection(true);
            dialog.dismiss();

        });
        noticeDialog.setOnCureButtonClickListener(Dialog::dismiss);
        noticeDialog.show();
    }

    /**
     * 收藏和取消收藏请求
     */
    private void collection(boolean isCancel) {
        String url;
        // isCancel only chooses the endpoint; the parameters and the response handling are shared
        // by both.
        if (isCancel) {
            url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/industryInformation/collect/add");
        }

        Map<String, String> params = new HashMap<>();
        params.put("patentId", patentBean.getId() + "");

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(url)
                .params(params)
                .build()
                .execute(
                        new StringCallback() {


                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean json = JSON.parseObject(response, BaseBean.class);
                                if ("000".equals(json.getCode())) {
                                    ToastUtil.showShort(mActivity, json.getMessage());
                                    // On success the local flag is toggled rather than re-read
                                    // from the server, and the server's message is shown as a
                                    // toast. Any other code leaves the flag and the label
                                    // unchanged.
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


    @Override
    public void onClick(View v) {
        // Title-bar clicks land here; the back image closes the screen and right image 1 opens the
        // enable or disable confirmation.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                showDialog();
                break;
            default:
        }
    }

    private void showDialog() {


        //创建一个dialog
        GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
        // status is read once to word the dialog and again in the click handler; both reads see
        // the value set in initTitle.
        if (status == 1) {
            noticeDialog.setContentTxt("您将要屏蔽该条供求，是否继续");
            noticeDialog.setYesTxt("屏蔽");
        } else {
            noticeDialog.setContentTxt("您将要启动该条供求，是否继续");
            noticeDialog.setYesTxt("启动");
        }
        noticeDialog.setCureTxt("取消");

        noticeDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            LogUtils.i("status=" + status);
            if (status == 1) {
                shield();
            } else {
                startUp();
            }
        });
        noticeDialog.setOnCureButtonClickListener(Dialog::dismiss);
        noticeDialog.show();

    }


    private void startUp() {
        Map<String, String> params = new HashMap<>();
        // The key is "ids" with the single id taken from the Intent extra.
        params.put("ids", patentId);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/industryInformation/enable"))
                .params(params)
                .build()
                .execute(
                        new StringCallback() {


                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean json = JSON.parseObject(response, BaseBean.class);
                                if ("000".equals(json.getCode())) {
                                    // On success the screen closes and PatentRefreshBus is posted
                                    // so subscribers can reload their lists; this activity
                                    // subscribes to it as well.
                                    finish();
                                    EventBus.getDefault().post(new PatentRefreshBus());
                                }
                            }
                        });
    }


    private void shield() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", patentId);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(InterfaceUrl.getInterfaceUrl("/industryInformation/disable"))
                .params(params)
                .build()
                .execute(
                        new StringCallback() {


                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean json = JSON.parseObject(response, BaseBean.class);
                                if ("000".equals(json.getCode())) {
                                    // Same success handling as startUp, but against the disable
                                    // endpoint.
                                    finish();
                                    EventBus.getDefault().post(new PatentRefreshBus());
                                }
                            }
                        });
    }


    @Override
    protected boolean registerEventBus() {
        // Returning true opts in to EventBus registration, which the @Subscribe method below
        // relies on.
        return true;
    }


    /**
     * POSTING mode runs the handler synchronously on whichever thread posts the event, with no
     * thread switch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PatentRefreshBus refreshBus) {
        fileList();
    }
}
