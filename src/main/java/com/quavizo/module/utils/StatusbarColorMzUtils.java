/*
 * Sets or clears one bit in a Flyme-only flags field of the activity's window attributes by
 * reflection, then hands the changed attributes back to the window.
 */
package com.quavizo.module.utils;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Dark status bar icons on Flyme, through its own window flag.
 */
public class StatusbarColorMzUtils {

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit comes from a static field, hence the null target. Say the bit is 4 and the
            // flags are 1: dark gives 1|4=5, and light turns 5 back into 5&~4=1.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            // not a Flyme system
        }
    }
}
