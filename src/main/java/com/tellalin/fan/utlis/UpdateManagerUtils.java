/*
 * Asks the server for the newest version and compares its versionCode with the installed one. When
 * the server's is higher and a download address is given, it leads the user through a notice
 * dialog, a progress dialog and the package installer. Update starts the chain, and
 * showNoticeDialog and then download run only from its response, in that order. mType decides
 * whether results other than an offered update appear as toasts. download sets downloadDialog and
 * mProgress and its callbacks use them, so each download replaces the previous pair.
 */
package com.tellalin.fan.utlis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.maning.updatelibrary.InstallUtils;
import com.tellalin.fan.R;
import com.tellalin.fan.config.InterfaceUrl;
import com.tellalin.fan.view.HorizontalProgressBarWithNumber;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * Checks the server for a newer app version and offers to download and install it.
 * <p>
 * The reply of /config/getNewVersion is {"code":"000","data":{"versionCode":int,
 * "versionName":..,"downloadUrl":..,"updateContent":..,"forceUpdate":bool}}. An update is offered
 * when versionCode is greater than this app's versionCode.
 */
public class UpdateManagerUtils {

    private final Activity mActivity;
    /**
     * 0 = automatic check at start (silent when up to date or on errors); 1 = check asked for by
     * the user (tells the result either way).
     */
    private final int mType;

    private Dialog downloadDialog;
    private HorizontalProgressBarWithNumber mProgress;

    public UpdateManagerUtils(Activity activity, int type) {
        mActivity = activity;
        mType = type;
    }

    public void Update() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl(InterfaceUrl.CONFIG_GET_NEW_VERSION))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("检查版本" + e.toString());
                        if (mType == 1) {
                            ToastUtil.showShort(mActivity, "检查更新失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("检查版本" + response);
                        // Stays null on a parse error or on a code other than "000"; the
                        // user-asked check reports that as a failure.
                        JSONObject data = null;
                        try {
                            JSONObject reply = JSON.parseObject(response);
                            if (reply != null && "000".equals(reply.getString("code"))) {
                                data = reply.getJSONObject("data");
                            }
                        } catch (RuntimeException e) {
                            LogUtils.i("检查版本" + e.toString());
                        }
                        // No dialog or toast is shown on an activity that is already finishing.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        // Example: a server versionCode of 12 against an installed 11 offers the
                        // update; 11 against 11, or an empty downloadUrl, counts as up to date.
                        if (data != null && data.getIntValue("versionCode") > getVersionCode()
                                && StringUtils.isNotEmpty(data.getString("downloadUrl"))) {
                            showNoticeDialog(data);
                        } else if (mType == 1) {
                            ToastUtil.showShort(mActivity, data == null ? "检查更新失败，请稍后重试" : "当前已是最新版本");
                        }
                    }
                });
    }

    private long getVersionCode() {
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            // From API 28 the long version code is used; earlier versions only have the int field.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With the package not found the installed code counts as 0, so any positive server
            // versionCode offers an update.
            return 0;
        }
    }

    /**
     * Tells what the new version brings. A forced update has no "later" button and cannot be
     * cancelled.
     */
    private void showNoticeDialog(JSONObject data) {
        boolean force = data.getBooleanValue("forceUpdate");
        String versionName = data.getString("versionName");
        String content = data.getString("updateContent");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("发现新版本" + (StringUtils.isEmpty(versionName) ? "" : " " + versionName));
        builder.setMessage(StringUtils.isEmpty(content) ? "是否立即更新？" : content);
        // A forced update also ignores back presses and outside taps, so the dialog ends only
        // through 立即更新.
        builder.setCancelable(!force);
        builder.setPositiveButton("立即更新", (dialog, which) -> {
            dialog.dismiss();
            download(data.getString("downloadUrl"), force);
        });
        if (!force) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        builder.create().show();
    }

    private void download(String url, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("正在下载新版本");
        // The progress dialog itself is never cancelable. In the optional case 后台下载 only closes
        // the dialog and nothing stops the download, so onComplete still starts the installer.
        builder.setCancelable(false);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        mProgress = view.findViewById(R.id.progress);
        builder.setView(view);
        if (!force) {
            builder.setNegativeButton("后台下载", (dialog, which) -> dialog.dismiss());
        }
        downloadDialog = builder.create();
        downloadDialog.show();

        // The file goes to the app's external files folder under "apk", always under the name
        // update.apk.
        String apkPath = new File(mActivity.getExternalFilesDir("apk"), "update.apk").getAbsolutePath();
        InstallUtils.with(mActivity)
                .setApkUrl(url)
                .setApkPath(apkPath)
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        mProgress.setProgress(0);
                    }

                    @Override
                    public void onComplete(String path) {
                        // The progress dialog closes before installing; the installer's result is
                        // only logged or shown as a toast.
                        downloadDialog.dismiss();
                        InstallUtils.installAPK(mActivity, path, new InstallUtils.InstallCallBack() {
                            @Override
                            public void onSuccess() {
                                LogUtils.i("开始安装 " + path);
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtil.showShort(mActivity, "安装失败：" + e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        // Percent of bytes received, skipped while the total is unknown (0 or
                        // less). Example: 500 000 of 2 000 000 gives 500 000 * 100 / 2 000 000 =
                        // 25; multiplying in long keeps large files from overflowing.
                        if (total > 0) {
                            mProgress.setProgress((int) (current * 100 / total));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        downloadDialog.dismiss();
                        // This toast shows for both check types, since the user has already chosen
                        // to update.
                        ToastUtil.showShort(mActivity, "下载失败，请稍后重试");
                    }

                    @Override
                    public void cancle() {
                        downloadDialog.dismiss();
                    }
                })
                .startDownload();
    }
}
