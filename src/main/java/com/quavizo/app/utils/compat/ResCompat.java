/*
 * Resource lookups through the application context kept by BaseApplication, for code with no
 * Context. They need BaseApplication.onCreate to have run first.
 */
package com.quavizo.app.utils.compat;

import android.support.v4.content.ContextCompat;

import com.quavizo.app.core.BaseApplication;

public class ResCompat {

    public static String getString(int id) {
        return BaseApplication.getContext().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(BaseApplication.getContext(), id);
    }
}
