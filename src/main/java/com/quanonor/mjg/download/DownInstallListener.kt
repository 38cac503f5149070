/*
 * A download listener that acts only on finish, handing the saved file to the system installer.
 * The other events are empty so that subclasses override only what they need. DownloadModel
 * extends it and calls super.onFinish to keep the install step.
 */
package com.quanonor.mjg.download

import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.Utils
import com.lzy.okgo.model.Progress
import com.lzy.okserver.download.DownloadListener
import com.quavizo.module.utils.FileProvider
import java.io.File

/**
 * Opens the system installer on the APK once its download has finished.
 */
open class DownInstallListener(tag: String) : DownloadListener(tag) {

    override fun onStart(progress: Progress) {}

    override fun onProgress(progress: Progress) {}

    override fun onError(progress: Progress) {}

    override fun onFinish(file: File, progress: Progress) {
        val app = Utils.getApp()
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file)
        } else {
            android.net.Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        app.startActivity(intent)
    }

    override fun onRemove(progress: Progress) {}
}
