/*
 * Maps a home-page module id to the activity that shows that module, and starts it. toActivity
 * asks getActivity for an Intent and starts one only when the id is known, so unknown ids are
 * ignored. The ids are the same keys HorNavHelp uses for its tabs and the layout helpers pass to
 * HomePageTitleUtils.
 */
package com.quavizo.module.help;

import android.content.Context;
import android.content.Intent;

import com.quavizo.module.activity.AnchorActivity;
import com.quavizo.module.activity.AnliActivity;
import com.quavizo.module.activity.BtGameActivity;
import com.quavizo.module.activity.DisCountGameActivity;
import com.quavizo.module.activity.GiftBagActivity;
import com.quavizo.module.activity.H5GameActivity;
import com.quavizo.module.activity.InfoActivity;
import com.quavizo.module.activity.JyActivity;
import com.quavizo.module.activity.NewGameActivity;
import com.quavizo.module.activity.QzActivity;
import com.quavizo.module.activity.StrategyActivity;
import com.quavizo.module.activity.WallpaperActivity;

public class HomeHelp {

    /**
     * module_id must not be null, because a switch on a null String throws NullPointerException.
     * An id with no activity opens nothing.
     */
    public static void toActivity(Context context, String module_id) {
        Intent intent = getActivity(context, module_id);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Returns null for any id without a case below. A switch on a String compares the whole text
     * with equals, so matching is exact and case-sensitive: "7-A" or " 2" match nothing.
     */
    private static Intent getActivity(Context context, String module_id) {
        Intent intent = null;
        switch (module_id) {
            case "2":
                intent = new Intent(context, BtGameActivity.class);
                break;
            case "3":
                intent = new Intent(context, DisCountGameActivity.class);
                break;
            case "4":
                intent = new Intent(context, H5GameActivity.class);
                break;
            case "5":
                intent = new Intent(context, NewGameActivity.class);
                break;
            case "6":
                intent = new Intent(context, QzActivity.class);
                break;
            // Both 7-a and 7-b open JyActivity. The id is passed as the module_id extra, so the
            // activity receives which of the two was chosen.
            case "7-a":
            case "7-b":
                intent = new Intent(context, JyActivity.class);
                intent.putExtra("module_id", module_id);
                break;
            case "8":
                intent = new Intent(context, InfoActivity.class);
                break;
            case "9":
                intent = new Intent(context, StrategyActivity.class);
                break;
            case "10":
                intent = new Intent(context, AnchorActivity.class);
                break;
            case "11":
                intent = new Intent(context, AnliActivity.class);
                break;
            case "12":
                intent = new Intent(context, WallpaperActivity.class);
                break;
            case "13":
                intent = new Intent(context, GiftBagActivity.class);
                break;
        }
        return intent;
    }
}
