/*
 * Detects two vendor systems for status bar handling. One is found by a system property read
 * through reflection, the other by the build display string, and isNeedSetStatusBar is true when
 * either matches.
 */
package com.quavizo.app.core.tool;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the vendor systems whose status bar icons need their own calls.
 */
public class OsUtil {

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isNeedSetStatusBar() {
        return isMIUI() || isFlyme();
    }

    /**
     * Reflection reaches the hidden SystemProperties class. Any failure, such as the class or
     * method being absent or the call being refused, yields "", which isMIUI reads as no match.
     */
    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
