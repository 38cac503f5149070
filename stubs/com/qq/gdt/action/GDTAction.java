// Plain stand-in for GDT's user-action SDK (com.qq.gdt.action.GDTAction): the ad service is not
// rebuilt here; these calls record nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String actionType) {
    }
}
