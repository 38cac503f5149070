package com.quavizo.app.core.guanggao;

import android.content.Context;

import com.qq.gdt.action.GDTAction;

public class GdtHelp implements OnInitBack {

    private static GdtHelp instance;

    public static GdtHelp getInstance() {
        if (instance == null) {
            instance = new GdtHelp();
        }
        return instance;
    }

    String packageName;

    @Override
    public void init(Context context) {
        // Later calls compare against this name, so init must come before startApp or register.
        packageName = context.getPackageName();
        if ("com.lhh.asia.btgame".equals(packageName) || "com.lhh.asia.btgame.debug".equals(packageName)) {
            GDTAction.init(context, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_APP_SECRET_KEY");
        }
    }

    /**
     * Logs only when init has run for one of the two listed package names; before init, packageName
     * is null and nothing is logged.
     */
    public void startApp() {
        if ("com.lhh.asia.btgame".equals(packageName) || "com.lhh.asia.btgame.debug".equals(packageName)) {
            GDTAction.logAction("START_APP");
        }
    }

    public void register() {
        if ("com.lhh.asia.btgame".equals(packageName) || "com.lhh.asia.btgame.debug".equals(packageName)) {
            GDTAction.logAction("REGISTER");
        }
    }

}
