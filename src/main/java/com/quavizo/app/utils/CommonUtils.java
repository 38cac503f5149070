/*
 * Supplies Glide request options with a blur transformation. Blur defines both the pixels it
 * produces and the identity Glide uses to reuse cached results.
 */
package com.quavizo.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CommonUtils {

    /** Glide options that blur the picture (a background behind a header). */
    public static RequestOptions setGaussBlur(Context context) {
        return RequestOptions.bitmapTransform(new Blur());
    }

    /** Blurs by shrinking the picture to an eighth and drawing it back at full size, filtered. */
    private static class Blur extends BitmapTransformation {
        private static final byte[] ID = "com.quavizo.app.utils.CommonUtils.Blur".getBytes(StandardCharsets.UTF_8);

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Shrinks the picture by eight with filtering, never below 1×1. A 400×240 target
            // becomes 50×30 and is scaled back to 400×240, which smears detail into a blur; a
            // width of 5 gives 0 and is raised to 1.
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, outWidth / 8), Math.max(1, outHeight / 8), true);
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The disk cache key comes only from this fixed ID. A change to the blur that keeps
            // the same ID would let old cached output be served.
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // Every Blur equals every other, matching the shared cache key, and hashCode agrees so
            // memory-cache lookups match as well.
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return Blur.class.hashCode();
        }
    }
}
