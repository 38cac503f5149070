package com.quanonor.mjg.bean.user

/**
 * The account the server answers on login, register and get_user_info.
 */
class UserInfo {
    var uid: String? = null
    var username: String? = null
    var nickname: String? = null
    var token: String? = null
    var auth: String? = null
    var tgid: String? = null
    var user_icon: String? = null
}
