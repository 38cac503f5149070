package com.quavizo.app.audit.view.main;

import android.content.Context;
import android.content.Intent;

import com.quavizo.module.activity.MainActivity;

/**
 * The audit home is the module app's MainActivity.
 */
public class AuditMainActivity {

    public static void goAuditMain(Context context, String[] modules) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
