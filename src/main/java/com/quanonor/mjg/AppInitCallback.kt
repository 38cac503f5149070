/*
 * Handles the app-init response as an OkGo string callback: the body is parsed with Gson into a
 * BaseBean wrapping a MenuInfoBean. When isOk holds, the area id and several MMKV keys are written
 * from the data, and the whole menu object is saved to Hawk for later reads. Otherwise the bean's
 * msg is shown as a short toast. A null or empty body does nothing.
 */
package com.quanonor.mjg

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.menu.MenuInfoBean
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.utils.AreaIdUtils
import com.quanonor.mjg.utils.ToastUtils
import com.orhanobut.hawk.Hawk
import com.tencent.mmkv.MMKV

class AppInitCallback : StringCallback() {
    override fun onSuccess(response: Response<String>?) {
        val body = response?.body() ?: ""

        if (body.isNotEmpty()) {
            val type = object : TypeToken<BaseBean<MenuInfoBean>>() {}.type
            val bean = GsonUtils.parseJson<BaseBean<MenuInfoBean>>(body, type)
            if (bean.isOk) {
                if (bean.data != null) {
                    AreaIdUtils.setAreaId(bean.data?.area_id!!)
                    bean.data?.addDiscoverData()

                    MMKV.defaultMMKV().encode("init_min_amount", bean.data?.min_amount ?: 0)
                    MMKV.defaultMMKV().encode("init_min_reg_time", bean.data?.min_reg_time ?: 0L)
                    MMKV.defaultMMKV().encode("init_sort_type", bean.data?.sort_v ?: "hot")
                    MMKV.defaultMMKV().encode("init_home_show_page_first", bean.data?.default_menu ?: "show_jp")
                }

                // This is stored even when data is null, as an empty MenuInfoBean, so the key
                // holds an object after any isOk response.
                Hawk.put(
                    "app_init_menu",
                    bean.data ?: MenuInfoBean()
                )
            } else {
                ToastUtils.showShort(bean.msg)
            }
        }
    }
}
