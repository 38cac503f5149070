/*
 * Wraps Glide image loading into an ImageView with a fixed set of shapes: plain, circular,
 * center-cropped with rounded corners, and fit-centered with rounded corners. Every request is
 * started from App.getContext() rather than from the view's host, so requests follow that
 * context's lifecycle instead of the screen's.
 */
package com.quavizo.module.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quanonor.mjg.app.App;

public class GlideUtils {

    public static void loadImg(Object url, ImageView imageView) {
        Glide.with(App.getContext())
                .load(url)
                .into(imageView);
    }

    public static void loadCirleImg(Object url, ImageView iv_icon) {
        Glide.with(App.getContext())
            .load(url)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(iv_icon);
    }

    /**
     * round is the corner radius in pixels passed to RoundedCorners. The crop fills the view
     * before the corners are cut.
     */
    public static void loadCirleImg(Object url, ImageView imageView, int round) {
        RequestOptions req = new RequestOptions().transform(new RoundedCorners(round));
        RequestOptions options = req.transform(new CenterCrop(), new RoundedCorners(round));
        Glide.with(App.getContext())
            .load(url)
            .apply(options)
            .into(imageView);
    }

    /**
     * FitCenter scales the whole image to fit without cropping, and then the corners of that
     * result are rounded.
     */
    public static void loadCireFImg(Object url, ImageView imageView, int round) {
        RequestOptions req = new RequestOptions().transform(new RoundedCorners(round));
        RequestOptions options = req.transform(new FitCenter(), new RoundedCorners(round));
        Glide.with(App.getContext())
            .load(url)
            .apply(options)
            .into(imageView);
    }

}
