/*
 * Request helpers: one turns a parameter map into a string through SignUtils, the other restores
 * the stored user tgid into TgidUtils.
 */
package com.quavizo.app.network.utils;

import android.text.TextUtils;

import com.quanonor.mjg.http.SignUtils;
import com.quanonor.mjg.utils.TgidUtils;
import com.quavizo.module.utils.MMkvUtils;

import java.util.Map;

public class AppUtils {

    public static String MapToString(Map<String, String> map) {
        return SignUtils.INSTANCE.mapToString(map);
    }

    /**
     * A logged-in user keeps the tgid of the account across starts.
     */
    public static void initTgid() {
        String userTgid = MMkvUtils.getUserTgid();
        // An absent or empty stored value leaves TgidUtils' current tgid as it is.
        if (!TextUtils.isEmpty(userTgid)) {
            TgidUtils.INSTANCE.setTgid(userTgid);
        }
    }
}
