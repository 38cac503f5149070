// Plain stand-in for Umeng's MobclickAgent (com.umeng.analytics.MobclickAgent): the analytics
// service is not rebuilt here; these calls record nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }
}
