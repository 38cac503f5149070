package com.quanonor.mjg.download

import com.lzy.okgo.model.Progress

/**
 * What a screen hears of the download of the game mTag (bound through DownloadModel.bindListener).
 */
open class BTDownListener(val mTag: String) {
    open fun onStart() {}
    open fun onProgress(p: Progress) {}
    open fun onPause(p: Progress) {}
    open fun onError() {}
    open fun onFinish() {}
    open fun onRemove() {}
}
