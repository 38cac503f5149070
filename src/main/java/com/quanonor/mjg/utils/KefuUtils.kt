/*
 * Opens the in-app customer service screen after a permission step and a login step. toKefu is the
 * entry point: it checks or requests the camera and storage permission groups and hands off to
 * toKefuPage. toKefuPage calls UserInfoUtil.login with the stored user info, or with null when no
 * user is logged in. It then opens the screen through toqiyu, either from the login callback or
 * straight away.
 */
package com.quanonor.mjg.utils

import android.Manifest
import android.app.Activity
import android.util.Log

import com.blankj.utilcode.util.PermissionUtils
import com.quanonor.mjg.R
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.model.UserInfoUtil
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class KefuUtils {
    companion object {
        fun init(activity: Activity) {
        }

        @JvmStatic
        fun toKefu(activity: Activity, isFromLogin: Boolean) {
            // When both groups are already granted, the request is skipped and the page opens
            // directly.
            if (PermissionUtils.isGranted(Manifest.permission_group.CAMERA)
                    && PermissionUtils.isGranted(Manifest.permission_group.STORAGE)
            ) {
                toKefuPage(activity, isFromLogin)
            } else {
                // Otherwise both groups are requested. Granting them, showing a rationale, or
                // choosing to ignore in the denial dialog all still open the page.
                PermissionUtils.permission(
                        Manifest.permission_group.CAMERA,
                        Manifest.permission_group.STORAGE
                )
                        .rationale { toKefuPage(activity, isFromLogin) }
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                toKefuPage(activity, isFromLogin)
                            }

                            // On denial, a dialog lets the user either continue without the
                            // permissions or open the app's system settings. The settings choice
                            // does not open the page.
                            override fun onDenied() {
                                QMUIDialog.MessageDialogBuilder(activity)
                                        .setTitle(R.string.tishi)
                                        .setMessage(R.string.dlg_msg_kefu_permission_dlg)
                                        .addAction(R.string.hulve) { dialog, _ ->
                                            dialog?.dismiss()
                                            toKefuPage(activity, isFromLogin)
                                        }
                                        .addAction(R.string.qianwangkaiqi) { dialog, _ ->
                                            dialog?.dismiss()
                                            PermissionUtils.launchAppDetailsSettings()
                                        }
                                        .create(R.style.QMUI_Dialog).show()
                            }
                        })
                        .request()
            }
        }

        private fun toKefuPage(activity: Activity, isFromLogin: Boolean) {
            // Logged-in users log in with their stored info, while the else branch passes null.
            if (UserInfoModel.isLogin()){
                val login = UserInfoUtil.login(UserInfoModel.userInfo, object : UserInfoUtil.LoginCallBack {
                    override fun onSuccess() {
                        toqiyu(activity)
                    }

                    override fun onFailed() {
                        toqiyu(activity)
                    }
                })
                // A false return from login opens the page here at once instead of relying on the
                // callback.
                if (!login) {
                    toqiyu(activity)
                }
                Log.e("toKefuPage","yonghu:$login")
            }else{ //游客
                val login = UserInfoUtil.login(null, object : UserInfoUtil.LoginCallBack {
                    override fun onSuccess() {
                        toqiyu(activity)
                    }

                    override fun onFailed() {
                        toqiyu(activity)
                    }
                })
                if (!login) {
                    toqiyu(activity)
                }
                Log.e("toKefuPage","fangke:$login")
            }
        }

        /**
         * The title and both ConsultSource text fields use the same fixed string, and the third
         * argument is empty.
         */
        private fun toqiyu(activity: Activity) {
            val title = "在线客服"
            val source =
                    ConsultSource("在线客服", "在线客服", "")

            Unicorn.openServiceActivity(activity, title, source)
        }
    }
}
