/*
 * Stand-in for maning updatelibrary InstallUtils (not served): downloads a file (an APK or any
 * document) with okhttp3 to a given path, reporting start, progress, completion and failure on the
 * main thread; installAPK opens a downloaded APK with an ACTION_VIEW intent.
 */
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InstallUtils {

    /** Download progress, all on the main thread. */
    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        /** Called repeatedly; {@code total} is -1 when the server sends no length. */
        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    /** Result of installAPK. */
    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private static OkHttpClient sClient;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mApkUrl;
    private String mApkPath;
    private DownloadCallBack mCallBack;

    private InstallUtils(Context context) {
        mContext = context;
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    /** The URL to download (required). */
    public InstallUtils setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    /** Full path of the saved file; defaults to update.apk in the cache directory. */
    public InstallUtils setApkPath(String apkPath) {
        mApkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Starts the download; an existing file at the path is replaced. */
    public void startDownload() {
        final String path = mApkPath != null ? mApkPath
                : new File(mContext.getCacheDir(), "update.apk").getAbsolutePath();
        final DownloadCallBack callBack = mCallBack;
        post(() -> {
            if (callBack != null) callBack.onStart();
        });
        Request request;
        try {
            request = new Request.Builder().url(mApkUrl).build();
        } catch (RuntimeException e) {
            post(() -> {
                if (callBack != null) callBack.onFail(e);
            });
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> {
                    if (callBack != null) callBack.onFail(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed, response code " + response.code());
                    }
                    save(response.body(), new File(path), callBack);
                    post(() -> {
                        if (callBack != null) callBack.onComplete(path);
                    });
                } catch (IOException e) {
                    post(() -> {
                        if (callBack != null) callBack.onFail(e);
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Writes the body to {@code file}, posting progress each time the whole percent changes. */
    private void save(ResponseBody body, File file, final DownloadCallBack callBack) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final long total = body.contentLength();
        long current = 0;
        long lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long percent = total > 0 ? current * 100 / total : current;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long done = current;
                    post(() -> {
                        if (callBack != null) callBack.onLoading(total, done);
                    });
                }
            }
        }
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Opens the APK at {@code filePath} with the system installer (ACTION_VIEW). From Android 7 the
     * file is shared through the app's FileProvider, authority "<package>.fileprovider".
     */
    public static void installAPK(Activity activity, String filePath, InstallCallBack callBack) {
        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
            if (callBack != null) callBack.onSuccess();
        } catch (Exception e) {
            if (callBack != null) callBack.onFail(e);
        }
    }
}
