/*
 * Sets up both tracking helpers with one context: the shared GdtHelp, then a freshly built
 * TrackerHelp.
 */
package com.quavizo.app.core.guanggao;

import android.content.Context;

public class GuangGUtild implements OnInitBack {


    /**
     * Not a singleton: each call returns a new object.
     */
    public static GuangGUtild getInstance() {
        return new GuangGUtild();
    }

    @Override
    public void init(Context context) {
        GdtHelp.getInstance().init(context);
        TrackerHelp help = new TrackerHelp();
        help.init(context);
    }
}
