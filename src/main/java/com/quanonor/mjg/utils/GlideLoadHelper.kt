/*
 * Glide loading helpers. One shared instance, reached through getInstance or instance, does plain
 * loads and loads with a placeholder; a companion call loads circular icons.
 */
package com.quanonor.mjg.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quanonor.mjg.R

class GlideLoadHelper private constructor() {
    companion object {
        private val INSTANCE = GlideLoadHelper()

        @JvmStatic
        fun getInstance() = INSTANCE

        /**
         * Java sees this getter as instance(), because getInstance() already belongs to the
         * function above.
         */
        val instance: GlideLoadHelper
            @JvmName("instance") get() = INSTANCE

        /** A game's icon, rounded, with the placeholder until it loads. */
        fun loadBTPortrait(url: String, imageView: ImageView) {
            Glide.with(imageView).load(url).apply(RequestOptions().placeholder(R.mipmap.ic_placeholder_vertical).circleCrop()).into(imageView)
        }
    }

    fun load(context: Context, url: String?, imageView: ImageView) {
        // The request is tied to the context rather than the view, so Glide follows that context's
        // lifecycle.
        Glide.with(context).load(url).into(imageView)
    }

    fun loadImage(url: String, imageView: ImageView, placeholder: Int) {
        Glide.with(imageView).load(url).apply(RequestOptions().placeholder(placeholder)).into(imageView)
    }
}
