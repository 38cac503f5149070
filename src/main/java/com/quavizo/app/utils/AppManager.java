/*
 * Tracks activities through lifecycle callbacks: each one is added when created and removed when
 * destroyed. The list therefore holds those created but not yet destroyed, and AppExit finishes
 * every one of them.
 */
package com.quavizo.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Knows the open activities (BaseApplication registers it), so the app can close them all at once.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created on the first getInstance call; BaseApplication asks for it in its onCreate.
     */
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Finishes every open activity.
     */
    public void AppExit() {
        // The loop runs over a copy, so it is not affected if the list changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared at once. Later onActivityDestroyed calls then find nothing to
        // remove, and List.remove simply returns false.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
