package com.quanonor.mjg.model

import android.arch.lifecycle.MutableLiveData

/**
 * State the home page shares: whether the splash picture was tapped (the home then opens its
 * link) and whether the download entry has news.
 */
object HomeViewModel {

    @JvmStatic
    var splashTurn = false
        private set

    @JvmStatic
    fun setSplashTurn(turn: Boolean) {
        splashTurn = turn
    }

    @JvmStatic
    val homeDownload = MutableLiveData<Boolean>()
}
