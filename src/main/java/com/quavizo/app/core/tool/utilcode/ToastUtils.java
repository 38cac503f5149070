package com.quavizo.app.core.tool.utilcode;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the module screens.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
