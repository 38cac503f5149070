package com.quavizo.app.utils.sdcard;

import com.quavizo.app.core.BaseApplication;

import java.io.File;

/**
 * Folders of the app on external storage.
 */
public class SdCardManager {

    private static final SdCardManager instance = new SdCardManager();

    public static SdCardManager getInstance() {
        return instance;
    }

    /** Where downloaded APKs go; made when missing. */
    public File getDownloadApkDir() {
        File base = BaseApplication.getContext().getExternalFilesDir(null);
        if (base == null) {
            base = BaseApplication.getContext().getFilesDir();
        }
        File dir = new File(base, "apk");
        dir.mkdirs();
        return dir;
    }
}
