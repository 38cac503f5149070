package com.quavizo.app.core;

import android.app.Application;
import android.content.Context;

import com.quavizo.app.utils.AppManager;

/**
 * Keeps the application context for code that has none at hand.
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    public static Context getContext() {
        return context;
    }
}
