package com.quanonor.mjg.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import com.orhanobut.hawk.Hawk
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

object BTUtils {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /** A random string of letters and digits of the given length. */
    @JvmStatic
    fun getRandomStr(length: Int): String {
        val random = Random()
        return (1..length).map { CHARS[random.nextInt(CHARS.length)] }.joinToString("")
    }

    /**
     * True for an http(s) URL whose host is one of the download hosts the server gave
     * (MainActivity.getDownloadUrls, Hawk "download_urls").
     */
    @JvmStatic
    fun downloadUrlVerification(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme != "http" && uri.scheme != "https") return false
        val hosts: List<String> = Hawk.get("download_urls", listOf())
        return hosts.any { Uri.parse(it).host == uri.host }
    }

    /** The time (epoch milliseconds) in the pattern. */
    @JvmStatic
    fun formatTimeStamp(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    @JvmStatic
    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density

    /** Puts the text on the clipboard; true when it is there. */
    @JvmStatic
    fun copyString(context: Context, text: String): Boolean {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboard.primaryClip = ClipData.newPlainText("text", text)
        return true
    }
}
