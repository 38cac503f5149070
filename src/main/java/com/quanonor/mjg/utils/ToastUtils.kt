/*
 * Shows short toasts on the application context; a null message shows an empty toast.
 */
package com.quanonor.mjg.utils

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtils {
    @JvmStatic
    fun showShort(msg: String?) {
        Toast.makeText(Utils.getApp(), msg ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showShort(resId: Int) {
        showShort(Utils.getApp().getString(resId))
    }
}
