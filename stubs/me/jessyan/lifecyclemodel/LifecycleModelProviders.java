// Stand-in for lifecyclemodel (me.jessyan.lifecyclemodel.LifecycleModelProviders): models kept
// per activity under a key, dropped when the activity is destroyed.
package me.jessyan.lifecyclemodel;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleModelProviders {
    private static final Map<FragmentActivity, Provider> STORES = new WeakHashMap<>();

    public static Provider of(FragmentActivity activity) {
        Provider provider = STORES.get(activity);
        if (provider == null) {
            final Provider created = new Provider();
            provider = created;
            STORES.put(activity, provider);
            final FragmentActivity owner = activity;
            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    STORES.remove(owner);
                    created.models.clear();
                }
            });
        }
        return provider;
    }

    public static class Provider {
        private final Map<String, LifecycleModel> models = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T extends LifecycleModel> T get(String key) {
            return (T) models.get(key);
        }

        public void put(String key, LifecycleModel model) {
            models.put(key, model);
        }
    }
}
