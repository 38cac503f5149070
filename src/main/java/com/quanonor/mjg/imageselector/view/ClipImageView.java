package com.quanonor.mjg.imageselector.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The image selector's clipping view; the module pages use only its screen-size calls.
 */
public class ClipImageView {

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
