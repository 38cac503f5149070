package com.quavizo.app.core.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts by kind; a warning is a short toast with the text or the string resource.
 */
public class ToastT {

    public static void warning(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void warning(Context context, int resId) {
        warning(context, context.getString(resId));
    }
}
