package com.quanonor.mjg.model

import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.http.HttpApiHelper

/**
 * Usage statistics: each event id is sent to the server.
 */
object TongJiModel {
    @JvmStatic
    fun save(eventId: Int) {
        HttpApiHelper.tongJi(eventId, object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {}
        })
    }
}
