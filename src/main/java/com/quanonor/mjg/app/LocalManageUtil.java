/*
 * Records the device's system locale in the "language_setting" preferences and makes the app's
 * resources use the recorded one. onConfigurationChanged does both, in that order, so a system
 * language change is saved before it is applied.
 */
package com.quanonor.mjg.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the system language and applies it to the app's resources.
 */
public class LocalManageUtil {

    private static final String SP_NAME = "language_setting";
    private static final String KEY_SYSTEM = "system_language";

    public static void saveSystemCurrentLanguage(Context context) {
        // Resources.getSystem() gives the system configuration, not the app's, so a locale already
        // forced onto the app is not read back here.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_SYSTEM, locale.toLanguageTag()).apply();
    }

    public static void onConfigurationChanged(Context context) {
        saveSystemCurrentLanguage(context);
        setApplicationLanguage(context);
    }

    public static void setApplicationLanguage(Context context) {
        String tag = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_SYSTEM, Locale.getDefault().toLanguageTag());
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(Locale.forLanguageTag(tag));
        // Updates the application context's resources in place.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
