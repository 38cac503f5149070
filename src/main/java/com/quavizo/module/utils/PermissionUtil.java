/*
 * Checks and requests Android runtime permissions: single checks, a filter for the ones not yet
 * granted, and a pass-through to ActivityCompat for the request dialog.
 */
package com.quavizo.module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具类
 */

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        // Below Android 6.0 (API 23) this returns false whatever the manifest grants, because the
        // version test comes first.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     *
     * @param permission 权限数组
     */
    public static void requestPermissions(Activity activity, String[] permission, int requestCode) {
        // The outcome is delivered to the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }

    /**
     * 获取需要申请的权限名集合
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                int flag = ContextCompat.checkSelfPermission(context, permission);
                if (flag != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            // Returns null, not an empty array, when every permission is granted or the device is
            // below API 23. Otherwise it returns the denied names in input order.
            if (deniedPermissions.size() > 0) {
                return deniedPermissions.toArray(new String[deniedPermissions.size()]);
            }
        }
        return null;
    }


}
