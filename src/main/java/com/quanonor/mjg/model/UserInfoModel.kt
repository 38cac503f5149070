package com.quanonor.mjg.model

import com.google.gson.Gson
import com.quanonor.mjg.bean.user.UserInfo
import com.tencent.mmkv.MMKV

/**
 * The logged-in user and the accounts logged in on this device, kept in MMKV.
 */
object UserInfoModel {

    private const val KEY_USER = "user_info"
    private const val KEY_ACCOUNTS = "logged_account"

    /** The logged-in user, or null when logged out. */
    @JvmStatic
    val userInfo: UserInfo?
        get() = MMKV.defaultMMKV().decodeString(KEY_USER, "")
            ?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, UserInfo::class.java) }

    @JvmStatic
    fun isLogin(): Boolean = !userInfo?.token.isNullOrEmpty()

    @JvmStatic
    fun updateUser(user: UserInfo) {
        MMKV.defaultMMKV().encode(KEY_USER, Gson().toJson(user))
    }

    @JvmStatic
    fun logout() {
        MMKV.defaultMMKV().removeValueForKey(KEY_USER)
    }

    /** Accounts logged in on this device, the latest first. */
    @JvmStatic
    val loggedAccount: MutableList<String>
        get() = MMKV.defaultMMKV().decodeString(KEY_ACCOUNTS, "")!!.split("\n").filter { it.isNotEmpty() }.toMutableList()

    @JvmStatic
    fun saveLoggedAccount(username: String) {
        val accounts = loggedAccount
        accounts.remove(username)
        accounts.add(0, username)
        MMKV.defaultMMKV().encode(KEY_ACCOUNTS, accounts.joinToString("\n"))
    }
}
