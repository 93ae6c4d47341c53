/*
 * Shows one industry book passed in through the intent as a serialized BookDetailsBean, and lets
 * the user collect it, share it, download its source file and open other recommended books.
 * initView reads the intent extras, initTitle fills the views from them, and initData fetches a
 * recommendation list into bookTopBeanList, which the horizontal adapter renders; tapping an item
 * fetches that book's details and starts another instance of this activity. Downloading runs
 * through getShelterContact, then download's confirm dialog, then downloadFile's permission
 * request and transfer, with noticeDialog, THE_BROCHURE and Tips_Name kept in fields between those
 * callbacks. The collected flag lives in bookBean and is flipped only after the server answers
 * with code "000".
 */
package com.tellalin.fan.ui.activity.industry.book;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.maning.updatelibrary.InstallUtils;
import com.elvaza.framelibrary.base.BaseRecyclerViewAdapter;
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
import com.tellalin.fan.adapter.industry.book.BookRecommendRecyclerAdapter;
import com.tellalin.fan.base.MyBaseActivity;
import com.tellalin.fan.bus.BookRefreshBus;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.entity.BaseBean;
import com.tellalin.fan.entity.industry.book.BookBean;
import com.tellalin.fan.entity.industry.book.BookDetailsBean;
import com.tellalin.fan.entity.industry.book.RecommendBookListBean;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍详情页
 */
