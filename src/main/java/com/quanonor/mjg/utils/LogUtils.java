/*
 * Passes an info-level message straight to Android's Log.
 */
package com.quanonor.mjg.utils;

import android.util.Log;

public class LogUtils {

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }
}
