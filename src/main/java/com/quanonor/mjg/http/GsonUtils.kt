package com.quanonor.mjg.http

import com.google.gson.Gson
import com.quanonor.mjg.extend.method.logE
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    /** Parses the JSON into the type; with log set, the JSON is logged first. */
    @JvmOverloads
    fun <T> parseJson(json: String, type: Type, log: Boolean = false): T {
        if (log) logE("json", json)
        return gson.fromJson(json, type)
    }
}
