/*
 * Gathers device facts as strings: the GPU name from a GLSurfaceView's renderer, the screen size
 * in pixels from the display metrics, and the API level and maker plus model from Build.
 */
package com.quavizo.app.core.tool;

import android.content.Context;
import android.os.Build;

import com.quavizo.app.core.ui.GLSurfaceView;

/**
 * Device facts sent with the init request.
 */
public class PhoneInfoUtils {

    /** The GPU name, once the GL view's surface exists; "" before. */
    public static String getGpuRenderer(GLSurfaceView view) {
        // A null view, or a renderer with no name recorded yet, ends as "" rather than null, so
        // callers can send the value without a check.
        String renderer = view == null ? null : view.getRenderer().getGl_renderer();
        return renderer == null ? "" : renderer;
    }

    /**
     * The pixel count as decimal text, for example 1080 becomes "1080".
     */
    public static String getPhoneWidth(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    public static String getPhoneHeight(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }

    public static String getOsCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
