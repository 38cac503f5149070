/*
 * Runs the sign-up page. The button reads and trims the three fields, checks locally that the
 * account and password are not empty, then sends all three to HttpApiHelper.register behind a
 * loading indicator. A good reply that carries a user saves the login keys through put, stores the
 * user and the account in UserInfoModel, and pops back with the result code. Any other reply shows
 * the server's message and keeps the page open.
 */
package com.quanonor.mjg.ui.fragment.account

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.user.UserInfo
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.utils.ToastUtils

/**
 * Registers an account; on success the user is logged in and the login page gets
 * RegisterSuccessResultCode.
 */
class RegisterFragment : BaseFragment() {

    companion object {
        const val RegisterSuccessResultCode = 2001
    }

    override var mLayoutResId = R.layout.fragment_register

    override fun doInitOnCreate() {
        initTitleBar(R.string.main_register)
        view!!.findViewById<Button>(R.id.btn_register).setOnClickListener {
            val username = view!!.findViewById<EditText>(R.id.et_account).text.toString().trim()
            val password = view!!.findViewById<EditText>(R.id.et_password).text.toString().trim()
            val rePassword = view!!.findViewById<EditText>(R.id.et_password_again).text.toString().trim()
            // The checks run in order, so an empty account hides an empty password. The repeated
            // password is not compared here; it is sent for the server to judge.
            when {
                TextUtils.isEmpty(username) -> ToastUtils.showShort(getStr(R.string.loginf_tips_account))
                TextUtils.isEmpty(password) -> ToastUtils.showShort(getStr(R.string.loginf_tips_password))
                else -> doRegister(username, password, rePassword)
            }
        }
        view!!.findViewById<TextView>(R.id.tv_to_login).setOnClickListener { pop() }
    }

    private fun doRegister(username: String, password: String, rePassword: String) {
        showLoading()
        HttpApiHelper.register(username, password, rePassword, object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean = GsonUtils.parseJson<BaseBean<UserInfo>>(response?.body() ?: "", object : TypeToken<BaseBean<UserInfo>>() {}.type)
                val user = bean.data
                if (bean.isOk && user != null) {
                    put("login_last_username", username)
                    put("login_username", username)
                    put("login_token", user.token ?: "")
                    put("login_auth", user.auth ?: "")
                    // The password is stored with the string from BTUtils.getRandomStr(13)
                    // appended. The login page's account picker drops the last 13 characters to
                    // fill it back in; for example, "abc123" is stored as 19 characters and read
                    // back as "abc123".
                    put("md5_$username", password + BTUtils.getRandomStr(13))
                    UserInfoModel.updateUser(user)
                    UserInfoModel.saveLoggedAccount(username)
                    setFragmentResult(RegisterSuccessResultCode, null)
                    pop()
                } else {
                    ToastUtils.showShort(bean.msg)
                }
            }

            // OkGo calls onFinish after success and after an error alike, so the loading shown in
            // doRegister is hidden on either outcome.
            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }
}
