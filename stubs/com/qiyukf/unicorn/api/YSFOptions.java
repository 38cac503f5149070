// Plain stand-in for Qiyu's SDK options (com.qiyukf.unicorn.api.YSFOptions): holds what the app
// sets; nothing reads it.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
