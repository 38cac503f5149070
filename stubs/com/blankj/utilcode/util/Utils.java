// Stand-in for blankj utilcode's Utils (com.blankj.utilcode.util.Utils): holds the application for
// the other utilities.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
