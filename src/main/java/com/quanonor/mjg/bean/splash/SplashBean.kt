package com.quanonor.mjg.bean.splash

/** A splash picture and the link a tap on it opens. */
class SplashBean {
    var pic: String? = null
    var url: String? = null
    var title: String? = null
}
