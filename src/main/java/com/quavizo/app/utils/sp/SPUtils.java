/*
 * Wraps one private SharedPreferences file named at construction, with fixed defaults for absent
 * keys: false, -1 and "". Writes use apply, so memory updates at once and the disk write follows
 * in the background.
 */
package com.quavizo.app.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.app.core.BaseApplication;

/**
 * One named SharedPreferences file.
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(String name) {
        sp = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A default of -1 lets callers tell an absent key from a stored 0, unless -1 itself was
        // stored.
        return sp.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
