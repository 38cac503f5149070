/*
 * Resolves the channel id once, when the object is first used. It reads an APK entry name or falls
 * back to the other TgidUtils, and keeps the result in tgid, which isTgidChanged compares against.
 */
package com.quanonor.mjg.utils

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.quanonor.mjg.app.App

import java.io.IOException
import java.util.zip.ZipFile

object TgidUtils {
    /**
     * This must stay above packageTgid because properties initialize in order and
     * getChannelFromApk reads it.
     */
    private var defaultTgid = ""
    private val packageTgid = getChannelFromApk()
    var tgid:String = packageTgid
    var userTgid = ""
        private set

    /**
     * 获取app 渠道名
     */
    fun getChannelFromApk(): String {
        //从apk包中获取
        val apkPath = Utils.getApp().applicationInfo.sourceDir
        var res = defaultTgid
        var apkZipFile: ZipFile? = null
        try {
            apkZipFile = ZipFile(apkPath)
            val entries = apkZipFile.entries()
            while (entries.hasMoreElements()) {
                val entryName = entries.nextElement().name
                // Takes the first matching entry name. If none matches or the APK can't be read,
                // res keeps defaultTgid.
                if (entryName.startsWith("META-INF/cychannel")) {
                    res = entryName
                    break
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                apkZipFile?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Drops everything up to the first underscore, so META-INF/cychannel_abc_1 becomes abc_1.
        val parts = res.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.size >= 2) {
            res = res.substring(parts[0].length + 1)
        }
        // An empty result falls back to the comment tgid, then the ad tgid, then DEFAULTTGID.
        if (TextUtils.isEmpty(res)){
            res = com.quavizo.module.utils.TgidUtils.getCommentTgid(App.inst)
        }

        if (TextUtils.isEmpty(res)) {
            res = com.quavizo.module.utils.TgidUtils.getAdTgid()
        }
        return if (TextUtils.isEmpty(res)) com.quavizo.module.utils.TgidUtils.DEFAULTTGID else res
    }

    fun isTgidChanged(id: String): Boolean {
        return tgid != id
    }
}
