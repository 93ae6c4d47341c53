/*
 * Shows one book record passed in through the intent, and lets the user share it, collect or
 * uncollect it, download and open its file, and enable or disable the record. initView reads the
 * intent extras, initTitle fills the title bar and views from the resulting BookBean, and click
 * handlers then start OkHttpUtils requests that carry the stored bearer token when one exists. A
 * download runs from getShelterContact to download, which builds the local path, then to
 * downloadFile, which requests storage permissions, shows a progress dialog and hands off to
 * InstallUtils. The path fields set in download are read later by the open and copy buttons.
 * Enabling or disabling finishes the page and posts a BookRefreshBus, and any such event received
 * here also finishes it.
 */
package com.tellalin.fan.ui.activity.industry.book;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.tellalin.fan.bus.BookRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.industry.book.BookBean;
import com.tellalin.fan.entity.industry.book.BookDetailsBean;
import com.tellalin.fan.ui.activity.mine.ShareActivity;
import com.tellalin.fan.utlis.AndroidFileUtil;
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
 * 书籍详情页
 */

public class BookAdministrationDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_iv_drawing)
    ImageView mIvDrawing;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    TitleBuilderView titleBuilder;
    /**
     * Read once from the book in initTitle. It picks both the title-bar icon and whether the
     * confirm dialog calls shield or startUp. It is not updated after a request succeeds, because
     * the page closes then.
     */
    private int status;//为1时可屏蔽，否则可启动
    BookBean bookBean;
    BookDetailsBean bookDetailsBean;
    /**
     * Record id from the intent extra, sent as the ids parameter by startUp and shield; collection
     * and download send bookBean's id instead.
     */
    String bookId;

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // initTitle dereferences bookDetailsBean, so it relies on this having run first and on the
        // extra being present.
        bookId = getIntent().getStringExtra("bookId");
        bookDetailsBean = (BookDetailsBean) getIntent().getSerializableExtra("bookDetailsBean");
    }

    @Override
    protected void initTitle() {
        // This activity is the listener for both the back image and the second right image, and
        // onClick tells them apart by view id.
        titleBuilder = new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back_return).
                setMiddleTitleText("书籍详情").setRightTextListener(this).
                setRightImageRes2(R.mipmap.icon_already_start_up).
                setLeftTextOrImageListener(this).setRightImage2Listener(this);
        bookBean = bookDetailsBean.getData();
        status = bookBean.getStatus();
        // Status 1 shows the start-up icon and the dialog then offers shielding. Any other value,
        // including 0, shows the shield icon and offers enabling.
        if (status == 1) {
            titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_start_up);
        } else {
            titleBuilder.getRight_imageview2().setImageResource(R.mipmap.icon_shield);
        }

        ImageLoaderManager.loadImage(mActivity, bookBean.getPictures(), mIvDrawing);
        // The name is wrapped in book-title marks, so a name of Wind shows as 《Wind》.
        mTvTitle.setText("《" + bookBean.getName() + "》");

        mTvAuthor.setText(bookBean.getAuthor());
        mTvContent.setText(bookBean.getContent());
        //收藏：
        if (bookBean.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.id_ll_share, R.id.id_ll_download, R.id.id_iv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //分享：
            case R.id.id_ll_share:
                // Each branch first drops rapid repeat taps. For download and collect, it then
                // returns early unless the login check passes.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                share();
                break;
            //下载
            case R.id.id_ll_download:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再获取信息。")) return;
                getShelterContact();
                break;
            //收藏：
            case R.id.id_iv_collection:
                if (NoDoubleClickUtils.isDoubleClick()) return;
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) return;
                // The local collect flag picks the action: a collected book goes through a confirm
                // dialog first, while an uncollected one is added directly.
                if (bookBean.isCollect()) {
                    cancelCollection();
                } else {
                    collection(false);
                }
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_book_administration_details;
    }

    /**
     * Asks the server for the book's source file with a GET keyed by bookId. The Authorization
     * header is added only when a token exists, so guests send the request without it.
     */
    private void getShelterContact() {

        HashMap<String, String> map = new HashMap<>();
        map.put("bookId", bookBean.getId());
        GetBuilder post = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/industryBook/getSourceFile")).params(map).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("书籍详情" + response);
                        BaseBean svipMineBaseBean = JSON.parseObject(response, BaseBean.class);
                        // A code of 000 means the data field holds the file URL, which goes on to
                        // download. Any other code, including an absent one, goes to the
                        // permission dialog together with the book and the whole parsed response.
                        if ("000".equals(svipMineBaseBean.getCode())) {
                            download(svipMineBaseBean.getData());
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setBookDetailsViewPermissionDialog(bookBean, svipMineBaseBean);
                        }
                    }
                });
    }

    /**
     * Opens a local file in another app, with the MIME type derived from its path. From Android N
     * on, a FileProvider content URI with the authority package name plus .fileprovider is used;
     * older versions use a plain file URI.
     */
    private void openFile(String fileUrl) {
        try {
            File file = new File(fileUrl);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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

            intent.setDataAndType(uri, AndroidFileUtil.getMIMEtype(fileUrl));
            // If no app can handle the type or the path is invalid, the exception is only logged
            // and the user sees nothing.
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.i("sssloadAccessorySuccess: error " + e.toString());
        }


    }

    /**
     * Both paths are set by download each time it runs and read later by the open-file and copy
     * buttons, so those buttons use the path from the latest download call.
     */
    String THE_BROCHURE = "";// 本地保存路径
    String Tips_Name = "";// 提示给用户的保存路径
    private Dialog downloadDialog;


    /**
     * Confirm dialog of the current download; downloadFile dismisses it through this field once
     * permissions are granted.
     */
    GeneralDialog noticeDialog;

    /**
     * Builds the target path from the book name and the file URL's extension, then asks whether to
     * download. When a file already exists at that path, the text changes, a center button to open
     * it is added, and the confirm button becomes re-download.
     */
    private void download(String fileUrl) {
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);

        noticeDialog.setContentTxt("是否下载书籍！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");
        String name = bookBean.getName();

        String[] split = fileUrl.split("\\.");
        LogUtils.i(Arrays.toString(split));
        THE_BROCHURE = JGApplication.getInstance().THE_BROCHURE() + "书籍/" + name + "." + split[split.length - 1];
        Tips_Name = JGApplication.Tips_Name + "书籍/" + name + "." + split[split.length - 1];
        LogUtils.i(THE_BROCHURE);
        if (new File(THE_BROCHURE).exists()) {
            noticeDialog.setContentTxt("已经下载文件是否打开？\n重新下载！");
            noticeDialog.setCenter(0);
            noticeDialog.setCenterTxt("打开文件");
            noticeDialog.setYesTxt("重新下载");
        }
        noticeDialog.setOnCenterButtonClickListener(dialog -> {
            dialog.dismiss();
            openFile(THE_BROCHURE);

        });
        // downloadFile is started first. The dialog's mShowing field, declared in its superclass,
        // is then set to false by reflection, so the dismiss call below does not close it.
        // downloadFile's permission callback sets the flag back to true before dismissing the
        // dialog itself.
        noticeDialog.setOnSureButtonClickListener(dialog -> {

            try {
                downloadFile(fileUrl);
                //反射修改属性
                Dialog dialog1 = dialog;
                // The lookup goes exactly one class up from GeneralDialog. If it fails, the
                // exception is printed, the flag stays unchanged, and the dismiss below closes the
                // dialog as usual.
                Field field = dialog1.getClass().getSuperclass().getDeclaredField(
                        "mShowing");
                field.setAccessible(true);
                // 将mShowing变量设为false，表示对话框已关闭
                field.set(dialog1, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();

        });
        noticeDialog.setOnCureButtonClickListener(dialog12 -> {
            // The showing flag is passed as true to DialogUtils before dismissing, in line with
            // the reflection reset in downloadFile, because an earlier confirm tap may have
            // cleared it.
            DialogUtils.setShowing(dialog12, true);
            dialog12.dismiss();
        });
        noticeDialog.show();
    }

    /**
     * Requests write and read external storage together. Only when both are granted does it close
     * the confirm dialog, show the progress dialog and start the download to THE_BROCHURE.
     */
    private void downloadFile(String fileUrl) {
        Permissions.with(mActivity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {

                    //反射修改属性
                    try {
                        // Restores mShowing on the same superclass field that the confirm listener
                        // cleared, so the dismiss call below takes effect.
                        Dialog dialog1 = noticeDialog;
                        Field field = dialog1.getClass().getSuperclass().getDeclaredField(
                                "mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为true，使dismiss能关闭对话框
                        field.set(dialog1, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    noticeDialog.dismiss();
                    // The progress dialog must exist before startDownload, since onLoading writes
                    // to the mProgress view it inflates.
                    showDownloadDialog();
                    InstallUtils.with(mActivity)
                            //必需----下载地址
                            .setApkUrl(fileUrl)
                            //非必需-----自己设置下载文件的保存路径
                            .setApkPath(THE_BROCHURE)
                            //非必需-----下载回调
                            .setCallBack(new InstallUtils.DownloadCallBack() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(String path) {
                                    // On completion the progress dialog closes and a new result
                                    // dialog offers to open the file at THE_BROCHURE or copy the
                                    // user-facing Tips_Name path.
                                    downloadDialog.dismiss();
                                    GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                    noticeDialog.setTitleTxt("书籍下载完成！");
                                    noticeDialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（风机圈app资料）查看。");
                                    noticeDialog.setYesTxt("复制地址");
                                    noticeDialog.setCureTxt("取消");
                                    noticeDialog.setCenter(0);
                                    noticeDialog.setCenterTxt("打开文件");
                                    noticeDialog.setOnCenterButtonClickListener(dialog -> {
                                        dialog.dismiss();
                                        openFile(THE_BROCHURE);
                                    });
                                    noticeDialog.setOnSureButtonClickListener(dialog -> {
                                        dialog.dismiss();
                                        copyNumber(Tips_Name, "复制完成");
                                    });
                                    noticeDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                                    noticeDialog.show();
                                }

                                @Override
                                public void onLoading(long total, long current) {
                                    // Percent done as a float ratio times 100, cut to int: 512 of
                                    // 2048 bytes gives 25. With a total of 0 the division gives
                                    // NaN or infinity instead of throwing, and the cast turns
                                    // these into 0 or Integer.MAX_VALUE.
                                    mProgress.setProgress((int) (current / (float) total * 100));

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
                    ToastUtil.showShort(mActivity, "部分权限获取失败");

                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // When quick is true the user is sent to the permission settings screen; otherwise
                // a short toast reports the failure.
                if (quick) {
                    Permissions.gotoPermissionSettings(mActivity);
                } else {
                    ToastUtil.showShort(mActivity, "获取权限失败");
                }
            }
        });
    }

    /**
     * Puts the given text on the system clipboard as plain text labelled text and shows tips as a
     * short toast. On download completion, Tips_Name is passed here.
     */
    public void copyNumber(String number, String tips) {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", number);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show();
    }

    private HorizontalProgressBarWithNumber mProgress;

    /**
     * Not cancelable, so back presses and outside taps leave it open, and the negative button
     * closes only this dialog. Each call inflates a fresh progress view and replaces both
     * mProgress and downloadDialog.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载书籍");
        builder.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = (HorizontalProgressBarWithNumber) view.findViewById(R.id.progress);
        builder.setView(view);

        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();

        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * Passes the book's share text, URL and title to ShareActivity. It stores the record id and
     * module type 17 in WXCallBack's static fields first, so they are set before sharing starts.
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", bookBean.getShareContent());
        bundle.putString("shareUrl", bookBean.getShareUrl());
        bundle.putString("shareTitle", bookBean.getShareTitle());
        bundle.putString("shareType", "1");
        WXCallBack.detailsId = bookBean.getId() + "";
        WXCallBack.moduleType = "17";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    /**
     * Confirms before removing the collection. Only the confirm button calls collection(true); the
     * close button just dismisses.
     */
    private void cancelCollection() {
        GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);

        noticeDialog.setContentTxt("您已收藏，是否取消！");
        noticeDialog.setYesTxt("取消收藏");
        noticeDialog.setCureTxt("关闭");

        noticeDialog.setOnSureButtonClickListener(dialog -> {
            collection(true);
            dialog.dismiss();

        });
        noticeDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
        noticeDialog.show();
    }

    /**
     * Posts the bookId to the cancel or add endpoint depending on the flag. The local collect flag
     * is flipped only after a 000 response, so failures and network errors leave the icon
     * unchanged. A successful add turns a false flag true and redraws the filled icon.
     */
    private void collection(boolean isCancelCollection) {
        String url;
        if (isCancelCollection) {
            // 取消收藏（post）
            url = InterfaceUrl.getInterfaceUrl("/industryBook/collect/cancel");

        } else {
            // 添加收藏（post）
            url = InterfaceUrl.getInterfaceUrl("/industryBook/collect/add");

        }
        HashMap<String, String> map = new HashMap<>();
        map.put("bookId", bookBean.getId() + "");
        PostFormBuilder post = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(url).params(map).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean svipMineBaseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(svipMineBaseBean.getCode())) {
                            ToastUtil.showShort(mActivity, svipMineBaseBean.getMessage());
                            bookBean.setCollect(!bookBean.isCollect());
                            if (bookBean.isCollect()) {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
                            } else {
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
                            }
                        }

                    }
                });

    }


    /**
     * Returning true registers the page on EventBus so onEvent receives BookRefreshBus posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview2:
                showDialog();
                break;

        }
    }

    /**
     * The message and confirm label follow status, and status is read again when confirm is tapped
     * to choose shield or startUp.
     */
    private void showDialog() {
        GeneralDialog noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setTitleTxt("警告");
        LogUtils.i("status=" + status);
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
        noticeDialog.setOnCureButtonClickListener(dialog -> {
            dialog.dismiss();
        });
        noticeDialog.show();
    }

    /**
     * 启用书籍，成功后关闭页面并通知刷新
     */
    private void startUp() {
        // Sends the intent's bookId as ids. On 000 the page finishes and a BookRefreshBus is
        // posted for other subscribers to react to. Other codes and network errors are only
        // logged, and the page stays open.
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", bookId);

        PostFormBuilder post = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/industryBook/enable")).params(map).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean memberMineBaseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(memberMineBaseBean.getCode())) {
                            finish();
                            EventBus.getDefault().post(new BookRefreshBus());
                        }
                    }
                });
    }

    /**
     * 屏蔽书籍，成功后关闭页面并通知刷新
     */
    private void shield() {
        // Same flow as startUp, against the disable endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", bookId);
        PostFormBuilder post = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.url(InterfaceUrl.getInterfaceUrl("/industryBook/disable")).params(map).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean memberMineBaseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(memberMineBaseBean.getCode())) {
                            finish();
                            EventBus.getDefault().post(new BookRefreshBus());
                        }
                    }
                });
    }

    /**
     * Any BookRefreshBus delivered here closes this page, whichever screen posted it. POSTING runs
     * the handler on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus user) {
        finish();
    }

}
