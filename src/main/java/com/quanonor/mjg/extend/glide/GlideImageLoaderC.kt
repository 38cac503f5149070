package com.quanonor.mjg.extend.glide

import android.content.Context
import com.qiyukf.unicorn.api.UnicornImageLoader

/**
 * The image loader handed to the customer-service SDK; pictures go through Glide.
 */
class GlideImageLoaderC(val context: Context) : UnicornImageLoader
