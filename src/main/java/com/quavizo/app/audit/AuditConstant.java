package com.quavizo.app.audit;

/**
 * What the init answer allows in the audit screens.
 */
public class AuditConstant {

    public static boolean AUDIT_IS_ALLOW_COMMENT;

    public static boolean AUDIT_IS_ALLOW_DOWNLOAD;

    public static boolean AUDIT_IS_ALLOW_TRADING;

    public static String URL;
}
