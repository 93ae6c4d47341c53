/*
 * Collects permission names through a builder and checks them. When any is missing, it hands the
 * full list to a PermissionFragment added with no view. The fragment asks in onCreate, splits the
 * answer into granted and denied lists, calls OnPermission, then clears its callback and removes
 * itself. The callback lives only in a field, not in the arguments, so a fragment recreated by the
 * system has no callback and removes itself without asking.
 */
package com.elvaza.framelibrary.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: Permissions.with(activity).permission(...).request(callback).
 * The request runs through a headless fragment added to the activity, so the activity needs no
 * onRequestPermissionsResult code.
 */
public class Permissions {

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private Permissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static Permissions with(Activity activity) {
        // The cast needs a FragmentActivity, such as an AppCompatActivity; a plain Activity fails
        // with ClassCastException.
        return new Permissions((FragmentActivity) activity);
    }

    public Permissions permission(String... permissions) {
        // Calls add up, and duplicate names are kept as given.
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Already granted permissions are reported at once; otherwise the system dialog is shown and
     * the callback runs with its result.
     */
    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // A copy is handed over so the callback cannot change this builder's list. With no
            // permissions added, this reports isAll true with an empty list.
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        // Every requested name is sent, not just the denied ones, so the result also lists the
        // ones already granted.
        args.putStringArray(PermissionFragment.KEY_PERMISSIONS, permissions.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.callback = callback;
        // commitAllowingStateLoss lets the request proceed even after the activity has saved its
        // state, where commit would throw.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * True when every one of the given permissions is already granted.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            // Outside an activity, the settings screen has to start in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Requests the permissions once it is attached, reports the result and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        static final String TAG = "framelib_permissions";
        static final String KEY_PERMISSIONS = "permissions";
        /**
         * Matches onRequestPermissionsResult to the request this fragment made.
         */
        private static final int REQUEST_CODE = 0x5A;
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its callback: nothing to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Asking through the fragment sends the answer to this fragment's
            // onRequestPermissionsResult rather than the activity's.
            requestPermissions(requireArguments().getStringArray(KEY_PERMISSIONS), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Any permission without a matching grant entry counts as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            if (!granted.isEmpty()) {
                // Both callbacks can fire for one request. For example, with two permissions
                // granted and one denied, hasPermission gets isAll false, and then noPermission
                // gets the denied one.
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean quick = false;
                for (String permission : denied) {
                    // shouldShowRequestPermissionRationale returning false right after a denial is
                    // taken as a permanent denial, and a single such permission sets quick.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                        quick = true;
                        break;
                    }
                }
                callback.noPermission(denied, quick);
            }
            // Clearing the callback makes any repeated result return early, and the fragment no
            // longer holds the listener once it is removed.
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
