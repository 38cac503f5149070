// Plain stand-in for Qiyu's notification settings (com.qiyukf.unicorn.api.StatusBarNotificationConfig):
// the screen a message notification would open; no notification is shown.
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
}
