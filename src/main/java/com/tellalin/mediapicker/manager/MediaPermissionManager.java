package com.tellalin.mediapicker.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the media read permission of the running Android version (READ_MEDIA_IMAGES /
 * READ_MEDIA_VIDEO from API 33, READ_EXTERNAL_STORAGE before). The activity forwards its
 * onRequestPermissionsResult to {@link #handlePermissionResult(int, int[])}.
 */
public class MediaPermissionManager {

    public static final int REQUEST_CODE_IMAGE = 0x4D01;
    public static final int REQUEST_CODE_VIDEO = 0x4D02;

    private final Activity activity;
    private PermissionCallback pendingCallback;
    private int pendingRequestCode = -1;

    public MediaPermissionManager(Activity activity) {
        this.activity = activity;
    }

    public void requestImagePermission(PermissionCallback callback) {
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        request(permission, REQUEST_CODE_IMAGE, callback);
    }

    public void requestVideoPermission(PermissionCallback callback) {
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        request(permission, REQUEST_CODE_VIDEO, callback);
    }

    /**
     * Granted already: the callback runs at once. Otherwise the system dialog is shown and the
     * callback waits for handlePermissionResult.
     */
    private void request(String permission, int requestCode, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        pendingCallback = callback;
        pendingRequestCode = requestCode;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Reports the result of this manager's last request; other request codes are ignored.
     */
    public void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != pendingRequestCode || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        pendingRequestCode = -1;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
