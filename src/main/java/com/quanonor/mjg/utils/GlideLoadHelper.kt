package com.quanonor.mjg.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideLoadHelper private constructor() {
    companion object {
        private val INSTANCE = GlideLoadHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    fun load(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
