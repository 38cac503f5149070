package com.quanonor.mjg.download

import com.lzy.okserver.download.DownloadListener

/**
 * The download listeners of the app, one per task tag.
 */
object DownloadModel {

    private val listenMap = HashMap<String, DownloadListener>()

    @JvmStatic
    fun getListenMap(): HashMap<String, DownloadListener> = listenMap
}
