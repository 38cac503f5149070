package com.quavizo.app.network.utils;

import android.text.TextUtils;

import com.quanonor.mjg.utils.TgidUtils;
import com.quavizo.module.utils.MMkvUtils;

import java.util.Map;

public class AppUtils {

    /**
     * "key=value" pairs joined by '&', in the map's order.
     */
    public static String MapToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /**
     * A logged-in user keeps the tgid of the account across starts.
     */
    public static void initTgid() {
        String userTgid = MMkvUtils.getUserTgid();
        if (!TextUtils.isEmpty(userTgid)) {
            TgidUtils.INSTANCE.setTgid(userTgid);
        }
    }
}
