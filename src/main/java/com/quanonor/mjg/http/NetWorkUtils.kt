package com.quanonor.mjg.http

import com.hwangjr.rxbus.RxBus
import com.lzy.okgo.OkGo
import com.quavizo.module.proxy.http.HttpConfig
import okhttp3.Request

/**
 * The server base the main app posts to: the first one that answers of the bases in the api.base
 * setting (comma-separated).
 */
object NetWorkUtils {
    private val bases: List<String> = HttpConfig.BASEURL.split(",").map { it.trim() }

    @JvmStatic
    var domain: String = bases[0]
        private set

    /** Tries the bases from index on (on the calling thread); the first to answer is taken and "rx_bus_domain_ok" posted. */
    @JvmStatic
    fun poolDomains(index: Int) {
        if (index >= bases.size) return
        try {
            OkGo.getInstance().okHttpClient.newCall(Request.Builder().url(bases[index]).build()).execute().close()
        } catch (e: Exception) {
            poolDomains(index + 1)
            return
        }
        domain = bases[index]
        RxBus.get().post("rx_bus_domain_ok", domain)
    }
}
