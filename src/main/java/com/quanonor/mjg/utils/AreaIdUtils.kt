package com.quanonor.mjg.utils

import com.tencent.mmkv.MMKV

/** The user's area id, as the app-init answer gives it. */
object AreaIdUtils {
    @JvmStatic
    fun setAreaId(areaId: Int) {
        MMKV.defaultMMKV().encode("area_id", areaId)
    }

    @JvmStatic
    fun getAreaId(): Int = MMKV.defaultMMKV().decodeInt("area_id", 0)
}
