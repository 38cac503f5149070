package com.quanonor.mjg.http

import java.security.MessageDigest
import java.util.TreeMap

object SignUtils {
    /** The sign secret that the server shares. */
    const val SIGN_SECRET = "mjg-sign-2019"

    /** "key=value" pairs joined by '&', in the map's order. */
    fun mapToString(map: Map<String, String?>): String =
        map.entries.joinToString("&") { it.key + "=" + (it.value ?: "") }

    /**
     * MD5 (lower-case hex) of the sorted "key=value&..." string followed by "&key=" and the secret.
     */
    @JvmStatic
    fun getSignKey(params: TreeMap<String, String>): String {
        val digest = MessageDigest.getInstance("MD5")
            .digest((mapToString(params) + "&key=" + SIGN_SECRET).toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
