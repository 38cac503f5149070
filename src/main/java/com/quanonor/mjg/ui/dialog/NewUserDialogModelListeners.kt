/*
 * Three listeners drive the new-user gift dialog shown over MainActivity. The get button claims
 * the gift's coupons for the logged-in user, the close button only dismisses, and the dismiss
 * listener stores the "do not show" choice in MMKV under new_user_gift_not_show. Both buttons
 * dismiss first, so when that listener is set on the dialog, the choice is written before any
 * request starts.
 */
package com.quanonor.mjg.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.MainActivity
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.game.VipMtBean
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.EventModel
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.utils.ToastUtils

/** "Get": the gift's coupons go to the logged-in user (logged out, the login page opens). */
class NewUserDialogModelGetClickListener(
    private val context: MainActivity,
    private val data: VipMtBean,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val user = UserInfoModel.userInfo
        // Both checks are needed, because a stored user with an empty token counts as logged out.
        // The login prompt goes through the last visible BaseFragment; when none is found, nothing
        // opens.
        if (user == null || !UserInfoModel.isLogin()) {
            val top = context.supportFragmentManager.fragments.lastOrNull { it is BaseFragment && !it.isHidden } as BaseFragment?
            top?.checkLogin()
            return
        }
        HttpApiHelper.receiveVipMt(user.username ?: "", user.token ?: "", data.mtId ?: "", object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean = GsonUtils.parseJson<BaseBean<Any>>(response?.body() ?: "", BaseBean::class.java)
                ToastUtils.showShort(bean.msg)
                // Only a successful claim hides the gift icon, through EventModel, which also
                // posts the change on the bus. A failure just shows the server's message.
                if (bean.isOk) EventModel.INSTANCE.setFloatKey(false)
            }
        })
    }
}

/** Close: the dialog goes; the gift icon stays for later. */
class NewUserDialogModelCloseClickListener(
    private val context: MainActivity,
    private val data: VipMtBean,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

/** On dismiss, the "do not show" box is kept. */
class NewUserDialogModelNoShowDismissListener(private val cbNoShow: CheckBox?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // A null checkbox stores false.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("new_user_gift_not_show", cbNoShow?.isChecked ?: false)
    }
}
