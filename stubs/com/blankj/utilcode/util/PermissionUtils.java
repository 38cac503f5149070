// Stand-in for blankj utilcode 1.2x's PermissionUtils (com.blankj.utilcode.util.PermissionUtils):
// checks and requests runtime permissions, given as permissions or permission groups, through a
// small activity of its own; the rationale listener takes one argument and ends the request.
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps one pending request in a static field while its own activity shows the system dialog.
 * Unlike the library, it expands only the camera and storage groups. It also does not drop
 * permissions that the app's manifest leaves undeclared.
 */
public final class PermissionUtils {
    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface OnRationaleListener {
        /**
         * Unlike the library's listener, this one takes no ShouldRequest argument, so it cannot
         * resume the request. Once it runs, the request has ended without calling the callback.
         */
        void rationale();
    }

    private static PermissionUtils current;

    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener rationale;
    private SimpleCallback callback;

    private PermissionUtils(String... names) {
        for (String name : names) {
            permissions.addAll(expand(name));
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String... names) {
        for (String name : names) {
            for (String permission : expand(name)) {
                if (!isGranted(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Utils.getApp().getPackageName()));
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationale = listener;
        return this;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Asks for the permissions not yet granted; the callback hears the outcome. */
    public void request() {
        if (isGranted(permissions.toArray(new String[0]))) {
            if (callback != null) callback.onGranted();
            return;
        }
        current = this;
        Utils.getApp().startActivity(new Intent(Utils.getApp(), PermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The permissions of the groups the callers name; any other name is one permission. */
    private static List<String> expand(String name) {
        if (Manifest.permission_group.CAMERA.equals(name)) {
            return Arrays.asList(Manifest.permission.CAMERA);
        }
        if (Manifest.permission_group.STORAGE.equals(name)) {
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Arrays.asList(name);
    }

    private static boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < 23 || Utils.getApp().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the system request for the pending PermissionUtils, then closes. */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PermissionUtils request = current;
            if (request == null) {
                finish();
                return;
            }
            if (request.rationale != null) {
                for (String permission : request.permissions) {
                    if (!isGranted(permission) && shouldShowRequestPermissionRationale(permission)) {
                        current = null;
                        finish();
                        request.rationale.rationale();
                        return;
                    }
                }
            }
            requestPermissions(request.permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            PermissionUtils request = current;
            current = null;
            finish();
            if (request != null && request.callback != null) {
                if (isGranted(request.permissions.toArray(new String[0]))) {
                    request.callback.onGranted();
                } else {
                    request.callback.onDenied();
                }
            }
        }
    }
}
