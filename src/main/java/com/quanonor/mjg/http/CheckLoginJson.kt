package com.quanonor.mjg.http

import com.google.gson.JsonParser
import com.lzy.okgo.model.Response
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.utils.ToastUtils

/**
 * Tells answers refused for an ended login apart: the server's answer when the token is missing
 * or no longer valid.
 */
object CheckLoginJson {
    const val TOKEN_FAILURE = "please log in first"

    /** False, and the user is logged out (with the message shown when asked), for a token failure. */
    @JvmStatic
    @JvmOverloads
    fun isNotTokenFailure(response: Response<String>?, showMsg: Boolean = true): Boolean {
        val body = response?.body() ?: return true
        val json = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            return true
        }
        val failed = json.get("state")?.asString != "1" && json.get("msg")?.asString == TOKEN_FAILURE
        if (failed) {
            UserInfoModel.logout()
            if (showMsg) ToastUtils.showShort(TOKEN_FAILURE)
        }
        return !failed
    }
}
