// Stand-in for blankj utilcode's AppUtils (com.blankj.utilcode.util.AppUtils): whether a package is
// installed on the device.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {
    public static boolean isAppInstalled(String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) {
            return false;
        }
        try {
            Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
