/*
 * Login screen. It fills in the last used account and stored password, checks the input, calls
 * HttpApiHelper.login and, on success, stores the credentials and tokens, updates user state,
 * caches the account after a storage permission request, and pops with a fragment result. The
 * result code comes from the requestCode argument kept in the companion object; when that is zero,
 * LoginSuccessResultCode is used. Registration is started for result with code 200, and a
 * successful registration closes the screen the same way. Unicorn.logout runs on create, and again
 * before a login that follows the forgot-password flow, which is marked by
 * UserInfoUtil.IS_COME_PWD.
 */
package com.quanonor.mjg.ui.fragment.account

import android.Manifest
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.MainActivity
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.user.UserInfo
import com.quanonor.mjg.cache.CacheManager
import com.quanonor.mjg.enums.UIPages
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.model.UserInfoUtil
import com.quanonor.mjg.ui.activity.PermissionActivity
import com.quanonor.mjg.utils.BTUtils
import com.quanonor.mjg.utils.TgidUtils
import com.quanonor.mjg.utils.ToastUtils
import com.qiyukf.unicorn.api.Unicorn
import com.umeng.analytics.MobclickAgent
import com.quavizo.sdk.db.UserBean

class LoginFragment : BaseFragment() {

    companion object {
        /**
         * Puts the caller's request code in the arguments; doInitOnCreate copies it into the
         * companion field.
         */
        fun newInstance(requestCode: Int): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putInt("requestCode", requestCode)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * This field lives in the companion, so every instance shares it. The last fragment to run
         * doInitOnCreate sets it, and loginSuccessAndPop reads it.
         */
        var requestCode = 0

        val LoginSuccessResultCode = 2000
    }

    override var mLayoutResId: Int = R.layout.fragment_login

