package com.quanonor.mjg.utils

/** App checks; the work is utilcode's. */
object AppUtils {
    @JvmStatic
    fun isAppInstalled(packageName: String?): Boolean =
        !packageName.isNullOrEmpty() && com.blankj.utilcode.util.AppUtils.isAppInstalled(packageName)
}
