package com.quavizo.app.audit.view.main.next;

import android.content.Context;
import android.content.Intent;

import com.quavizo.module.activity.MainActivity;

/**
 * The second audit home is the module app's MainActivity too.
 */
public class AuditNextMainActivity {

    public static void goAuditMain2(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