    override fun doInitOnCreate() {
        Unicorn.logout()
        // If the arguments or the key are missing, the value is 0, which makes a successful login
        // return LoginSuccessResultCode.
        requestCode = arguments?.getInt("requestCode", 0) ?: 0
        setLastLoginState()

        view!!.findViewById<Button>(R.id.btn_login).setOnClickListener {
            // Both fields are trimmed before the empty check, so input made only of spaces is
            // rejected with a toast.
            val username = view!!.findViewById<EditText>(R.id.et_account).text.toString().trim()
            if (TextUtils.isEmpty(username)){
                ToastUtils.showShort(getStr(R.string.loginf_tips_account))
                return@setOnClickListener
            }
            val password = view!!.findViewById<EditText>(R.id.et_password).text.toString().trim()
            if (TextUtils.isEmpty(password)){
                ToastUtils.showShort(getStr(R.string.loginf_tips_password))
                return@setOnClickListener
            }
            doLogin(username,password)
        }
        view!!.findViewById<TextView>(R.id.tv_register).setOnClickListener {
            // onFragmentResult matches the code 200 to detect a finished registration.
            startForResult(RegisterFragment(), 200)
        }
        view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            pop()
        }
        view!!.findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            // Marks that the user went through forgot-password; doLogin reads this flag and clears
            // it.
            UserInfoUtil.IS_COME_PWD = true
            turn(UIPages.FORGET_PWD_F)
        }
        view!!.findViewById<CheckBox>(R.id.cb_password_visible).setOnCheckedChangeListener { _, isVisible ->
            view!!.findViewById<EditText>(R.id.et_password).inputType = if (isVisible) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // After switching between the visible and masked input types, moves the cursor back to
            // the end of the password.
            view!!.findViewById<EditText>(R.id.et_password).setSelection(view!!.findViewById<EditText>(R.id.et_password).text.length)
        }
        view!!.findViewById<ImageView>(R.id.iv_arrow_down).setOnClickListener(LoginFragmentArrowDownClickListener(this))

        view!!.findViewById<TextView>(R.id.tv2).setOnClickListener {
            turn(UIPages.AGREEMENT_F)
        }

    }

    private fun doLogin(username: String, password: String) {
        // The matching hideLoading call is in the callback's onFinish below.
        showLoading()
        // After a forgot-password visit, the Unicorn session is logged out again and the flag is
        // cleared, so this happens once per visit.
        if (UserInfoUtil.IS_COME_PWD){
            Unicorn.logout()
            Log.e("LoginFragment","123")
            UserInfoUtil.IS_COME_PWD = false
        }
        HttpApiHelper.login(username,password,object : StringCallback(){

            override fun onSuccess(response: Response<String>?) {
                val respBody = response?.body() ?: ""
                // The TypeToken keeps the generic argument, so Gson builds data as a UserInfo.
                val type = object : TypeToken<BaseBean<UserInfo>>() {}.type
                val bean= Gson().fromJson<BaseBean<UserInfo>>(respBody, type)
                // Success needs both the isOk flag and non-null data; otherwise the server's msg
                // is shown as a toast.
                if (bean.isOk && bean.data!=null){
                    // The server's tgid is used when present; otherwise the channel read from the
                    // APK is used.
                    TgidUtils.tgid = bean.data?.tgid?:TgidUtils.getChannelFromApk()
                    if (_mActivity is MainActivity){
                        (_mActivity as MainActivity).getDownloadUrls()
                    }
                    // Called directly in this callback, so all stored values and user updates are
                    // written before loginSuccessAndPop pops the fragment.
                    doOnWorkThread(bean,username,password)
                    loginSuccessAndPop()
                }else{
                    ToastUtils.showShort(bean.msg)
                }

            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // Network failures show a fixed message; a rejection from the server is handled in
                // onSuccess.
                ToastUtils.showShort(R.string.login_net_err)
            }

            override fun onFinish() {
                super.onFinish()
                hideLoading()
            }
        })
    }

    private fun doOnWorkThread(data: BaseBean<UserInfo>, username: String, password: String) {
        val userInfo = data.data
        // The sign-in ID joins the package name and tgid, as "app:<package> --- tgid:<tgid>".
        MobclickAgent.onProfileSignIn(
            "app:" + Utils.getApp().packageName + " --- tgid:" + TgidUtils.tgid,
            userInfo?.username
        )
        put("login_last_username", username)
        put("login_username", username)
        put("login_token", userInfo?.token ?: "")
        put("login_auth", userInfo?.auth ?: "")
        // The password is stored with 13 random characters appended, and setLastLoginState removes
        // exactly 13 characters to get it back, so both places must use the same length.
        put("md5_" + username, password + BTUtils.getRandomStr(13))
        //更新用户信息
        userInfo?.let {
            UserInfoModel.updateUser(it)
        }
        // setLastLoginState shows the arrow-down button when UserInfoModel.loggedAccount is
        // non-empty.
        UserInfoModel.saveLoggedAccount(username)

        saveAccountToSDK(username,password)
        if (_mActivity is MainActivity) {
            (_mActivity as MainActivity).doAppInit()
            (_mActivity as MainActivity).requestVIPMT()
        }
        // Fetches fresh user info with the returned username and token; an empty string is sent
        // for either one the response lacks.
        getUserInfo(userInfo?.username ?: "", userInfo?.token ?: "",true)
    }

    fun saveAccountToSDK(username: String, password: String) {
        // Accounts are cached only if READ_EXTERNAL_STORAGE is granted; if it is denied, nothing
        // is cached and the code reports nothing.
        PermissionActivity.request(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), object : PermissionActivity.PermissionCallback{
            override fun over(isOk: Boolean) {
                if (isOk) {
                    // Two separate UserBeans are cached, one per tag, each with its own timestamp.
                    CacheManager.getInstance().cacheUsers(UserBean(username,password,System.currentTimeMillis()),"BTGAME")
                    CacheManager.getInstance().cacheUsers(UserBean(username,password,System.currentTimeMillis()),"BTgamehk")
                }
            }
        })
    }

    /**
     * 设置上次登录的状态
     */
    private fun setLastLoginState() {
        val lastUsername = getString("login_last_username")
        //设置上次已经登录的账号密码
        if (!TextUtils.isEmpty(lastUsername)){
            view!!.findViewById<EditText>(R.id.et_account).setText(lastUsername)
            view!!.findViewById<EditText>(R.id.et_account).setSelection(lastUsername.length)
        }
        var lastPassword = getString("md5_$lastUsername")
        // A length above 18 means at least 6 characters are left after the 13-character suffix is
        // removed. For example, a stored 19-character value gives a 6-character password, while an
        // 18-character value leaves the field empty.
        if (!TextUtils.isEmpty(lastPassword) && lastPassword.length > 18){
            lastPassword = lastPassword.substring(0,lastPassword.length - 13)
            view!!.findViewById<EditText>(R.id.et_password).setText(lastPassword)
            view!!.findViewById<EditText>(R.id.et_password).setSelection(lastPassword.length)
        }

        //已登录账号显示
        val loggedAccount = UserInfoModel.loggedAccount
        // The arrow-down button is shown only when at least one saved account exists.
        if (loggedAccount.isEmpty()) {
            view!!.findViewById<ImageView>(R.id.iv_arrow_down).visibility = View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_arrow_down).visibility = View.VISIBLE
        }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)

        // A successful registration started from tv_register counts as a login and closes this
        // fragment with the same result.
        if (requestCode == 200 && resultCode == RegisterFragment.RegisterSuccessResultCode){
            loginSuccessAndPop()
        }
    }

    private fun loginSuccessAndPop() {
        // When requestCode is 0 the caller gave none, so the fixed LoginSuccessResultCode is
        // returned. Otherwise the caller's own code is sent back as the result code; for example,
        // newInstance(5) gives result 5. Both branches pop.
        if (requestCode == 0) {
            setFragmentResult(LoginSuccessResultCode, null)
            pop()
        } else setFragmentResult(requestCode, null).also { pop() }
    }
}
