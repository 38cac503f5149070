package com.quanonor.mjg.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {

    /**
     * The device's Android id; where it has none, an id made once and kept.
     */
    public static String getsID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = MMKV.defaultMMKV().decodeString("device_sid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                MMKV.defaultMMKV().encode("device_sid", id);
            }
        }
        return id;
    }

    /**
     * A longer id: the Android id joined with the hardware description, as a name-based UUID.
     */
    public static String getUniqueIdHigh(Context context) {
        String seed = getsID(context) + Build.BRAND + Build.MODEL + Build.HARDWARE;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
