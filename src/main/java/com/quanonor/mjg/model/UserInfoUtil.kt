package com.quanonor.mjg.model

import com.quanonor.mjg.bean.user.UserInfo

/**
 * Hands the user to the customer-service SDK before its page opens.
 */
object UserInfoUtil {

    /** Set when the forgot-password page is opened from login; the next login logs the service out first. */
    @JvmField
    var IS_COME_PWD = false

    interface LoginCallBack {
        fun onSuccess()
        fun onFailed()
    }

    /**
     * Returns true when a service login was started, whose result goes to the callback; false when
     * there is nothing to log in, and the caller opens the page itself. The Qiyu stand-in keeps no
     * user, so nothing is started.
     */
    @JvmStatic
    fun login(userInfo: UserInfo?, callBack: LoginCallBack): Boolean = false
}
