/*
 * Returns the configured display title for a module id, read from stored "id:title" entries, or
 * the given default when no entry matches or the matched title is empty.
 */
package com.quavizo.module.help;

import android.text.TextUtils;

import com.quavizo.module.utils.MMkvUtils;

public class HomePageTitleUtils {

    public static String getTitle(String module_id, String title) {
        String titleStr = null;

        String[] titles = MMkvUtils.getModuleTitle();

        for (String item : titles) {
            String[] t = item.split(":");
            // An entry must split into exactly two parts; the first matching entry wins.
            if (t.length == 2 && t[0].equals(module_id)) {
                titleStr = t[1];
                break;
            }
        }
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = title;
        }
        return titleStr;
    }
}
