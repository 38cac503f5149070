/*
 * Returns the app's private files directory as the root for CacheManager's zq_sdk folders, with or
 * without read-storage permission.
 */
package com.quavizo.module.utils;

import android.Manifest;
import android.content.Context;

public class FileManager {

    public static String getSdkRootPath(Context context) {
        if (PermissionUtil.hasPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return context.getFilesDir().getPath();
        } else {
            return context.getFilesDir().getPath();
        }
    }

}