public class BookDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * ButterKnife binds these views from the layout that initLayout returns, so the IDs here must
     * exist in that layout.
     */
    @BindView(R.id.id_iv_drawing)
    ImageView mIvDrawing;
    @BindView(R.id.id_tv_title)
    TextView mTvTitle;
    @BindView(R.id.id_tv_actual_price)
    TextView TvActualPrice;
    @BindView(R.id.id_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_iv_collection)
    ImageView mIvCollection;

    @BindView(R.id.id_recycler_view_recommend_book)
    RecyclerView mRecyclerViewRecommendBook;
    @BindView(R.id.id_ll_recommend_book)
    LinearLayout mLlRecommendBook;

    /**
     * The book currently shown, taken from bookDetailsBean in initTitle; the collect, download and
     * share actions all read it.
     */
    BookBean bookBean;
    /**
     * Read from the "bookId" extra; getBookDetails writes the same key when it opens the next
     * instance.
     */
    String bookId;
    BookDetailsBean bookDetailsBean;

    /**
     * Created by setTopBookRecyclerAdapter and wrapped around bookTopBeanList, so refreshing means
     * changing that list in place and notifying.
     */
    BookRecommendRecyclerAdapter bookRecommendRecyclerAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled, never replaced, so the
     * adapter keeps pointing at the live data.
     */
    List<BookBean> bookTopBeanList = new ArrayList<>();

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_book_administration_details;
    }

    @Override
    protected void initView() {
        // The extra keys here match the ones getBookDetails puts into the Bundle for the next
        // instance.
        bookId = getIntent().getStringExtra("bookId");
        bookDetailsBean = (BookDetailsBean) getIntent().getSerializableExtra("bookDetailsBean");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Recommendations scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewRecommendBook.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setMiddleTitleText("书籍详情")
                .setRightTextListener(this)
                .setLeftTextOrImageListener(this);

        // Precondition: bookDetailsBean must already be set from the intent by initView, since all
        // view filling below depends on its data.
        bookBean = bookDetailsBean.getData();
        ImageLoaderManager.loadImage(mActivity, bookBean.getPictures(), mIvDrawing);
        mTvTitle.setText("《" + bookBean.getName() + "》");
        // The price row appears only when the price string is non-empty; otherwise it is removed
        // from the layout rather than left as blank space.
        if (StringUtils.isNotEmpty(bookBean.getActualPrice())) {
            TvActualPrice.setVisibility(View.VISIBLE);
            TvActualPrice.setText("￥" + bookBean.getActualPrice());
        } else {
            TvActualPrice.setVisibility(View.GONE);
        }
        mTvAuthor.setText(bookBean.getAuthor());
        mTvContent.setText(bookBean.getContent());

        // The icon mirrors the collected flag; collection swaps it again after a successful
        // toggle.
        if (bookBean.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_true, mIvCollection);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_industry_collect_false, mIvCollection);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The adapter is attached before the request starts, so the list has an adapter even while
        // the network call is pending or if it fails.
        setTopBookRecyclerAdapter();
        loadTopData();
    }

    private void loadTopData() {
        HashMap<String, String> params = new HashMap<>();
        // Asks for the first page of at most 40 recommended books.
        params.put("page", "0");
        params.put("size", "40");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so the list can still load
        // for users who are not logged in.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/industryBook/getRecommendList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Failures are only logged; the recommendation section keeps whatever
                    // visibility the layout gave it.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("书籍列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("书籍列表" + response);
                        RecommendBookListBean recommendBookListBean = JSON.parseObject(response, RecommendBookListBean.class);
                        List<BookBean> bookBeanList = recommendBookListBean.getData();
                        if (bookBeanList == null) {
                            bookBeanList = new ArrayList<>();
                        }

                        // Guards the notify call below in case the adapter was not yet created.
                        if (bookRecommendRecyclerAdapter == null) {
                            setTopBookRecyclerAdapter();
                        }
                        bookTopBeanList.clear();
                        bookTopBeanList.addAll(bookBeanList);
                        bookRecommendRecyclerAdapter.notifyDataSetChanged();

                        // A null data field from the server is treated as an empty list. An empty
                        // list hides the whole recommendation section.
                        if (bookBeanList.size() > 0) {
                            mLlRecommendBook.setVisibility(View.VISIBLE);
                        } else {
                            mLlRecommendBook.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * set adapter
     */
    private void setTopBookRecyclerAdapter() {
        // bookTopBeanList is initialised at declaration, so this branch only matters if the field
        // is later set to null.
        if (bookTopBeanList == null) {
            bookTopBeanList = new ArrayList<>();
        }
        bookRecommendRecyclerAdapter = new BookRecommendRecyclerAdapter(mActivity, bookTopBeanList);
        mRecyclerViewRecommendBook.setAdapter(bookRecommendRecyclerAdapter);

        //点击事件
        bookRecommendRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //防止重复点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 判断登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }
                getBookDetails(position);
            }
        });
    }

    private void getBookDetails(int position) {
        // This local shadows the bookBean field, so the callback below carries the tapped
        // recommendation, not the book shown on this page.
        BookBean bookBean = bookTopBeanList.get(position);

        HashMap<String, String> params = new HashMap<>();
        // Appending "" turns the ID into a String, whatever type getId returns.
        params.put("bookId", bookBean.getId() + "");
        LogUtils.i(params.toString());
        JGApplication.getAccess_token();

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/industryBook/getIndustryBooksDetail"))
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
                        BookDetailsBean bookDetailsBean = JSON.parseObject(response, BookDetailsBean.class);
                        // Only a response whose code equals "000" opens a page; any other code is
                        // silently dropped.
                        if ("000".equals(bookDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bookDetailsBean", bookDetailsBean);
                            bundle.putString("bookId", bookBean.getId() + "");
                            // Starts a fresh BookDetailsActivity on top of this one with the same
                            // extra keys initView reads, so pages stack as the user follows
                            // recommendations.
                            UiManager.startActivity(mActivity, BookDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    @OnClick({R.id.id_ll_download, R.id.id_ll_share, R.id.id_iv_collection})
    public void onViewClicked(View view) {
        // Each branch first filters rapid repeat taps; collect and download also require login,
        // while sharing does not.
        switch (view.getId()) {
            case R.id.id_iv_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 判断登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再收藏信息。")) {
                    return;
                }
                // Cancelling goes through a confirmation dialog first, while adding a collection
                // calls the server at once.
                if (bookBean.isCollect()) {
                    //已经收藏过了
                    cancelCollection();
                } else {
                    //未收藏。。。
                    collection(false);
                }
                break;
            case R.id.id_ll_download:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 判断登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再获取信息。")) {
                    return;
                }
                getShelterContact();     //下载书籍
                break;

            case R.id.id_ll_share:
                //防止重复点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 分享
                share();
                break;
            default:
                break;
        }
    }

    /**
     * 下载地址
     */
    private void getShelterContact() {
        HashMap<String, String> params = new HashMap<>();
        // getShelterContact asks the server for the book's source file; a "000" reply carries the
        // download URL in its data field.
        params.put("bookId", bookBean.getId());

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/industryBook/getSourceFile"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("书籍详情" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Any other code hands the reply and the book to
                        // SetViewPermissionDialogUtils, which shows its own dialog instead of
                        // downloading.
                        if ("000".equals(baseBean.getCode())) {
                            //下载
                            download(baseBean.getData());
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setBookDetailsViewPermissionDialog(bookBean, baseBean);
                        }
                    }
                });
    }

    /**
     * 打开文件
     */
    private void openFile(String THE_BROCHURE) {
        try {
            File file = new File(THE_BROCHURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus ".fileprovider" and has to match the
                // provider declared in the manifest, or getUriForFile throws.
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            } else {
                //7.0以下
                uri = Uri.fromFile(file);
            }
            mActivity.grantUriPermission(mActivity.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtils.i("sssopneFile: uri " + uri.toString());
            // The MIME type is derived from the saved path so the system offers apps that can open
            // that file kind.
            intent.setDataAndType(uri, AndroidFileUtil.getMIMEtype(THE_BROCHURE));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.i("sssloadAccessorySuccess: error " + e.toString());
        }
    }

    /**
     * Kept as a field because downloadFile's permission callbacks must reach the same dialog that
     * download opened.
     */
    GeneralDialog noticeDialog;

    /**
     * Full local path of the book file, set by download and read later by openFile and the
     * transfer; each call to download overwrites it.
     */
    String THE_BROCHURE = "";
    /**
     * Same relative path as THE_BROCHURE under JGApplication.Tips_Name; this is the text copied to
     * the clipboard after a download.
     */
    String Tips_Name = "";
    /**
     * Filled by showDownloadDialog, which must run before the transfer starts so onLoading has a
     * bar to update.
     */
    private HorizontalProgressBarWithNumber mProgress;
    private Dialog downloadDialog;

    /**
     * 文件下载
     */
    private void download(final String fileUrl) {
        noticeDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        noticeDialog.setContentTxt("是否下载书籍！");
        noticeDialog.setYesTxt("下载");
        noticeDialog.setCureTxt("取消");

        String[] split = fileUrl.split("\\.");
        LogUtils.i(Arrays.toString(split));
        // With book name "A/B" and extension "pdf" this gives "A_B.pdf"; if the URL has no dot,
        // the whole URL becomes the extension after its slashes are replaced.
        String fileName = fileNamePart(bookBean.getName()) + "." + fileNamePart(split[split.length - 1]);
        THE_BROCHURE = JGApplication.getInstance().THE_BROCHURE() + "书籍/" + fileName;
        Tips_Name = JGApplication.Tips_Name + "书籍/" + fileName;

        LogUtils.i(THE_BROCHURE);
        // If the target file is already on disk, the dialog switches to offering Open (center
        // button) alongside Re-download.
        if (new File(THE_BROCHURE).exists()) {
            noticeDialog.setContentTxt("已经下载文件是否打开？\n重新下载！");
            noticeDialog.setCenter(View.VISIBLE);
            noticeDialog.setCenterTxt("打开文件");
            noticeDialog.setYesTxt("重新下载");
        }

        //弹框中间大按钮的回调
        noticeDialog.setOnCenterButtonClickListener(dialog -> {
            //关闭弹框
            dialog.dismiss();
            openFile(THE_BROCHURE);
        });

        // The dialog stays visible while permissions are requested, so a denial can return the
        // user to it.
        noticeDialog.setOnSureButtonClickListener(dialog -> {
            try {
                //下载文件
                downloadFile(fileUrl);

                // getSuperclass must be the class that declares mShowing; if not, getDeclaredField
                // throws, the catch prints it, and the dismiss below closes the dialog normally.
                Field field = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");
                // mShowing is private, so reflection needs setAccessible before it can write it.
                field.setAccessible(true);
                //   将mShowing变量设为false，使随后的dismiss()不关闭对话框
                field.set(dialog, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            //关闭弹框
            dialog.dismiss();
        });


        noticeDialog.setOnCureButtonClickListener(Dialog::dismiss);

        noticeDialog.show();
    }

    /**
     * 文件名中的一段，路径分隔符替换为下划线
     */
    private static String fileNamePart(String part) {
        // String.valueOf turns a null part into "null", so a missing book name still yields a file
        // name; both slash kinds become "_" so the part cannot add directory levels.
        return String.valueOf(part).replace('/', '_').replace('\\', '_');
    }

    private void downloadFile(String fileUrl) {
        //获取权限
        Permissions.with(mActivity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    //权限回调接口
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when both storage permissions were granted; a partial
                        // grant goes to the else branch.
                        if (isAll) {
                            try {
                                //反射获取Dialog父类，也就是Dialog类
                                Class cls = noticeDialog.getClass().getSuperclass();
                                //根据Dialog类的名字，获取哪个属性
                                Field field = cls.getDeclaredField("mShowing");
                                //为这个属性赋值
                                field.setAccessible(true);
                                // mShowing is set back to true so the next dismiss really closes
                                // the confirm dialog that the sure button kept open.
                                field.set(noticeDialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            noticeDialog.dismiss();
                            // The progress dialog is created before startDownload so mProgress and
                            // downloadDialog are set when the transfer callbacks fire.
                            showDownloadDialog();
                            InstallUtils.with(mActivity)//上下文必须要传，必须的哦
                                    //必须：下载apk的Url
                                    .setApkUrl(fileUrl)
                                    //非必须：下载保存的文件的完整路径+名称
                                    .setApkPath(THE_BROCHURE)
                                    .setCallBack(new InstallUtils.DownloadCallBack() {
                                        //下载开始
                                        @Override
                                        public void onStart() {

                                        }

                                        //下载进度
                                        @Override
                                        public void onLoading(long total, long current) {
                                            // Progress is the percentage of bytes so far, for
                                            // example 512 of 2048 gives (512 / 2048.0) * 100 = 25.
                                            mProgress.setProgress((int) ((current / (float) total) * 100));
                                            //这里会被多次调用
                                        }

                                        //下载完成
                                        @Override
                                        public void onComplete(String path) {
                                            // Closes the progress dialog before showing the
                                            // finished dialog, which offers opening the file or
                                            // copying its Tips_Name path.
                                            downloadDialog.dismiss();

                                            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                                            dialog.setTitleTxt("书籍下载完成！");
                                            dialog.setContentTxt("已下载到：\n手机自带（文件管理）中,\n寻找（风机圈app资料）查看。");
                                            dialog.setYesTxt("复制地址");
                                            dialog.setCureTxt("取消");
                                            dialog.setCenter(View.VISIBLE);
                                            dialog.setCenterTxt("打开文件");

                                            //弹框中间大按钮的回调
                                            dialog.setOnCenterButtonClickListener(dialog1 -> {
                                                //关闭弹框
                                                dialog1.dismiss();
                                                openFile(THE_BROCHURE);
                                            });
                                            dialog.setOnSureButtonClickListener(dialog1 -> {
                                                //关闭弹框
                                                dialog1.dismiss();
                                                copyNumber(Tips_Name, "复制完成");
                                            });

                                            dialog.setOnCureButtonClickListener(Dialog::dismiss);

                                            dialog.show();
                                        }

                                        //取消下载
                                        @Override
                                        public void cancle() {

                                        }

                                        //下载失败
                                        @Override
                                        public void onFail(Exception e) {

                                        }
                                    }).startDownload();
                        } else {
                            // On a partial grant the confirm dialog's showing flag is passed to
                            // DialogUtils.setShowing with true before the toast, so that dialog
                            // can be closed again.
                            DialogUtils.setShowing(noticeDialog, true);
                            ToastUtil.showShort(mActivity, "部分权限获取失败");
                        }
                    }

                    //没有授予该权限
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // The confirm dialog's flag is handled the same way on denial, before the
                        // user is sent to settings or shown a toast.
                        DialogUtils.setShowing(noticeDialog, true);
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        if (quick) {
                            Permissions.gotoPermissionSettings(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "获取权限失败");
                        }
                    }
                });
    }

    // 复制文本到剪切板
    public void copyNumber(String agreement, String message) {
        // CLIPBOARD_SERVICE is a static constant of Context, so reading it through the application
        // context gives the same value.
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.getApplicationContext().CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; the copied content is the agreement argument.
        ClipData clip = ClipData.newPlainText("text", agreement);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示下载进度对话框
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("下载书籍");
        // Not cancelable, so back and outside taps leave it up; only the Cancel button or
        // onComplete closes it.
        builder.setCancelable(false);
        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        View v = inflater.inflate(R.layout.progress, null);
        mProgress = (HorizontalProgressBarWithNumber) v.findViewById(R.id.progress);
        builder.setView(v);
        // The Cancel button only dismisses the progress dialog.
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        downloadDialog = builder.create();
        downloadDialog.show();
    }

    /**
     * 分享
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", bookBean.getShareContent());
        bundle.putString("shareUrl", bookBean.getShareUrl());
        bundle.putString("shareTitle", bookBean.getShareTitle());
        // ShareActivity receives the book's share text, link and title plus type "1" through the
        // Bundle.
        bundle.putString("shareType", "1");

        // These WXCallBack values are static and therefore shared across the app; they are set
        // before ShareActivity starts so they describe this book.
        WXCallBack.detailsId = bookBean.getId() + "";
        WXCallBack.moduleType = "17"; //模块类型
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }

    private void cancelCollection() {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("您已收藏，是否取消！");
        dialog.setYesTxt("取消收藏");
        dialog.setCureTxt("关闭");

        //确认按钮的回调：取消收藏
        dialog.setOnSureButtonClickListener(dialog1 -> {
            // Passing true selects the cancel endpoint in collection.
            collection(true);
            //关闭弹框
            dialog1.dismiss();
        });

        dialog.setOnCureButtonClickListener(Dialog::dismiss);

        dialog.show();
    }

    private void collection(boolean isRemove) {
//        1.接口：
//            收藏: /industryBook/collect/add
//            取消收藏: /industryBook/collect/cancel
//        2.传值：bookId (书籍id)
        String url = isRemove ? InterfaceUrl.getInterfaceUrl("/industryBook/collect/cancel") : InterfaceUrl.getInterfaceUrl("/industryBook/collect/add");

        HashMap<String, String> params = new HashMap<>();
        params.put("bookId", bookBean.getId() + "");

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(url)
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
                        // The local flag and icon change only on code "000", so a failed or
                        // rejected request leaves the page showing the old state.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Toggling instead of setting a fixed value relies on the click
                            // handler having chosen the endpoint from the same flag.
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

    @Override
    public void onClick(View v) {
        // The right title text also has this listener, but only the left back image has a case;
        // other IDs fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.title_left_imageview:     //返回
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true asks the base class to register this activity on EventBus, which onEvent
        // needs in order to receive events.
        return true;
    }

    /**
     * 收到书籍刷新事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BookRefreshBus bookRefreshBus) {
        finish();
    }
}
