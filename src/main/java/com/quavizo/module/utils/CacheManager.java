/*
 * Builds and creates the SDK's folders under the root that FileManager returns: a per-name user
 * cache folder, an APK folder and a screenshots folder, each inside zq_sdk. One shared instance is
 * created lazily and keeps the Context from the first getInstance call. Every path is rebuilt from
 * that Context on each call.
 */
package com.quavizo.module.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件管理器
 */

public class CacheManager {

    private Context context;

    private static volatile CacheManager instance = null;

    private CacheManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field lets only one thread construct the instance.
     * Any Context passed after that is ignored.
     */
    public static CacheManager getInstance(Context context){
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    private static final String UNITS = "data_cache_username";//游戏登录账号

    public String getInnerSDCardPath() {
        return FileManager.getSdkRootPath(context);
    }

    /**
     * Example: the name "avatar" gives <root>/zq_sdk/userCache/avatar. A null name throws
     * NullPointerException from the File constructor. The mkdirs result is not checked, so the
     * returned File may name a folder that was not created.
     */
    public File getDataCacheFileDir(String dataCacheFileDirName) {

        File dataCache = new File(new File(getInnerSDCardPath(),"zq_sdk"), "userCache");
        File file = new File(dataCache, dataCacheFileDirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public void isVideoFileCache(Context context, String mFileUrl) {
    }

    public void isWPSFileCache(Context context, String mFileUrl) {
    }


    /**
     * APK保存路径
     */
    public File getApkDir() {
        File sdkDir = new File(getInnerSDCardPath(),"zq_sdk");
        File saveApkDir = new File(sdkDir,"saveApk");
        if (!saveApkDir.exists()) {
            saveApkDir.mkdirs();
        }
        return saveApkDir;
    }

    /**
     * 截屏路径
     */
    public File getScreenshotsDir() {
        File sdkDir = new File(getInnerSDCardPath(),"zq_sdk");
        File screenShotDir = new File(sdkDir,"Screenshots");
        if (!screenShotDir.exists()) {
            screenShotDir.mkdirs();
        }
        return screenShotDir;
    }
}
