// Stand-in for blankj utilcode's Utils (com.blankj.utilcode.util.Utils): holds the application for
// the other utilities; before init it answers the running application.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils.init was not called", e);
            }
        }
        return app;
    }
}
